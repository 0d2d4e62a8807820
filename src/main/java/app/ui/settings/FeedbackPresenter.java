/*
 * Presenter for sending feedback. submitFeedback serializes the advice type, the text and a fixed
 * appId to JSON and posts it through the model. It then reports the Boolean result or the error to
 * the view when one is attached.
 */
package app.ui.settings;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import api.BaseSubscriber;

/**
 * Description：意见反馈
 * <br>
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView, FeedbackContract.FeedbackModel> implements FeedbackContract.FeedbackAction {
    @Override
    public FeedbackContract.FeedbackModel createManager() {
        return new FeedbackModelImpl();
    }

    @Override
    public void submitFeedback(int adviceType, String adviceDesc) {
        showLoadingView();
        Map<String, Object> map = new HashMap<>();

        map.put("adviceType", adviceType);
        map.put("adviceDesc", adviceDesc);
        map.put("appId", "10003");

        // Gson turns the map into one JSON object. adviceType is boxed as an Integer and so
        // written as a number, while appId is written as a string, and key order follows the
        // HashMap, not the order of the put calls.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);

        manager.postFeedback(body, new BaseSubscriber<Boolean>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String message) {
                hideLoadingView();
                if (isViewAttached())
                    getView().showError(error, errorCode, message);
            }

            @Override
            public void onSuccess(Boolean b) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onResult(b);
            }
        });
    }
}
