/*
 * Performs the target-weight update on its own. updateTarget puts userId and targetWeight into a
 * map, turns it into a body, and sends it through the TargetRemoteSource made by createManager.
 * The reply string reaches the view only while it is attached, and failures are only logged.
 */
package app.bodyweight;

import okhttp3.RequestBody;

import app.presenter.BasePresenter;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import api.BaseSubscriber;

/**
 * 目标称重业务逻辑
 */
public class TargetPresenter extends BasePresenter<TargetContracts.TargetView, TargetContracts.TargetSource>
        implements TargetContracts.TargetActions {

    @Override
    public TargetContracts.TargetSource createManager() { return new TargetRemoteSource(); }

    @Override
    public void updateTarget(int userId, double targetWeight) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("targetWeight", targetWeight);
        RequestBody body = toRequestBody(params);
        // The loading view is hidden on completion and on success, but not in onFailure.
        manager.updateTargetWeight(body, new BaseSubscriber<String>() {
            @Override
            public void onCompleted() {
                hideLoadingView();
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                Log.e("TAG", "更新目标体重：" + message);
            }

            @Override
            public void onSuccess(String data) {
                hideLoadingView();
                if (isViewAttached()) {
                    getView().showUpdateResult(data);
                }
            }
        });
    }
}
