package com.midavex.client.common;

import android.content.Context;
import android.os.Environment;

import com.midavex.client.module.lexicon.LexiconInfoBean;

import java.io.File;

/**
 * App-wide state kept in memory: the signed-in user, switches read from preferences at start,
 * and the remote config copied in by InitActivity.
 */
public class Constants {
    /**
     * WeChat open platform app id, used to register the API and for WeChat login. The first
     * commit does not hold the real one; this placeholder is to be replaced by the app's own id.
     */
    public static final String WX_APP_ID = "wx0a1b2c3d4e5f6a7b";
    /**
     * Rules page of the number reaction training.
     */
    public static String rulesUrl = "http://app.example/static/numReactionRules.html";

    public static class User {
        /**
         * Pronunciation model read from "UserPronModel": 1 British, 2 American.
         */
        public static int loginType = 1;
        /**
         * 1 once a word group was finished today; MainActivity resets it to 0 on a new day.
         */
        public static int role = 0;
        /**
         * Epoch millis of the last saved login, set by UserInfoUtils.saveUserInfos.
         */
        public static long lastLoginTime = 0;
        public static String userId = "";
        public static String nickName = "";
        public static String icon = "";
        public static int isClock = 0;
        public static LexiconInfoBean.DataBean.LexiconListBean currentLexicon;
    }

    public static class SP {
        /**
         * "wordAutoPlay": play a word's audio when its card shows.
         */
        public static boolean enabledFlag = true;
        /**
         * "questionSound": play the right/wrong sound after an option is picked.
         */
        public static boolean checkedFlag = true;
        /**
         * htmlId of the last tapped ad, sent with the WeChat template result.
         */
        public static int count = 0;
    }

    public static class AppConfig {
        public static String reviewWx = "";
        public static String reviewWxPub = "";
        public static String downloadIcon = "";
        public static String dcourseSeduceText = "";
        public static String dcourseSeduceWx = "";
    }

    /**
     * Directory for downloaded APKs, ending with a separator. It is the app's own external
     * download folder, or its internal files folder when no external storage is mounted.
     */
    public static String getApkDir() {
        Context context = MyApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        File apkDir = new File(dir, "apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        return apkDir.getAbsolutePath() + File.separator;
    }
}
