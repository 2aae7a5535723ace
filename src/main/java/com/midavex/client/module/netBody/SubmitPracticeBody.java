/*
 * Request body that reports one practice run. It names the lexicon and the group, a run-level
 * status, and one WordsBean per word with that word's own result. It has no constructor beyond the
 * default, so each field is filled through its setter, and an unset int goes out as 0.
 */
package com.midavex.client.module.netBody;

import java.util.List;

/**
 * Body of api/practice/submit. status 1 = group finished; groupId -1 for error-word practice.
 */
public class SubmitPracticeBody {
    private int lexiconId;
    /**
     * Use -1 when the words came from the error-word practice rather than a group.
     */
    private int groupId;
    /**
     * This is the run-level status, separate from the per-word status in WordsBean. Only 1, group
     * finished, has a stated meaning.
     */
    private int status;
    private List<WordsBean> words;

    public int getLexiconId() {
        return lexiconId;
    }

    public void setLexiconId(int lexiconId) {
        this.lexiconId = lexiconId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public static class WordsBean {
        private int wordId;
        private int status;

        public WordsBean() {
        }

        /**
         * wordId comes before status, and both are ints, so swapped arguments compile and send
         * wrong data.
         */
        public WordsBean(int wordId, int status) {
            this.wordId = wordId;
            this.status = status;
        }

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
