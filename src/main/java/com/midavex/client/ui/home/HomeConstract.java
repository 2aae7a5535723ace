/*
 * 首页的契约：视图负责显示轮播图、单词详情、错误信息和警告信息，Presenter 接口目前为空。
 */
package com.midavex.client.ui.home;

import com.midavex.client.base.view.IBaseView;
import com.midavex.client.module.main.HomeBannerBean;
import com.midavex.client.module.word.DetailWordBean;

public class HomeConstract {
    public interface View extends IBaseView {

        void showBanner(HomeBannerBean banners);

        void showWordDetail(DetailWordBean detailWordBean);

        void showError(String msg);

        void showWarning(String msg);
    }

    public interface Presenter {

    }
}
