/*
 * Sends a weight-deletion request body through the inherited api service, moves it from the io
 * thread to the main thread, unwraps the result, and registers the subscription with
 * addSubscription.
 */
package app.trend;

import okhttp3.RequestBody;

import app.presenter.RequestManager;
import api.RxTransformers;

import rx.Subscriber;

public class RecordModelImpl extends RequestManager implements TrendContracts.RecordModel {

    @Override
    public void deleteWeight(RequestBody body, Subscriber callback) {
        addSubscription(apiService.deleteWeight(body).compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult()).subscribe(callback));
    }
}
