package com.midavex.client.utils;

import android.content.Context;

import com.midavex.client.common.Constants;
import com.midavex.client.module.lexicon.LexiconInfoBean;

/**
 * Keeps the signed-in user's details in Constants.User and in preferences.
 */
public class UserInfoUtils {
    /**
     * Also makes the user's lexicon the current one and stamps lastLoginTime with now.
     */
    public static void saveUserInfos(Context context, String nickName, String icon, int uid,
                                     LexiconInfoBean.DataBean.LexiconListBean lexicon, int isClock) {
        Constants.User.nickName = nickName;
        Constants.User.icon = icon;
        Constants.User.userId = String.valueOf(uid);
        Constants.User.isClock = isClock;
        Constants.User.currentLexicon = lexicon;
        Constants.User.lastLoginTime = System.currentTimeMillis();
        SharedPreferenceUtil.put(context, "nickName", nickName);
        SharedPreferenceUtil.put(context, "icon", icon);
        SharedPreferenceUtil.put(context, "userId", Constants.User.userId);
        SharedPreferenceUtil.put(context, "isClock", isClock);
    }
}
