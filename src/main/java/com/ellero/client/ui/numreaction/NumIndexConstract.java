package com.ellero.client.ui.numreaction;

import com.ellero.client.module.numreaction.NumReactionIndexData;
import com.midavex.client.base.view.IBaseView;

/**
 * Contract between NumIndexActivity and NumIndexPresenter. Presenter declares nothing, so the
 * activity calls NumIndexPresenter.loadNumIndex directly.
 */
public class NumIndexConstract {
    public interface View extends IBaseView {

        void showIndexData(NumReactionIndexData dataBean);

        void showError(String error);
    }

    public interface Presenter {

    }
}
