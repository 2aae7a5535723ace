/*
 * Holds the home carousel reply with two levels of nesting: getData().getCarouselFigureList()
 * gives the slides. Each slide has an image and a title, plus a dynamicType/dynamicData pair that
 * says what a tap does. adType chooses where a link opens.
 */
package com.midavex.client.module.main;

import com.midavex.client.module.BaseData;
import java.util.List;

/**
 * Home carousel of api/appIndex/carouselFigure.
 */
public class HomeBannerBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The slides in list order. A reader has to check for null and for empty before showing
         * any.
         */
        private List<CarouselFigureListBean> carouselFigureList;

        public List<CarouselFigureListBean> getCarouselFigureList() {
            return carouselFigureList;
        }

        public void setCarouselFigureList(List<CarouselFigureListBean> carouselFigureList) {
            this.carouselFigureList = carouselFigureList;
        }

        /**
         * dynamicType 1 opens dynamicData as a link: adType 0 in the app's web page, else in the system browser.
         */
        public static class CarouselFigureListBean {
            private int id;
            private String title;
            private String imageUrl;
            /**
             * Only value 1 has a stated meaning: dynamicData is then a link. Check this before
             * treating dynamicData as a URL.
             */
            private int dynamicType;
            /**
             * For dynamicType 1 this is the link that gets opened. Example: dynamicType 1 with
             * adType 0 loads it in the app's web page, and dynamicType 1 with adType 2 hands it to
             * the system browser.
             */
            private String dynamicData;
            /**
             * Only 0 is singled out; any other value, including 1 or 2, means the system browser
             * for a link slide.
             */
            private int adType;
            /**
             * btnText, wx and htmlId have the same names and types as the fields of
             * GetWindowBean.DataBean.
             */
            private String btnText;
            private String wx;
            private int htmlId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getDynamicType() {
                return dynamicType;
            }

            public void setDynamicType(int dynamicType) {
                this.dynamicType = dynamicType;
            }

            public String getDynamicData() {
                return dynamicData;
            }

            public void setDynamicData(String dynamicData) {
                this.dynamicData = dynamicData;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public String getBtnText() {
                return btnText;
            }

            public void setBtnText(String btnText) {
                this.btnText = btnText;
            }

            public String getWx() {
                return wx;
            }

            public void setWx(String wx) {
                this.wx = wx;
            }

            public int getHtmlId() {
                return htmlId;
            }

            public void setHtmlId(int htmlId) {
                this.htmlId = htmlId;
            }

        }
    }
}
