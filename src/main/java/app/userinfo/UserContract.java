package app.userinfo;

import com.ixrivio.lightness.api.bean.UserBean;

import http.HttpBody;

import app.presenter.RequestManagerContract;
import app.presenter.View2;

import reactive.Callback;

/**
 * Groups the three sides of sub-user editing: the result view, the user actions, and the request
 * manager.
 */
public class UserContract {
    public static interface SubUserResultView extends View2 {
        void showResult(String result);

        void showSubUser(UserBean.SubUserBean result);
    }

    public static interface SubUserActionView {
        void submitSubUser(UserBean.SubUserBean bean);

        void saveSubUser(UserBean.SubUserBean bean);
    }

    /**
     * Network side; each call delivers its outcome to the given callback.
     */
    public static interface UserRequestView extends RequestManagerContract {
        void createUser(HttpBody requestBody, Callback callback);

        void updateUser(HttpBody requestBody, Callback callback);
    }
}
