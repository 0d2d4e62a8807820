/*
 * Unchecked error that carries a server result code next to its message.
 */
package api;

public class ApiException extends RuntimeException {

    public int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
