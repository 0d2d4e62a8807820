/*
 * Implements both verification-code calls on the inherited API service, each with the same
 * pipeline.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import api.RxTransformers;
import app.presenter.RequestManager;
import rx.Subscriber;

/**
 * Description：验证码实现
 * <br>
 */
public class VerifyCodeModelImpl extends RequestManager implements VerifyCodeContract.VerifyCodeModel {

    @Override
    public void postVerifyCode(RequestBody body, Subscriber callback) {
        // The posted body goes to checkVerifyCode; like the fetch below, the response passes
        // through ioToMain and handleResult, and the subscription is stored through
        // addSubscription.
        this.addSubscription(apiService.checkVerifyCode(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void fetchVerifyCode(Subscriber callback) {
        // Fetching sends no body, so getVerifyCode is called with no arguments.
        this.addSubscription(apiService.getVerifyCode()
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
