package app.trend;

import app.presenter.RequestManagerContract;
import app.presenter.View2;

import java.util.Map;

import q7.n_2;

public class TrendViewContracts {
    public interface TrendView extends View2 {}
    public interface TrendSubmitView extends RequestManagerContract{
        void submitParams(Map params,n_2 callback);
    }
    /**
     * Receives both bounds of a changed date range as strings.
     */
    public interface DateRangeListener {
        void onDateRangeChanged(String startDate,String endDate);
    }
}
