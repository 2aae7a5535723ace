package com.midavex.client.module.word;

import com.midavex.client.module.BaseData;

import java.util.List;

/**
 * A lexicon's groups, each with its words and the user's status of each word
 * (api/lexicon/groups).
 */
public class LexiconGroupsBean extends BaseData {
    private List<DetailWordListBean.DataBean> data;

    public List<DetailWordListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<DetailWordListBean.DataBean> data) {
        this.data = data;
    }
}
