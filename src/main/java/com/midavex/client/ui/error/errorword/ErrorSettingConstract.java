/*
 * 错词设置页面的契约：视图负责显示加载到的练习模式或错误信息，Presenter 接口目前为空。
 */
package com.midavex.client.ui.error.errorword;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.word.PracticeModeBean;

public class ErrorSettingConstract {
    public interface View extends IBaseView {

        void showError(String error);

        void showModes(PracticeModeBean modes);
    }

    public interface Presenter {

    }
}
