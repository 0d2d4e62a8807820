/*
 * Posts feedback to the API service's submitFeedback call, passing the result through ioToMain and
 * handleResult before the caller's subscriber, and registers the subscription with
 * addSubscription.
 */
package app.ui.settings;

import okhttp3.RequestBody;
import api.RxTransformers;
import app.presenter.RequestManager;
import rx.Subscriber;

/**
 * Description：意见反馈
 * <br>
 */
public class FeedbackModelImpl extends RequestManager implements FeedbackContract.FeedbackModel {

    @Override
    public void postFeedback(RequestBody body, Subscriber callback) {
        this.addSubscription(apiService.submitFeedback(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
