/*
 * Contract for collecting subscriptions and cancelling them together.
 */
package app.presenter;

import rx.Subscription;

public interface RequestManagerContract {

    void unsubscribe();

    void addSubscription(Subscription s);
}
