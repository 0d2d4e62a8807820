/*
 * Returns error code -99 when isActive is true, otherwise -100.
 */
package app.error;

public abstract class ErrorCodeProvider implements ErrorSource {

    @Override
    public int getErrorCode() {
        if (isActive()) {
            return -99;
        } else {
            return -100;
        }
    }
}
