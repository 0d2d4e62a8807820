package app.bodyweight;

import http.RequestBody;

import presenter.BaseView;
import app.presenter.RequestManagerContract;

import reactive.Callback;

/**
 * 目标称重拆分：View / Actions / Source
 */
public class TargetContracts {

    /**
     * Target-only subset of BodyContracts. Its single call matches
     * BodyDataSource.updateTargetWeight.
     */
    public interface TargetSource extends RequestManagerContract {
        void updateTargetWeight(RequestBody body, Callback cb);
    }

    public interface TargetActions {
        void updateTarget(int userId, double targetWeight);
    }

    public interface TargetView extends BaseView {
        void showUpdateResult(String result);
    }
}
