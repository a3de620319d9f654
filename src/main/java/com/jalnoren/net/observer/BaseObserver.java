package com.jalnoren.net.observer;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber that overrides what it needs; an error is logged.
 */
public abstract class BaseObserver<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", String.valueOf(e));
    }

    @Override
    public void onCompleted() {
    }
}
