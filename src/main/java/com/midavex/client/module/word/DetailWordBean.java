/*
 * Holds one word's detail reply. Its DataBean is the common word type across the document:
 * DetailWordListBean groups list it, PracticeListBean questions carry it, and
 * ErrorWordListActivity filters it by wordStatus. DataBean and both of its nested beans implement
 * Serializable, so a whole word, including its lists of originals and examples, can go through
 * Java serialization.
 */
package com.midavex.client.module.word;

import com.midavex.client.module.BaseData;
import java.io.Serializable;
import java.util.List;

/**
 * One word's detail (api/word/getWordDetail, api/word/getWordByWord).
 */
public class DetailWordBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One word. Em = British, Am = American. isCollection 1 = collected.
     * wordStatus: 0 new, 1 right, 2 mastered, 3 wrong, 4 not sure.
     */
    public static class DataBean implements Serializable {
        /**
         * The word's id on the server, separate from the word text itself.
         */
        private int id;
        private String word;
        /**
         * The phonetic and audio fields come in Em/Am pairs. Keep each pair together when
         * switching accent.
         */
        private String phoneticEm;
        private String phoneticAm;
        private String audioEm;
        private String audioAm;
        private String translation;
        /**
         * Each entry wraps a single original string, read through getOriginal.
         */
        private List<WordOriginalsBean> wordOriginals;
        /**
         * Each example pairs an English sentence with its Chinese translation.
         */
        private List<ExampleListBean> exampleList;
        private int isCollection;
        /**
         * ErrorWordListActivity lists only words with status 3. Example: a word answered wrong (3)
         * appears there, and once it is set to mastered (2), for instance through
         * UpdateWordStatusBody, it no longer does.
         */
        private int wordStatus;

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

        public String getPhoneticEm() {
            return phoneticEm;
        }

        public void setPhoneticEm(String phoneticEm) {
            this.phoneticEm = phoneticEm;
        }

        public String getPhoneticAm() {
            return phoneticAm;
        }

        public void setPhoneticAm(String phoneticAm) {
            this.phoneticAm = phoneticAm;
        }

        public String getAudioEm() {
            return audioEm;
        }

        public void setAudioEm(String audioEm) {
            this.audioEm = audioEm;
        }

        public String getAudioAm() {
            return audioAm;
        }

        public void setAudioAm(String audioAm) {
            this.audioAm = audioAm;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public List<WordOriginalsBean> getWordOriginals() {
            return wordOriginals;
        }

        public void setWordOriginals(List<WordOriginalsBean> wordOriginals) {
            this.wordOriginals = wordOriginals;
        }

        public List<ExampleListBean> getExampleList() {
            return exampleList;
        }

        public void setExampleList(List<ExampleListBean> exampleList) {
            this.exampleList = exampleList;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getWordStatus() {
            return wordStatus;
        }

        public void setWordStatus(int wordStatus) {
            this.wordStatus = wordStatus;
        }

        /**
         * Must stay Serializable. Java serialization of a DataBean writes every element of
         * wordOriginals, and a non-serializable element makes it fail with
         * NotSerializableException.
         */
        public static class WordOriginalsBean implements Serializable {
            private String original;

            public String getOriginal() {
                return original;
            }

            public void setOriginal(String original) {
                this.original = original;
            }

        }

        /**
         * Serializable for the same reason as WordOriginalsBean: it is written whenever a DataBean
         * holding exampleList is serialized.
         */
        public static class ExampleListBean implements Serializable {
            private String english;
            private String chinese;

            public String getEnglish() {
                return english;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public String getChinese() {
                return chinese;
            }

            public void setChinese(String chinese) {
                this.chinese = chinese;
            }

        }
    }
}
