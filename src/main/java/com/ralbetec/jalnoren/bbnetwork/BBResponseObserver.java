package com.ralbetec.jalnoren.bbnetwork;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * An observer of one server answer: onSuccess with the answer, or onFail with the HTTP response
 * (null when there was none) and the error.
 */
public abstract class BBResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        Response<T> response = e instanceof HttpException ? (Response<T>) ((HttpException) e).response() : null;
        onFail(response, e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onFail(Response<T> response, Throwable throwable) {
        Log.e("BBNetwork", "request failed: " + throwable);
    }
}
