/*
 * Declares the view, action and model roles for creating and updating a sub user; both model calls
 * take a prepared RequestBody, and results reach the view either as a string or as a SubUserBean.
 */
package app.userinfo;

import com.ixrivio.lightness.api.bean.UserBean;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

public class UserContract {
    public static interface SubUserResultView extends View {
        void showResult(String result);

        void showSubUser(UserBean.SubUserBean result);
    }

    public static interface SubUserAction {
        void submitSubUser(UserBean.SubUserBean bean);

        void saveSubUser(UserBean.SubUserBean bean);
    }

    public static interface UserModel extends RequestManagerContract {
        void createUser(RequestBody requestBody, Subscriber callback);

        void updateUser(RequestBody requestBody, Subscriber callback);
    }
}
