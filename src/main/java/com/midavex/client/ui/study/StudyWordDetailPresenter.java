/*
 * Drives the study word detail screen by turning each request into a network call and its outcome
 * into a view callback. Each method subscribes to an observable from StudyApiFactory or
 * PracticeApiFactory and hands the subscription to addDisposable. A reply counts as success only
 * when its msg equals "success". Anything else, including a null msg, goes to the matching error
 * callback with that msg. A failed call passes the throwable's message, which may be null, to the
 * same error callback. Only the word list and practice submission show a loading state, and each
 * hides it on both paths.
 */
package com.midavex.client.ui.study;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.netBody.SubmitPracticeBody;
import com.midavex.client.module.netBody.UpdateWordStatusBody;
import com.midavex.client.module.practice.LexiconUpdateBean;
import com.midavex.client.module.word.DetailWordListBean;
import com.midavex.client.ui.practice.PracticeApiFactory;

import io.reactivex.functions.Consumer;

public class StudyWordDetailPresenter extends BasePresenter<StudyWordDetailConstract.View> implements StudyWordDetailConstract.Presenter {

    public StudyWordDetailPresenter(StudyWordDetailConstract.View view) {
        super(view);
    }

    /**
     * 获取词库数据
     */
    public void loadLexiconUpdate(int wordId, int lexiconId) {
        // Runs without showLoading, so the screen stays as it is until showLexiconUpdate or
        // showLexiconError arrives.
        addDisposable(StudyApiFactory.getLexiconUpdate(wordId, lexiconId).subscribe(new Consumer<LexiconUpdateBean>() {
            @Override
            public void accept(LexiconUpdateBean lexiconUpdateBean) throws Exception {
                if ("success".equals(lexiconUpdateBean.getMsg())) {
                    view.showLexiconUpdate(lexiconUpdateBean);
                } else {
                    view.showLexiconError(lexiconUpdateBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showLexiconError(throwable.getMessage());
            }
        }));
    }

    /**
     * 获取单词详情列表，请求期间显示加载
     */
    public void loadWordDetailList(int groupId, int lexiconId) {
        // showLoading comes before subscribing so the indicator is up even if the reply comes at
        // once; both consumers call hideLoading first, so it is cleared on success, on a
        // non-success msg and on failure.
        view.showLoading();
        addDisposable(StudyApiFactory.getDetailWordList(groupId, lexiconId).subscribe(new Consumer<DetailWordListBean>() {
            @Override
            public void accept(DetailWordListBean detailWordListBean) throws Exception {
                view.hideLoading();
                if ("success".equals(detailWordListBean.getMsg())) {
                    view.showWordDetailList(detailWordListBean);
                } else {
                    view.showWordDetailError(detailWordListBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.showWordDetailError(throwable.getMessage());
            }
        }));
    }

    /**
     * 提交单词状态到服务器
     */
    public void updateWordStatus(UpdateWordStatusBody updateWordStatusBody) {
        // Reports through showSubmitResult and showSubmitError, the same callbacks submitPractice
        // uses, so the view cannot tell from the callback alone which request finished.
        addDisposable(StudyApiFactory.updateWordStatus(updateWordStatusBody).subscribe(new Consumer<LexiconUpdateBean>() {
            @Override
            public void accept(LexiconUpdateBean lexiconUpdateBean) throws Exception {
                if ("success".equals(lexiconUpdateBean.getMsg())) {
                    view.showSubmitResult(lexiconUpdateBean);
                } else {
                    view.showSubmitError(lexiconUpdateBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showSubmitError(throwable.getMessage());
            }
        }));
    }


    /**
     * 提交练习结果到服务器
     */
    public void submitPractice(SubmitPracticeBody practiceBody) {
        view.showLoading();
        // Uses PracticeApiFactory rather than StudyApiFactory, yet its reply has the same
        // LexiconUpdateBean type as a word status update.
        addDisposable(PracticeApiFactory.submitPractice(practiceBody).subscribe(new Consumer<LexiconUpdateBean>() {
            @Override
            public void accept(LexiconUpdateBean submitPracticeBean) throws Exception {
                view.hideLoading();
                if ("success".equals(submitPracticeBean.getMsg())) {
                    view.showSubmitResult(submitPracticeBean);
                } else {
                    view.showSubmitError(submitPracticeBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.showSubmitError(throwable.getMessage());
            }
        }));
    }

}
