/*
 * Presenter for verification codes. requestCode asks the server for a code and submitCode sends
 * the user's entry for checking, each through the model from createManager. Both show the loading
 * indicator and hide it on any outcome. They pass the string result to the view only while one is
 * attached, through onCodeSent and onVerifySuccess respectively.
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
 * Description：验证码实现
 * <br>
 */
public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.VerifyCodeView, VerifyCodeContract.VerifyCodeModel> implements VerifyCodeContract.VerifyCodeAction {
    @Override
    public VerifyCodeContract.VerifyCodeModel createManager() {
        return new VerifyCodeModelImpl();
    }

    @Override
    public void requestCode() {
        // showLoadingView runs before the request is made; onStart then calls it again.
        showLoadingView();
        manager.fetchVerifyCode(new BaseSubscriber<String>() {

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
            public void onSuccess(String result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onCodeSent(result);
            }
        });
    }

    @Override
    public void submitCode(int userId, String code) {
        showLoadingView();
        Map<String, Object> map = new HashMap<>();

        // The body is a JSON object with userId as a number and code as a string. For example,
        // userId 42 and code "1234" give {"code":"1234","userId":42}, though the keys may come in
        // either order because HashMap keeps none.
        map.put("userId", userId);
        map.put("code", code);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);

        // Nothing here checks code for null or empty, so any such check has to happen before
        // submitCode is called.
        manager.postVerifyCode(body, new BaseSubscriber<String>() {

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
            public void onSuccess(String result) {
                hideLoadingView();
                if (isViewAttached())
                    getView().onVerifySuccess(result);
            }
        });
    }
}
