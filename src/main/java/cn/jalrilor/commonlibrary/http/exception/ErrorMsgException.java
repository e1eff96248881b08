/*
 * Unchecked exception that carries an integer error code and an optional translator, so a caller
 * can turn the code and message into text through getMessage(ErrorTranslator).
 */
package cn.jalrilor.commonlibrary.http.exception;

public class ErrorMsgException extends RuntimeException {

    private int code;

    public int getCode() {
        return code;
    }

    /**
     * Set only by the (message, code) constructor, which leaves the superclass message null.
     */
    private String message;

    public ErrorMsgException(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ErrorMsgException(int code) {
        super("runtime error");
        this.code = code;
    }

    public ErrorMsgException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ErrorMsgException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    private ErrorTranslator mTranslator;

    public ErrorTranslator getTranslator() {
        return mTranslator;
    }

    public void setTranslator(ErrorTranslator translator) {
        mTranslator = translator;
    }

    @Override
    public String getMessage() {
        // An empty string here is still returned as is. When the field is null, the superclass
        // value is used: runtime error, the cause's toString, or the given message, depending on
        // the constructor.
        return message != null ? message : super.getMessage();
    }

    /**
     * Passes the message given to whichever constructor built this exception.
     */
    public String getMessage(ErrorTranslator translator) {
        // translator must be non-null, and the stored mTranslator is not consulted here.
        return translator.translate(code, getMessage());
    }

}
