/*
 * Base presenter that holds its view weakly and creates its request manager lazily. attachView
 * must run first: it sets the weak reference and builds the manager through createManager. The
 * show and hide helpers then forward to the view only while it is still reachable. detach drops
 * the view reference, unsubscribes the manager and releases it, so a later attachView builds a
 * fresh manager.
 */
package app.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BasePresenter<T extends app.presenter.View, K extends app.presenter.RequestManagerContract> implements app.presenter.ViewContract<T> {

    public K manager;
    /**
     * Weak so the presenter does not keep the view reachable on its own; null until attachView
     * runs.
     */
    private WeakReference<T> viewRef;

    public void hideLoadingView() {
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    /**
     * Serializes the map to JSON with Gson and wraps it as a request body typed as UTF-8 JSON.
     */
    public RequestBody toRequestBody(Map<String, Object> map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    public T getView() {
        return viewRef.get();
    }

    public abstract K createManager();

    public void showError(Throwable error, int code, String msg) {
        if (isViewAttached()) {
            getView().showError(error, code, msg);
        }
    }

    public void showNetworkErrorView() {
        if (isViewAttached()) {
            getView().showNetworkError();
        }
    }

    public void showLoadingView() {
        if (isViewAttached()) {
            getView().showLoading();
        }
    }

    public void showStatus(int status) {
        if (isViewAttached()) {
            getView().showStatus(status);
        }
    }

    @Override
    public void detach() {
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
        if (manager != null) {
            manager.unsubscribe();
            manager = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
        if (manager == null) {
            manager = createManager();
        }
    }
}
