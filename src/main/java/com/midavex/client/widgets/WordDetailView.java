/*
 * Fills an inflated detail layout from a DetailWordBean.DataBean and keeps the last bean so that
 * mode changes can redraw it. setInfo builds every text from the bean, setCompactMode runs it
 * again with a limit of one item, and setPracticeMode only shows or hides the word heading.
 * releaseDetail and release empty the texts, and release also unhooks the play listeners.
 */
package com.midavex.client.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.module.word.DetailWordBean;

/**
 * A word's detail: the word, British and American phonetics with their play icons, the
 * translation, exam originals and example sentences. In practice mode the word itself is shown as
 * the panel's heading; in compact mode only the first original and the first example are listed.
 */
public class WordDetailView extends LinearLayout {

    public TextView tvWord;
    public TextView tvEnPhonetic;
    public TextView tvCaPhonetic;
    public ImageView ivEnPlay;
    public ImageView ivCaPlay;
    public TextView tvTranslation;
    public TextView tvOriginals;
    public TextView tvExamples;
    public boolean practiceMode;
    public boolean compactMode;
    /**
     * The last bean given to setInfo; setCompactMode redraws from it and releaseDetail clears it.
     */
    public DetailWordBean.DataBean word;

    public WordDetailView(Context context) {
        this(context, null);
    }

    public WordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates view_word_detail straight into this LinearLayout, so the lookups below find its
        // views.
        inflate(context, R.layout.view_word_detail, this);
        tvWord = findViewById(R.id.tv_detail_word);
        tvEnPhonetic = findViewById(R.id.tv_en_phonetic);
        tvCaPhonetic = findViewById(R.id.tv_ca_phonetic);
        ivEnPlay = findViewById(R.id.iv_en_play);
        ivCaPlay = findViewById(R.id.iv_ca_play);
        tvTranslation = findViewById(R.id.tv_detail_trans);
        tvOriginals = findViewById(R.id.tv_detail_originals);
        tvExamples = findViewById(R.id.tv_detail_examples);
    }

    public void setPracticeMode(boolean practiceMode) {
        this.practiceMode = practiceMode;
        // Only the visibility changes; setInfo sets the word text whatever the mode.
        tvWord.setVisibility(practiceMode ? VISIBLE : GONE);
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        // Before any word is set, the mode is only stored and takes effect at the next setInfo.
        if (word != null) {
            setInfo(word);
        }
    }

    public void setInfo(DetailWordBean.DataBean word) {
        // A null bean is ignored and the previous word stays on screen.
        if (word == null) {
            return;
        }
        this.word = word;
        tvWord.setText(word.getWord());
        // An empty phonetic leaves just the accent label.
        tvEnPhonetic.setText(TextUtils.isEmpty(word.getPhoneticEm()) ? "英" : "英 " + word.getPhoneticEm());
        tvCaPhonetic.setText(TextUtils.isEmpty(word.getPhoneticAm()) ? "美" : "美 " + word.getPhoneticAm());
        // INVISIBLE rather than GONE keeps the row's spacing when a recording is missing.
        ivEnPlay.setVisibility(TextUtils.isEmpty(word.getAudioEm()) ? INVISIBLE : VISIBLE);
        ivCaPlay.setVisibility(TextUtils.isEmpty(word.getAudioAm()) ? INVISIBLE : VISIBLE);
        tvTranslation.setText(word.getTranslation());
        // Example: a word with three originals shows one of them in compact mode and all three
        // otherwise; the examples follow the same limit.
        int limit = compactMode ? 1 : Integer.MAX_VALUE;
        StringBuilder originals = new StringBuilder();
        if (word.getWordOriginals() != null) {
            for (int i = 0; i < word.getWordOriginals().size() && i < limit; i++) {
                // A newline goes between entries, none before the first.
                if (originals.length() > 0) {
                    originals.append('\n');
                }
                originals.append(word.getWordOriginals().get(i).getOriginal());
            }
        }
        // With no originals the block is emptied and hidden rather than showing a bare heading.
        tvOriginals.setText(originals.length() > 0 ? "机经原句\n" + originals : "");
        tvOriginals.setVisibility(originals.length() > 0 ? VISIBLE : GONE);
        StringBuilder examples = new StringBuilder();
        if (word.getExampleList() != null) {
            for (int i = 0; i < word.getExampleList().size() && i < limit; i++) {
                if (examples.length() > 0) {
                    examples.append('\n');
                }
                // Each example takes two lines: the English sentence, then the Chinese one.
                examples.append(word.getExampleList().get(i).getEnglish()).append('\n').append(word.getExampleList().get(i).getChinese());
            }
        }
        tvExamples.setText(examples.length() > 0 ? "例句\n" + examples : "");
        tvExamples.setVisibility(examples.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * The listener gets taps on iv_en_play and iv_ca_play, and tells them apart by id.
     */
    public void setClickListener(View.OnClickListener listener) {
        ivEnPlay.setOnClickListener(listener);
        ivCaPlay.setOnClickListener(listener);
    }

    /**
     * Drops the shown word, so a view kept off screen holds no texts.
     */
    public void releaseDetail() {
        word = null;
        tvWord.setText("");
        tvTranslation.setText("");
        tvOriginals.setText("");
        tvExamples.setText("");
    }

    public void release() {
        releaseDetail();
        // Removing the listeners stops the icons from calling into the code that set them.
        ivEnPlay.setOnClickListener(null);
        ivCaPlay.setOnClickListener(null);
    }
}
