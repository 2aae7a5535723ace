/*
 * Nests the update decision under data. needUpate says whether a newer version exists, and
 * appVersion, when present, carries the url, description and forcibly values.
 */
package com.midavex.client.module;

/**
 * Reply of api/appVersion/check.
 */
public class CheckVersionData extends BaseData {
    /**
     * Null when the reply had no data; check it before reading either field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * needUpate 1 means a newer version exists (the server's own spelling).
     */
    public static class DataBean {
        /**
         * Because this is an int, a missing value reads as 0, not the 1 that marks a newer
         * version.
         */
        private int needUpate;
        /**
         * Nothing here ties this to needUpate, and it may be null, so check it before reading url.
         */
        private AppVersionBean appVersion;

        public int getNeedUpate() {
            return needUpate;
        }

        public void setNeedUpate(int needUpate) {
            this.needUpate = needUpate;
        }

        public AppVersionBean getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(AppVersionBean appVersion) {
            this.appVersion = appVersion;
        }

        /**
         * forcibly: 1 forced update, 2 optional update.
         */
        public static class AppVersionBean {
            private String url;
            private String decription;
            /**
             * Reads as 0 when missing, which matches neither documented value.
             */
            private int forcibly;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDecription() {
                return decription;
            }

            public void setDecription(String decription) {
                this.decription = decription;
            }

            public int getForcibly() {
                return forcibly;
            }

            public void setForcibly(int forcibly) {
                this.forcibly = forcibly;
            }

        }
    }
}
