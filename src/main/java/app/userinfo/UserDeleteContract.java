/*
 * Declares the model, action and view roles for deleting a sub user: the action takes only the
 * user id, the model posts a RequestBody, and the view shows a result string.
 */
package app.userinfo;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

public class UserDeleteContract {

    public static interface UserDeleteModel extends RequestManagerContract {
        void deleteUser(RequestBody requestBody, Subscriber callback);

    }

    public static interface SubUserDeleteAction {
        void deleteSubUser(int userId);

    }

    public static interface UserDeleteResultView extends View {
        void showDeleteResult(String result);

    }
}
