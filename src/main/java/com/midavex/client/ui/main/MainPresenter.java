/*
 * Issues the popup and template requests for MainConstract.View and forwards a response only when
 * its msg equals success. Each subscription goes to addDisposable, and errors or any other msg are
 * dropped without telling the view.
 */
package com.midavex.client.ui.main;

import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.main.GetNewWindowBean;
import com.midavex.client.module.main.GetWindowBean;
import com.midavex.client.module.netBody.WxTemplateBody;

public class MainPresenter extends BasePresenter<MainConstract.View> implements MainConstract.Presenter {

  public MainPresenter(MainConstract.View view) {
    super(view);
  }

  public void loadWindow() {
    addDisposable(MainApiFactory.getWindow().subscribe(result -> {
          // The constant comes first, so a null msg just fails the check.
          if ("success".equals(result.getMsg())) {
            view.showWindow(result);
          }
        },
        throwable -> {
        }));
  }

  /**
   * Its result reaches showTemplateResult, which then branches on the response code.
   */
  public void postWxTemplate(WxTemplateBody wxTemplate) {
    addDisposable(MainApiFactory.postWxTemplate(wxTemplate).subscribe(result -> {
          if ("success".equals(result.getMsg())) {
            view.showTemplateResult(result);
          }
        },
        throwable -> {
        }));
  }
  public void loadNewWindow(int userType) {
    addDisposable(MainApiFactory.getNewWindow(userType).subscribe(result -> {
          if ("success".equals(result.getMsg())) {
            view.showNewWindow(result);
          }
        },
        throwable -> {
        }));
  }
}
