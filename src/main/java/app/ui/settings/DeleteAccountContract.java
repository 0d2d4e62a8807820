package app.ui.settings;

import presenter.BaseView;
import app.presenter.RequestManagerContract;
import q7.Subscriber;

/**
 * Description：注销账号<br>
 */
public class DeleteAccountContract {
    /**
     * onResult receives the Boolean result of the deletion request, and only while the view is
     * attached.
     */
    public interface DeleteAccountView extends BaseView {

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
