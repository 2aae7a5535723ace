/*
 * Plain word and translation pair. It does not extend BaseData, and ErrorWordListActivity also
 * builds it from DetailWordBean data to fill its list rows.
 */
package com.midavex.client.module.word;

/**
 * One row of the local word list (database.SearchWordDao): a word and its translation.
 */
public class SearchWordBean {
    /**
     * ErrorWordListActivity fills this from DetailWordBean.DataBean.getWord().
     */
    private String topic_word;
    private String translation;

    public SearchWordBean() {
    }

    public SearchWordBean(String topic_word, String translation) {
        this.topic_word = topic_word;
        this.translation = translation;
    }

    public String getTopic_word() {
        return topic_word;
    }

    public void setTopic_word(String topic_word) {
        this.topic_word = topic_word;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
