package com.midavex.client.ui.init;

import io.reactivex.functions.Consumer;

/**
 * Passes only the error message to showResourceError, and the throwable itself is dropped.
 */
public class InitPresenter$8 implements Consumer<Throwable> {
    public InitPresenter presenter;

    @Override
    public void accept(Throwable throwable) {
        presenter.view.showResourceError(throwable.getMessage());
    }
}
