/*
 * Models one page of the reply of UserMessageService.getUserMessage: BaseData's msg, which
 * UserMessagePresenter tests for "success", plus the list of messages that UserMessageListAdapter
 * copies and shows.
 */
package com.ellero.client.module.user;

import com.midavex.client.module.BaseData;
import java.util.List;

/**
 * The user's messages (api/message/list?page=).
 */
public class UserMessageData extends BaseData {
    /**
     * Null when the reply has no list; UserMessageListAdapter.setData then shows no rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        /**
         * Kept as the server's text and shown without parsing.
         */
        private String createTime;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

    }
}
