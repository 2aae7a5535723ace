/*
 * Loads the number-reaction index for NumIndexActivity. loadNumIndex shows loading and subscribes
 * to ReactionApiFactory.getNumReactionIndex(), registering the subscription with addDisposable. On
 * either outcome it hides loading before passing data or an error to the view.
 */
package com.ellero.client.ui.numreaction;

import com.midavex.client.base.presenter.BasePresenter;
import com.ellero.client.module.numreaction.NumReactionIndexData;

import io.reactivex.functions.Consumer;

public class NumIndexPresenter extends BasePresenter<NumIndexConstract.View> implements NumIndexConstract.Presenter {

    public NumIndexPresenter(NumIndexConstract.View view) {
        super(view);
    }

    public void loadNumIndex() {
        view.showLoading();
        addDisposable(ReactionApiFactory.getNumReactionIndex()
                .subscribe(new Consumer<NumReactionIndexData>() {
                    @Override
                    public void accept(NumReactionIndexData dataBean) {
                        view.hideLoading();
                        // Only a msg exactly equal to "success" counts; any other msg, including
                        // null, is passed on as the error text.
                        if ("success".equals(dataBean.getMsg())) {
                            view.showIndexData(dataBean);
                        } else {
                            view.showError(dataBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        // The throwable's message goes to the view unchanged, even when it is
                        // null.
                        view.showError(throwable.getMessage());
                    }
                })
        );
    }
}
