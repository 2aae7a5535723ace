/*
 * Holds a list of words with the status each one reached. It does not extend BaseData. Both the
 * wrapper and its DataBean implement Serializable, so the whole list can be written as one object.
 */
package com.midavex.client.module.word;

import java.io.Serializable;
import java.util.List;

/**
 * Words with the status the user reached on a screen, handed between screens as "wordsData".
 */
public class WordVerifyBean implements Serializable {
    /**
     * Java serialization writes this list too, so the instance set here must itself be
     * serializable, as ArrayList is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String word;
        private String translation;
        private int wordStatus;

        public DataBean() {
        }

        /**
         * Arguments are id, word, translation, wordStatus. The two Strings can be swapped without
         * a compile error, so keep word before translation.
         */
        public DataBean(int id, String word, String translation, int wordStatus) {
            this.id = id;
            this.word = word;
            this.translation = translation;
            this.wordStatus = wordStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public int getWordStatus() {
            return wordStatus;
        }

        public void setWordStatus(int wordStatus) {
            this.wordStatus = wordStatus;
        }

    }
}
