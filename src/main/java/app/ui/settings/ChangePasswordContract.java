/*
 * Declares the change-password contract. The presenter implements the action, builds a request
 * body and hands it to the model. The model's subscriber reports either an error or the server's
 * result string to the view through onChangeSuccess.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import app.presenter.View;
import app.presenter.RequestManagerContract;
import rx.Subscriber;

/**
 * Description：修改密码<br>
 */
public class ChangePasswordContract {
    public interface ChangePasswordView extends View {

        /**
         * 修改密码成功
         */
        void onChangeSuccess(String result);
    }

    public interface ChangePasswordAction {

        /**
         * 提交修改密码请求
         */
        void submitPasswordChange(String oldPass, String newPass, String againPass);
    }

    public interface ChangePasswordModel extends RequestManagerContract {

        /**
         * 修改密码
         */
        void changePassword(RequestBody body, Subscriber callback);
    }
}
