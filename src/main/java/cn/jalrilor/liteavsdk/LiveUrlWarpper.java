package cn.jalrilor.liteavsdk;

/**
 * Stream URLs come from the server as typed in; the players get them without surrounding
 * whitespace. null stays null.
 */
public class LiveUrlWarpper {
    public static String wrapUrl(String url) {
        return url == null ? null : url.trim();
    }
}
