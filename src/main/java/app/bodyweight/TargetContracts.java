/*
 * Declares the three roles of the target-weight screen: TargetView shows the update reply,
 * TargetActions starts the update, and TargetSource sends the request body with a subscriber.
 */
package app.bodyweight;

import okhttp3.RequestBody;

import app.presenter.View;
import app.presenter.RequestManagerContract;

import rx.Subscriber;

/**
 * 目标称重拆分：View / Actions / Source
 */
public class TargetContracts {

    public interface TargetSource extends RequestManagerContract {
        void updateTargetWeight(RequestBody body, Subscriber cb);
    }

    public interface TargetActions {
        void updateTarget(int userId, double targetWeight);
    }

    public interface TargetView extends View {
        void showUpdateResult(String result);
    }
}
