package app.trend;

import okhttp3.RequestBody;

import app.presenter.RequestManager;
import api.RxTransformers;

import q7.n_2;

public class RecordViewImpl extends RequestManager implements TrendContracts.RecordView {

    @Override
    public void submit(RequestBody body, n_2 callback) {
        // Posts the body through apiService.deleteWeight and registers the subscription, which
        // reports to callback.
        addSubscription(apiService.deleteWeight(body).t0(RxTransformers.ioToMain())
                .t0(RxTransformers.handleResult()).r5(callback));
    }
}
