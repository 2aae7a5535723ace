package com.midavex.client.module.practice;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.lexicon.LexiconInfoBean;

/**
 * Reply of collect / word status / practice submit: the user's updated progress in the lexicon.
 */
public class LexiconUpdateBean extends BaseData {
    private LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean data;

    public LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean getData() {
        return data;
    }

    public void setData(LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean data) {
        this.data = data;
    }

}
