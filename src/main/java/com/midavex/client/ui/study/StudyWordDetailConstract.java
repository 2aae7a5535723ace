/*
 * Declares what the study word detail presenter may call on its screen: a success and an error
 * callback for each of three requests, besides those of IBaseView; the Presenter side declares
 * nothing.
 */
package com.midavex.client.ui.study;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.word.DetailWordListBean;

public class StudyWordDetailConstract {
    public interface View extends IBaseView {
        void showLexiconUpdate(LexiconUpdateBean lexiconUpdateBean);

        void showLexiconError(String msg);

        void showWordDetailList(DetailWordListBean detailWordListBean);

        void showWordDetailError(String msg);

        void showSubmitResult(LexiconUpdateBean submitPracticeBean);

        void showSubmitError(String msg);
    }

    public interface Presenter {

    }

}
