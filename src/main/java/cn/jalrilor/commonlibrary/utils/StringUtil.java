package cn.jalrilor.commonlibrary.utils;

public class StringUtil {

    /**
     * Turns \\uXXXX escapes, as JSON encoders write Chinese text, back into the characters, so
     * logged requests and responses are readable; everything else is kept as it is.
     * For example "\\u4f60\\u597d" becomes "你好". Null gives "null".
     */
    public static String decode(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
