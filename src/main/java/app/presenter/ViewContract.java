/*
 * Lifecycle contract for attaching a view, checking it and detaching.
 */
package app.presenter;

public interface ViewContract<T extends app.presenter.View> {

    void detach();

    boolean isViewAttached();

    void attachView(T view);
}
