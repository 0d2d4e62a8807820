/*
 * Sends the change-password request to the API service inherited from RequestManager.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import api.RxTransformers;
import app.presenter.RequestManager;
import rx.Subscriber;

/**
 * Description：修改密码
 * <br>
 */
public class ChangePasswordModelImpl extends RequestManager implements ChangePasswordContract.ChangePasswordModel {

    @Override
    public void changePassword(RequestBody body, Subscriber callback) {
        // The observable passes through ioToMain and then handleResult before the caller's
        // subscriber attaches, and the returned subscription is handed to addSubscription.
        this.addSubscription(apiService.changePassword(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
