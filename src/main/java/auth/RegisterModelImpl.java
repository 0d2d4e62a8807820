/*
 * Register model: register hands the caller's body to apiService.register and passes the outcome
 * to the caller's Subscriber.
 */
package auth;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import contract.RegisterContract;

import rx.Subscriber;

/**
 * Sends the register request; handleResult stores the token the answer carries.
 */
public class RegisterModelImpl extends RequestManager implements RegisterContract.RegisterModel {

    @Override
    public void register(RequestBody body, Subscriber callback) {
        // Registering through addSubscription keeps this call with the manager's other
        // subscriptions.
        addSubscription(apiService.register(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
