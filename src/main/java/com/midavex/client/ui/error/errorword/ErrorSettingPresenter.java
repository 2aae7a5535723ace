/*
 * 通过 StudyApiFactory 请求练习模式列表，并按结果回调视图：msg 为 "success" 时调用 showModes，否则把 msg 作为错误信息交给
 * showError，请求流出错时则传入异常信息。返回的订阅交给 addDisposable 登记，由基类统一管理。
 */
package com.midavex.client.ui.error.errorword;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.word.PracticeModeBean;
import com.midavex.client.ui.study.StudyApiFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ErrorSettingPresenter extends BasePresenter<ErrorSettingConstract.View> implements ErrorSettingConstract.Presenter {
    public ErrorSettingPresenter(ErrorSettingConstract.View v) {
        super(v);
    }

    public void loadModes() {
        Disposable disposable = StudyApiFactory.getPracticeModes().subscribe(new Consumer<PracticeModeBean>() {
            @Override
            public void accept(PracticeModeBean practiceModeBean) {
                // 把字符串常量写在前面，msg 为 null 时会走 showError 分支，而不会抛出空指针异常。
                if ("success".equals(practiceModeBean.getMsg())) {
                    view.showModes(practiceModeBean);
                } else {
                    view.showError(practiceModeBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        });
        addDisposable(disposable);
    }
}
