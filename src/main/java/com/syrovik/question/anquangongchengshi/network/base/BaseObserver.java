/*
 * Adapts RxJava's Observer to two callbacks: each emitted item goes to onSuccess, and any error is
 * first mapped by HandleHttpException into a ResponseException for onFail; subscription and
 * completion are ignored.
 */
package com.syrovik.question.anquangongchengshi.network.base;

import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(HandleHttpException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(HandleHttpException.ResponseException e);
}
