/*
 * Three levels mirror the reply: the envelope, a DataBean wrapping the lexicon list, and for each
 * lexicon an optional progress object. Every class from DataBean down is Serializable, so a
 * lexicon can be put into an Intent or Bundle extra; the outer reply class is not. None declares
 * serialVersionUID, so the JVM derives one from each class's shape, and adding or renaming a field
 * makes older serialized copies unreadable.
 */
package com.midavex.client.module.lexicon;

import com.midavex.client.module.BaseData;
import java.io.Serializable;
import java.util.List;

/**
 * Lexicon list; LexiconListBean is also the user's current lexicon (Constants.User.currentLexicon).
 */
public class LexiconInfoBean extends BaseData {
    /**
     * Null when the reply carried no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this object also serializes the whole lexicon list with each lexicon's progress.
     */
    public static class DataBean implements Serializable {
        /**
         * May be null or empty. Serializing it also needs the list object itself to be
         * serializable, as ArrayList is.
         */
        private List<LexiconListBean> lexiconList;

        public List<LexiconListBean> getLexiconList() {
            return lexiconList;
        }

        public void setLexiconList(List<LexiconListBean> lexiconList) {
            this.lexiconList = lexiconList;
        }

        /**
         * One lexicon. modeList holds the ids of the chosen practice modes in rank order.
         */
        public static class LexiconListBean implements Serializable {
            /**
             * Because this is an int, a missing id reads as 0.
             */
            private int id;
            private String name;
            private String imgUrl;
            private int wordCount;
            /**
             * Holds boxed Integers, so an element may be null, and unboxing a null element into an
             * int throws NullPointerException.
             */
            private List<Integer> modeList;
            /**
             * Readers must check this for null before reading any count, for example before
             * getUserLexiconInfo().getMasterCount().
             */
            private UserLexiconInfoBean userLexiconInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getWordCount() {
                return wordCount;
            }

            public void setWordCount(int wordCount) {
                this.wordCount = wordCount;
            }

            public List<Integer> getModeList() {
                return modeList;
            }

            public void setModeList(List<Integer> modeList) {
                this.modeList = modeList;
            }

            public UserLexiconInfoBean getUserLexiconInfo() {
                return userLexiconInfo;
            }

            public void setUserLexiconInfo(UserLexiconInfoBean userLexiconInfo) {
                this.userLexiconInfo = userLexiconInfo;
            }

            /**
             * The user's progress in one lexicon; null until the user has studied in it.
             */
            public static class UserLexiconInfoBean implements Serializable {
                /**
                 * All four counts are ints and read as 0 when the reply leaves them out.
                 */
                private int learningCount;
                private int masterCount;
                private int collectCount;
                private int errorCount;

                public int getLearningCount() {
                    return learningCount;
                }

                public void setLearningCount(int learningCount) {
                    this.learningCount = learningCount;
                }

                public int getMasterCount() {
                    return masterCount;
                }

                public void setMasterCount(int masterCount) {
                    this.masterCount = masterCount;
                }

                public int getCollectCount() {
                    return collectCount;
                }

                public void setCollectCount(int collectCount) {
                    this.collectCount = collectCount;
                }

                public int getErrorCount() {
                    return errorCount;
                }

                public void setErrorCount(int errorCount) {
                    this.errorCount = errorCount;
                }

            }
        }
    }
}
