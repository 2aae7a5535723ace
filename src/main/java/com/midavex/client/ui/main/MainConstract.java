/*
 * Declares the callbacks MainPresenter uses to hand successful popup and template responses to
 * MainActivity. The Presenter interface declares no methods.
 */
package com.midavex.client.ui.main;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.main.GetNewWindowBean;
import com.midavex.client.module.main.GetWindowBean;

public class MainConstract {

  public interface View extends IBaseView {
    void showWindow(GetWindowBean result);

    void showTemplateResult(BaseData result);

    void showNewWindow(GetNewWindowBean result);
  }

  public interface Presenter {

  }
}
