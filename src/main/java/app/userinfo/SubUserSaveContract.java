package app.userinfo;

import com.ixrivio.lightness.api.bean.UserBean;

import http.HttpBody;

import app.presenter.RequestManagerContract;
import app.presenter.View2;

import reactive.Callback;

/**
 * Contract for saving a sub-user with a remark: the result view, the submit action, and the
 * request manager.
 */
public class SubUserSaveContract {
    public static interface SubUserSaveResultView extends View2 {
        void showSaveResult(String result);

    }

    public static interface SubUserSaveActionView {
        void submitSubUser(UserBean.SubUserBean bean);

    }

    public static interface SubUserSaveRequestView extends RequestManagerContract {
        void createUser(HttpBody requestBody, Callback callback);

    }
}
