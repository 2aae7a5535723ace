/*
 * Holds the signed-in user's profile: the uid, nickname, icon and an isClock flag, plus the user's
 * current lexicon. The lexicon reuses the lexicon list element type of LexiconInfoBean rather than
 * a type of its own.
 */
package com.midavex.client.module.user;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.lexicon.LexiconInfoBean;

/**
 * The signed-in user, from api/auth/getUser.
 */
public class UserDetailBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * lexicon is the user's current lexicon, null when none was chosen yet.
     */
    public static class DataBean {
        private int uid;
        private String nickName;
        private String icon;
        private int isClock;
        /**
         * Typed as one entry of LexiconInfoBean's lexicon list, the same nesting whose
         * UserLexiconInfoBean LexiconUpdateBean returns. Check it for null before reading anything
         * from it.
         */
        private LexiconInfoBean.DataBean.LexiconListBean lexicon;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIsClock() {
            return isClock;
        }

        public void setIsClock(int isClock) {
            this.isClock = isClock;
        }

        public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
            return lexicon;
        }

        public void setLexicon(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
            this.lexicon = lexicon;
        }

    }
}
