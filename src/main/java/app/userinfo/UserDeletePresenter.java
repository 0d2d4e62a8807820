/*
 * Deletes a sub user by id: deleteSubUser wraps the id into a request body and hands it to the
 * UserDeleteRequester made by createManager. The subscriber then routes the outcome to the
 * attached view as either an error or a delete result.
 */
package app.userinfo;

import okhttp3.RequestBody;

import api.BaseSubscriber;

import app.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class UserDeletePresenter extends BasePresenter<UserDeleteContract.UserDeleteResultView, UserDeleteContract.UserDeleteModel> implements UserDeleteContract.SubUserDeleteAction {
    @Override
    public UserDeleteContract.UserDeleteModel createManager() {
        return new UserDeleteRequester();
    }

    @Override
    public void deleteSubUser(int userId) {
        showLoadingView();
        Map<String, Object> params = new HashMap<>();
        // The body carries a single "userId" entry; toRequestBody is inherited from BasePresenter.
        params.put("userId", userId);

        RequestBody requestBody = toRequestBody(params);

        manager.deleteUser(requestBody, new BaseSubscriber<String>() {
            @Override
            public void onStart() {
                UserDeletePresenter.this.showLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                UserDeletePresenter.this.hideLoadingView();
                // Loading is hidden even when the view is gone, but showError is only called on an
                // attached view.
                if (UserDeletePresenter.this.isViewAttached()) {
                    UserDeletePresenter.this.getView().showError(e, errorType, message);
                }
            }

            @Override
            public void onSuccess(String s) {
                UserDeletePresenter.this.hideLoadingView();
                if (UserDeletePresenter.this.isViewAttached()) {
                    UserDeletePresenter.this.getView().showDeleteResult(s);
                }
            }
        });
    }
}
