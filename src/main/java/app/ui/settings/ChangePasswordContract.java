package app.ui.settings;

import a7.RequestBody;
import presenter.BaseView;
import app.presenter.RequestManagerContract;
import q7.Subscriber;

/**
 * Description：修改密码<br>
 */
public class ChangePasswordContract {
    public interface ChangePasswordView extends BaseView {

        /**
         * 修改密码成功
         */
        void onChangeSuccess(String result);
    }

    /**
     * againPass is sent alongside newPass. The presenter only checks that each field is non-empty
     * and does not compare the two.
     */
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
