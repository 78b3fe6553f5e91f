package com.belredex.allysian.ui.base;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: it holds its view weakly, so a result that arrives after the view is
 * gone finds view() null and is dropped.
 */
public abstract class Presenter<V> {

    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    private WeakReference<V> viewReference = new WeakReference<>(null);

    public void bindView(V view) {
        viewReference = new WeakReference<>(view);
    }

    protected V view() {
        return viewReference.get();
    }
}
