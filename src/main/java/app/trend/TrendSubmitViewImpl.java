package app.trend;

import app.presenter.RequestManager;

import java.util.Map;

import rx.Subscriber;

/**
 * Request manager returned by TrendPresenter.createManager.
 */
public class TrendSubmitViewImpl extends RequestManager implements TrendViewContracts.TrendSubmitView {
    @Override
    public void submitParams(Map params, Subscriber callback) {
    }
}
