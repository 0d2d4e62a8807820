/*
 * Groups the three interfaces of the body-weight screen: BodyView receives results, BodyActions
 * holds what the screen calls and BodyPresenter implements, and BodyDataSource sends a prepared
 * request body together with a subscriber for the reply.
 */
package app.bodyweight;

import okhttp3.RequestBody;

import app.presenter.View;
import app.presenter.RequestManagerContract;

import com.ixrivio.lightness.api.bean.BodyBean;

import java.util.List;

import rx.Subscriber;

/**
 * Body weight contracts: View / Actions / Source.
 */
public class BodyContracts {

    public interface BodyView extends View {
        void showUpdateResult(String result);
        void showRecords(List<BodyBean> records);
    }

    public interface BodyActions {
        void updateTarget(int userId, double targetWeight);
        void queryRecords(int userId, String startTime, int page);
    }

    public interface BodyDataSource extends RequestManagerContract {
        void fetchRecords(RequestBody body, Subscriber cb);
        void updateTargetWeight(RequestBody body, Subscriber cb);
    }
}
