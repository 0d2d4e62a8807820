package app.presenter;

public interface View {

    void showLoading();

    /**
     * Receives the original throwable along with a code and a message.
     */
    void showError(Throwable error, int code, String msg);

    void hideLoading();

    void refresh();

    void showStatus(int status);
}
