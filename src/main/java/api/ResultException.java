/*
 * Checked exception for envelopes that were rejected by RxTransformers. It keeps code and message
 * in its own fields, so getMsg returns the text and getMessage does not.
 */
package api;

public class ResultException extends Exception {
    private int code;
    private String message;

    public ResultException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
