/*
 * Sends the practice screen's requests and routes each reply to a View callback. The two list
 * loads and the submission go through PracticeApiFactory; the status update and the collect toggle
 * go through StudyApiFactory. Every subscription is passed to addDisposable. Only the list loads
 * and the submission show a loading indicator; the status update and the collect toggle run
 * without one.
 */
package com.midavex.client.ui.practice;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.practice.PracticeListBean;
import com.midavex.client.ui.study.StudyApiFactory;

import io.reactivex.Observable;

/**
 * Sends the practice requests. A reply counts as success only when its msg equals "success";
 * any other msg, null included, goes to the matching error callback.
 */
public class PracticeWordPresenter extends BasePresenter<PracticeWordConstract.View> implements PracticeWordConstract.Presenter {

    public PracticeWordPresenter(PracticeWordConstract.View view) {
        super(view);
    }

    public void loadPracticeList(int lexiconId, int groupId, String wordIds) {
        loadList(PracticeApiFactory.getPracticeList(lexiconId, groupId, wordIds));
    }

    public void loadErrorPracticeList(int lexiconId, int size, String modes) {
        loadList(PracticeApiFactory.getErrorPracticeList(lexiconId, size, modes));
    }

    /**
     * Normal and error-word practice share this path, so both end in the same showPracticeList or
     * showPracticeError pair.
     */
    private void loadList(Observable<PracticeListBean> request) {
        view.showLoading();
        addDisposable(request.subscribe(bean -> {
            // Loading is hidden before the msg check, so the indicator goes away on both success
            // and a non-success msg.
            view.hideLoading();
            if ("success".equals(bean.getMsg())) {
                view.showPracticeList(bean);
            } else {
                view.showPracticeError(bean.getMsg());
            }
        }, throwable -> {
            // On a network or parsing failure the throwable's message is passed on, and it may be
            // null.
            view.hideLoading();
            view.showPracticeError(throwable.getMessage());
        }));
    }

    public void submitPractice(SubmitPracticeBody body) {
        view.showLoading();
        // On success the activity stores the reply's data as the lexicon's user info and opens the
        // finish screen.
        addDisposable(PracticeApiFactory.submitPractice(body).subscribe(bean -> {
            view.hideLoading();
            if ("success".equals(bean.getMsg())) {
                view.showSubmitResult(bean);
            } else {
                view.showSubmitError(bean.getMsg());
            }
        }, throwable -> {
            view.hideLoading();
            view.showSubmitError(throwable.getMessage());
        }));
    }

    /**
     * Marks a word mastered on the server. Only a failure is reported; the practice goes on.
     */
    public void updateWordStatus(UpdateWordStatusBody body) {
        // No loading indicator here, because the practice moves on to its next question straight
        // away.
        addDisposable(StudyApiFactory.updateWordStatus(body).subscribe(bean -> {
            if (!"success".equals(bean.getMsg())) {
                // A failure here reuses showSubmitError, so the screen shows it the same way as a
                // failed submission.
                view.showSubmitError(bean.getMsg());
            }
        }, throwable -> view.showSubmitError(throwable.getMessage())));
    }

    public void collectWord(int wordId, int lexiconId) {
        // On success the activity flips the current question's collect flag and adjusts the
        // lexicon's collect count by one.
        addDisposable(StudyApiFactory.getLexiconUpdate(wordId, lexiconId).subscribe((LexiconUpdateBean bean) -> {
            if ("success".equals(bean.getMsg())) {
                view.showCollectResult(bean);
            } else {
                view.showCollectError(bean.getMsg());
            }
        }, throwable -> view.showCollectError(throwable.getMessage())));
    }
}
