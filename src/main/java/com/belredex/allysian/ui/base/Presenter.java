package com.belredex.allysian.ui.base;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Base of the presenters: it holds its view weakly; view() is null once the view is gone. */
public abstract class Presenter<V> {

    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    private WeakReference<V> viewReference = new WeakReference<>(null);

    public void bindView(V view) {
        viewReference = new WeakReference<>(view);
    }

    protected V view() {
        return viewReference.get();
    }

    /** Runs the call on the io scheduler; its result or failure reaches the main thread while the view is there. */
    protected <T> void load(Observable<T> call, Action1<T> onLoaded, Action0 onFailed) {
        subscriptions.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view() != null) {
                        onLoaded.call(result);
                    }
                }, throwable -> {
                    if (view() != null) {
                        onFailed.call();
                    }
                }));
    }
}
