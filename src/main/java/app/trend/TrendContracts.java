package app.trend;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.HistoryBean;

import java.util.List;

import rx.Subscriber;

/**
 * Interfaces for the weight history screen: its delete view, the request manager that deletes, and
 * the presenter.
 */
public class TrendContracts {
    public interface DeleteView extends View{
        void showResult(String result);
    }
    public interface RecordModel extends RequestManagerContract {
        void deleteWeight(RequestBody body,Subscriber callback);
    }
    public interface WeightHistory{
         void deleteWeight(int userId, long weightId);
         /**
          * Groups records by the first ten characters of createTime.
          */
         List<HistoryBean> buildHistory(List<BodyBean> list);
    }
}
