package com.midavex.client.ui.practice;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.practice.PracticeListBean;

/**
 * Pairs the practice screen with its presenter. Each error callback takes a message that may be
 * null.
 */
public class PracticeWordConstract {
    public interface View extends IBaseView {
        void showPracticeList(PracticeListBean practiceListBean);

        void showPracticeError(String msg);

        void showSubmitResult(LexiconUpdateBean submitPracticeBean);

        void showSubmitError(String msg);

        void showCollectResult(LexiconUpdateBean lexiconUpdateBean);

        void showCollectError(String msg);
    }

    public interface Presenter {

    }
}
