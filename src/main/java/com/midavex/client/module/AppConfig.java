/*
 * A plain data holder for the config reply. The envelope's code and msg come from BaseData, and
 * the payload sits under data in three optional sections. No member checks values or fills in
 * defaults, so every getter returns whatever was set, and a reader must test each level for null
 * before reading a value.
 */
package com.midavex.client.module;

/**
 * Remote app config from api/appIndex/appCfg; every section may be absent.
 */
public class AppConfig extends BaseData {
    /**
     * Null when the reply carried no data, so getData().getDownload() throws NullPointerException
     * unless data is checked first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each section is a separate nested object, and any of them may be null independently of the
     * others.
     */
    public static class DataBean {
        private ClockWeixinBean clockWeixin;
        private DownloadBean download;
        private CourseSeduceBean courseSeduce;

        public ClockWeixinBean getClockWeixin() {
            return clockWeixin;
        }

        public void setClockWeixin(ClockWeixinBean clockWeixin) {
            this.clockWeixin = clockWeixin;
        }

        public DownloadBean getDownload() {
            return download;
        }

        public void setDownload(DownloadBean download) {
            this.download = download;
        }

        public CourseSeduceBean getCourseSeduce() {
            return courseSeduce;
        }

        public void setCourseSeduce(CourseSeduceBean courseSeduce) {
            this.courseSeduce = courseSeduce;
        }

        /**
         * Two string values; either may be null even when this section is present.
         */
        public static class ClockWeixinBean {
            private String weixin;
            private String officialAccount;

            public String getWeixin() {
                return weixin;
            }

            public void setWeixin(String weixin) {
                this.weixin = weixin;
            }

            public String getOfficialAccount() {
                return officialAccount;
            }

            public void setOfficialAccount(String officialAccount) {
                this.officialAccount = officialAccount;
            }

        }

        /**
         * Holds a single string, which is null when the reply leaves it out.
         */
        public static class DownloadBean {
            private String testOverIconUrl;

            public String getTestOverIconUrl() {
                return testOverIconUrl;
            }

            public void setTestOverIconUrl(String testOverIconUrl) {
                this.testOverIconUrl = testOverIconUrl;
            }

        }

        /**
         * A text and a code string; a reader that needs both must check each one for null.
         */
        public static class CourseSeduceBean {
            private String windowText;
            private String wxCode;

            public String getWindowText() {
                return windowText;
            }

            public void setWindowText(String windowText) {
                this.windowText = windowText;
            }

            public String getWxCode() {
                return wxCode;
            }

            public void setWxCode(String wxCode) {
                this.wxCode = wxCode;
            }

        }
    }
}
