/*
 * Holds a list of practice questions. Each question has a type code that decides how theme, result
 * and selects are read, and carries the tested word as a DetailWordBean.DataBean. The app writes
 * each option's isRight after the user answers.
 */
package com.midavex.client.module.practice;

import com.midavex.client.module.BaseData;
import com.midavex.client.module.word.DetailWordBean;
import java.util.List;

/**
 * Practice questions (api/practice/list, api/practice/errorList).
 */
public class PracticeListBean extends BaseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question. type 1/7 text, 2/3 listening (theme is an audio url), 5/6 options, 4/8 spelling.
     * result is the right option id (types with options) or the word to spell.
     */
    public static class DataBean {
        private int type;
        /**
         * For listening types 2 and 3 this is an audio URL rather than display text, so branch on
         * type before showing it.
         */
        private String theme;
        /**
         * Kept as a String even when it names an option id. Example: an option with id 3 is right
         * when String.valueOf(3) equals result "3".
         */
        private String result;
        private List<SelectsBean> selects;
        /**
         * The full word detail, including wordStatus and the audio fields, reusing the
         * Serializable bean of a word detail reply.
         */
        private DetailWordBean.DataBean word;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public List<SelectsBean> getSelects() {
            return selects;
        }

        public void setSelects(List<SelectsBean> selects) {
            this.selects = selects;
        }

        public DetailWordBean.DataBean getWord() {
            return word;
        }

        public void setWord(DetailWordBean.DataBean word) {
            this.word = word;
        }

        /**
         * isRight is set by the app after an answer: 1 right, 2 wrong, 3 not sure.
         */
        public static class SelectsBean {
            private int id;
            private String content;
            /**
             * Stays 0, the int default, until the app records an answer, so 0 marks an option as
             * not answered.
             */
            private int isRight;

            public SelectsBean() {
            }

            /**
             * Leaves isRight at 0, so a newly built option starts as not answered.
             */
            public SelectsBean(int id, String content) {
                this.id = id;
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIsRight() {
                return isRight;
            }

            public void setIsRight(int isRight) {
                this.isRight = isRight;
            }

        }
    }
}
