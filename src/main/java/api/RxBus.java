/*
 * Process-wide event bus built on one serialized PublishSubject: post pushes an event, and
 * toObservable filters events by class for subscribers.
 */
package api;

import rx.subjects.SerializedSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import rx.Observable;
import rx.Subscription;

public class RxBus {
    private static volatile RxBus instance;

    // 事件主题对象
    private final Subject bus = new SerializedSubject<>(PublishSubject.create());

    // 获取唯一的RxBus实例
    public static RxBus getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    // 发送事件
    public void post(Object event) {
        // Only subscribers that are already subscribed receive the event, because a PublishSubject
        // does not replay past events.
        bus.onNext(event);
    }

    // 将主题对象转换为Observable对象（用于订阅者监听事件）
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType drops events of other classes and casts the rest to T.
        return bus.ofType(eventType);
    }

    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
