/*
 * Declares the trend screen's marker view, a model that submits a parameter map with a subscriber
 * callback, and a date-range listener.
 */
package app.trend;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import java.util.Map;

import rx.Subscriber;

public class TrendViewContracts {
    public interface TrendView extends View {}
    public interface TrendSubmitModel extends RequestManagerContract{
        void submitParams(Map params,Subscriber callback);
    }
    public interface DateRangeListener {
        void onDateRangeChanged(String startDate,String endDate);
    }
}
