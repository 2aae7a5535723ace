/*
 * Holds one study group, its groupId and its words as shared DetailWordBean.DataBean items. The
 * same DataBean is the element type of LexiconGroupsBean's list, and
 * ErrorWordListActivity.showGroups walks a list of them.
 */
package com.midavex.client.module.word;

import com.midavex.client.module.BaseData;
import java.util.List;

/**
 * The words of one study group (api/study/groupWords).
 */
public class DetailWordListBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int groupId;
        /**
         * ErrorWordListActivity.showGroups loops over this without a null check, so each group is
         * expected to hold a list, which may be empty.
         */
        private List<DetailWordBean.DataBean> words;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public List<DetailWordBean.DataBean> getWords() {
            return words;
        }

        public void setWords(List<DetailWordBean.DataBean> words) {
            this.words = words;
        }

    }
}
