package app.userinfo;

import http.HttpBody;

import app.presenter.RequestManagerContract;
import app.presenter.View2;

import reactive.Callback;

/**
 * Contract for deleting a sub-user: the request manager, the action taking a user id, and the
 * result view.
 */
public class UserDeleteContract {

    public static interface UserDeleteRequestView extends RequestManagerContract {
        void deleteUser(HttpBody requestBody, Callback callback);

    }

    public static interface SubUserDeleteActionView {
        void deleteSubUser(int userId);

    }

    public static interface UserDeleteResultView extends View2 {
        void showDeleteResult(String result);

    }
}
