/*
 * Callbacks a presenter uses to show loading, errors and status.
 */
package app.presenter;

public interface View {

    void showNetworkError();

    void showError(Throwable error, int code, String msg);

    void showLoading();

    void hideLoading();

    void showStatus(int status);
}
