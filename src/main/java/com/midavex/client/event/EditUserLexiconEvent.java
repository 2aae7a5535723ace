package com.midavex.client.event;

import com.midavex.client.module.lexicon.LexiconInfoBean;

/**
 * Posted when the user chose another lexicon; carries the new current lexicon.
 */
public class EditUserLexiconEvent {
    private final LexiconInfoBean.DataBean.LexiconListBean lexicon;

    public EditUserLexiconEvent(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        this.lexicon = lexicon;
    }

    public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
        return lexicon;
    }
}
