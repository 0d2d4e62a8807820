package app.presenter;

import reactive.Disposable;

/**
 * Collects request subscriptions so they can all be released together.
 */
public interface RequestManagerContract {

    void unsubscribe();

    void addSubscription(Disposable s);
}
