package app.error;

/**
 * Something that can report an error code and whether it is active.
 */
public interface ErrorSource {

    int getErrorCode();

    boolean isActive();
}
