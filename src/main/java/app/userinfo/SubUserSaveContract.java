/*
 * Groups the view, action and model roles for saving a sub user: the action takes a SubUserBean,
 * the model posts it to createUser, and the view gets the result string.
 */
package app.userinfo;

import com.ixrivio.lightness.api.bean.UserBean;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

public class SubUserSaveContract {
    public static interface SubUserSaveResultView extends View {
        void showSaveResult(String result);

    }

    public static interface SubUserSaveAction {
        void submitSubUser(UserBean.SubUserBean bean);

    }

    public static interface SubUserSaveModel extends RequestManagerContract {
        void createUser(RequestBody requestBody, Subscriber callback);

    }
}
