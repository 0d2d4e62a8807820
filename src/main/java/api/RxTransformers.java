/*
 * Reusable Rx transformers. ioToMain runs the upstream on the IO scheduler and delivers results on
 * the Android main thread. handleResult unwraps a BaseResponse into its data, or turns it into an
 * error.
 */
package api;

import com.ixrivio.lightness.api.bean.BaseResponse;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理项目中通用的Observable
 */
public class RxTransformers {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return observable -> applySchedulers(observable);
    }

    /**
     * 作用：数据剥离->异常拦截
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        return observable -> extractResponse(observable);
    }

    /**
     * 调度器切换
     */
    private static <T> Observable<T> applySchedulers(Observable<T> observable) {
        // Subscribing on io moves the network work off the main thread; observeOn moves callbacks
        // back to the UI thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 响应扁平化
     */
    private static Observable extractResponse(Observable input) {
        return input.flatMap((Func1<BaseResponse, Observable>) response -> extractData(response));
    }

    /**
     * 数据安全校验
     */
    private static Observable extractData(BaseResponse response) {
        // A success code of 1000 with null data is also treated as an error. ResultException
        // carries the code and msg to BaseSubscriber.onFailure.
        if (response.getCode() != 1000 || response.getData() == null) {
            return Observable.error(new ResultException(response.code, response.msg));
        }
        // A non-empty token in any successful response replaces the stored token.
        if (!StringUtil.isEmpty(response.getToken())) {
            SharePreferenceUtil.put("token", response.getToken());
        }
        return just(response.getData());
    }

    private static <T> Observable<T> just(T data) {
        // Emits the data once and then completes; if a subscriber callback throws, the exception
        // is sent to onError.
        return Observable.create(subscriber -> emit(data, subscriber));
    }

    private static void emit(Object data, Subscriber subscriber) {
        try {
            subscriber.onNext(data);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
