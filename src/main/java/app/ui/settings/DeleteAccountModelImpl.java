/*
 * Issues the account-deletion request, which takes no body, through the inherited API service.
 */
package app.ui.settings;

import api.RxTransformers;
import app.presenter.RequestManager;
import rx.Subscriber;

/**
 * Description：注销账号
 * <br>
 */
public class DeleteAccountModelImpl extends RequestManager implements DeleteAccountContract.DeleteAccountModel {

    @Override
    public void deleteAccount(Subscriber callback) {
        // The call uses the same pipeline as the other settings models: ioToMain, then
        // handleResult, then the caller's subscriber, with the subscription kept by
        // addSubscription.
        this.addSubscription(apiService.deleteAccount()
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
