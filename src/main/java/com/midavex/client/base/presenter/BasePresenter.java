package com.midavex.client.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and every subscription a presenter starts. detach() disposes them all, so no
 * result reaches a screen that has been destroyed.
 */
public class BasePresenter<V> {
    public V view;
    public CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void detach() {
        disposables.clear();
        view = null;
    }
}
