/*
 * Tracks request subscriptions in one lazily created composite so they can be cancelled together,
 * and builds the API service in its constructor.
 */
package app.presenter;

import network.ApiService;
import network.RetrofitClient;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RequestManager implements RequestManagerContract {
    private CompositeSubscription subscriptions;
    public ApiService apiService;

    public RequestManager() {
        apiService = RetrofitClient.getInstance().create("https://api.service.example/aip/");
    }


    @Override
    public void unsubscribe() {
        // The composite stays null until the first addSubscription; once it is unsubscribed,
        // RxJava unsubscribes anything added to it later at once.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.clear();
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }
}
