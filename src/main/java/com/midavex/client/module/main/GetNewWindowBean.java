package com.midavex.client.module.main;

import com.midavex.client.module.BaseData;

/**
 * The single pop-up ad of api/appPush/getWindowByType.
 */
public class GetNewWindowBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * jumpType 1 with a nonzero htmlId starts a WeChat subscription; otherwise jumpUrl opens in the web page.
     */
    public static class DataBean {
        private int id;
        private String imageUrl;
        private int jumpType;
        private String jumpUrl;
        private int htmlId;
        private String wx;
        private String btnText;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getHtmlId() {
            return htmlId;
        }

        public void setHtmlId(int htmlId) {
            this.htmlId = htmlId;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

    }
}
