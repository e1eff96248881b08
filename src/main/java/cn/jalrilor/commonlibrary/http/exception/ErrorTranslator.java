/*
 * Maps a numeric error code plus a message to user-facing text.
 */
package cn.jalrilor.commonlibrary.http.exception;

public interface ErrorTranslator {

    String translate(int code, String msg);
}
