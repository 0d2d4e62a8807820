/*
 * Base Rx subscriber that sorts every error into onFailure or onEmpty, with a code and a readable
 * message. Null items go to onEmpty, and all other items go to onSuccess.
 */
package api;

import android.util.Log;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.main.MyApplication;
import com.ixrivio.lightness.util.StringUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;
import timber.log.Timber;

import retrofit2.HttpException;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private static final String logTag = "BaseSubscriber";

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: SocketTimeoutException and ConnectException are IOException subclasses, so
     * they must be tested before the general IOException branch. Codes: the HTTP status for
     * HttpException, -1 for timeout or no connection, -2 for other I/O errors.
     */
    private void dispatchError(Throwable e) {
        Log.e("TAG", "onFailMsg=" + e.toString());
        if (e instanceof HttpException) {
            int retCode = 0;
            String retMsg = "";
            try {
                HttpException error = (HttpException) e;
                retCode = error.code();
                // If any step here throws, onFailure still runs with the code read so far (0 if
                // none) and an empty message.
                String responseString = error.response().errorBody().string();
                if (responseString != null) {
                    retMsg = responseString;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            onFailure(e, retCode, retMsg);
        } else if (e instanceof ResultException) {
            ResultException resultError = (ResultException) e;
            handleResultError(resultError, resultError.getCode(), resultError.getMsg());
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Passes the server message through, unless it mentions NoClassDefFoundError; in that
            // case a generic network error text is shown instead.
            if (StringUtil.isEmpty(apiException.getMessage()) || !apiException.getMessage().contains("NoClassDefFoundError")) {
                onFailure(apiException, apiException.code, apiException.getMessage());
            } else {
                onFailure(apiException, apiException.code, MyApplication.getInstance().getResources().getString(R.string.words_http_error1));
            }
        } else if (e instanceof SocketTimeoutException) {
            // 网络请求超时
            onFailure(e, -1, MyApplication.getInstance().getResources().getString(R.string.words_http_error2));
        } else if (e instanceof ConnectException) {
            // 当前网络不可用
            onFailure(e, -1, MyApplication.getInstance().getResources().getString(R.string.words_http_error3));
        } else if (e instanceof IOException) {
            onFailure(e, -2, MyApplication.getInstance().getResources().getString(R.string.words_http_error1));
        } else {
            // Errors of any other type go to onEmpty, not onFailure.
            onEmpty();
            Log.e("TAG", "msgEnd=" + e.toString());
        }
    }

    private void handleResultError(Throwable errorBody, int retCode, String retMsg) {
        onFailure(errorBody, retCode, retMsg);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.tag(logTag).e(e);
        // onCompleted also runs on error, before the failure callback, so subclasses can put
        // shared cleanup there.
        onCompleted();
        dispatchError(e);
    }

    @Override
    public void onNext(T result) {
        if (result != null) {
            onSuccess(result);
        } else {
            onEmpty();
        }
    }

    public void onEmpty() {
    }

    public abstract void onFailure(Throwable error, int retCode, String retMsg);

    public abstract void onSuccess(T result);
}
