/*
 * Trend submit model built on RequestManager; submitParams takes a raw Map where the other models
 * take a RequestBody.
 */
package app.trend;

import app.presenter.RequestManager;

import java.util.Map;

import rx.Subscriber;

/**
 * Request manager returned by TrendPresenter.createManager.
 */
public class TrendSubmitModelImpl extends RequestManager implements TrendViewContracts.TrendSubmitModel {
    @Override
    public void submitParams(Map params, Subscriber callback) {
    }
}
