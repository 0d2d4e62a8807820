/*
 * Declares the account-deletion contract. onConfirm starts the model's deleteAccount request,
 * which carries no body, and the Boolean result reaches the view through onResult.
 */
package app.ui.settings;

import app.presenter.View;
import app.presenter.RequestManagerContract;
import rx.Subscriber;

/**
 * Description：注销账号<br>
 */
public class DeleteAccountContract {
    public interface DeleteAccountView extends View {

        /**
         * 注销账号请求成功
         */
        void onResult(Boolean result);
    }

    public interface DeleteAccountAction {

        void onConfirm();

    }

    public interface DeleteAccountModel extends RequestManagerContract {

        void deleteAccount(Subscriber callback);

    }
}
