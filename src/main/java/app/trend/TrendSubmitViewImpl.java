package app.trend;

import app.presenter.RequestManager;

import java.util.Map;

import q7.n_2;

/**
 * Request manager returned by TrendPresenter.createManager.
 */
public class TrendSubmitViewImpl extends RequestManager implements TrendViewContracts.TrendSubmitView {
    @Override
    public void submitParams(Map params, n_2 callback) {
    }
}
