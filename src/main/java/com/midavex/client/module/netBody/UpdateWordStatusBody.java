/*
 * Request body that sets one word's status within a lexicon. It has only the default constructor
 * and three int fields, so any field not set through its setter is sent as 0.
 */
package com.midavex.client.module.netBody;

/**
 * Body of api/study/wordStatus; wordStatus 2 = mastered.
 */
public class UpdateWordStatusBody {
    private int lexiconId;
    private int wordId;
    /**
     * The 2 = mastered code matches wordStatus 2 in DetailWordBean.DataBean.
     */
    private int wordStatus;

    public int getLexiconId() {
        return lexiconId;
    }

    public void setLexiconId(int lexiconId) {
        this.lexiconId = lexiconId;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(int wordStatus) {
        this.wordStatus = wordStatus;
    }

}
