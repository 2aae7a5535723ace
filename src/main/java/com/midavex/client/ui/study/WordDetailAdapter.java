/*
 * Shows one card per DetailWordBean.DataBean in the study word detail list. bindView sizes each
 * card to the screen and fills in the word, phonetic, translation and one sentence. It also picks
 * the collect and play icons. The sentence is the first word original if there is one, else the
 * first example with its Chinese line; with neither, the sentence area is hidden.
 * buildHighlightedSentence bolds and darkens the first case-insensitive match of the word in that
 * sentence. setPhoneticMode switches every row between the British and American phonetic and audio
 * at once.
 */
package com.midavex.client.ui.study;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.midavex.client.R;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.utils.DensityUtils;
import com.midavex.client.utils.ScreenUtil;
import com.midavex.client.widgets.RecycleItemTouchHelper;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class WordDetailAdapter extends BaseAdapter<DetailWordBean.DataBean, WordDetailAdapter.ViewHolder> implements RecycleItemTouchHelper.ItemTouchHelperCallback {

    public int phoneticMode = 1;   //1：英音，其他：美音

    public WordDetailAdapter(ItemClickListener iItemClickListener) {
        super(iItemClickListener);
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Every holder is inflated from item_word_study_detail and given the adapter's own
        // ItemClickListener.
        return new ViewHolder(inflateItemView(R.layout.item_word_study_detail, parent), getItemClickListener());
    }

    @Override
    public void bindView(ViewHolder baseHolder, int RealPos) {

        // The cast requires rlWordDetail to be the row's root view, whose parent is the
        // RecyclerView; on a 360dp wide screen the card is 360 - 64 = 296dp wide, with 2dp side
        // margins, 70dp above and 6dp below.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseHolder.rlWordDetail.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 64);
        layoutParams.setMargins(DensityUtils.dip2px(getContext(),2), DensityUtils.dip2px(getContext(),70), DensityUtils.dip2px(getContext(),2), DensityUtils.dip2px(getContext(),6));
        baseHolder.rlWordDetail.setLayoutParams(layoutParams);
        // A null or empty phonetic leaves the line blank rather than showing the 英 or 美 prefix
        // alone.
        if (phoneticMode == 1) {
            baseHolder.tvPhonetic.setText(TextUtils.isEmpty(getItem(RealPos).getPhoneticEm()) ? "" : ("英 " + getItem(RealPos).getPhoneticEm()));
        } else {
            baseHolder.tvPhonetic.setText(TextUtils.isEmpty(getItem(RealPos).getPhoneticAm()) ? "" : "美 " + getItem(RealPos).getPhoneticAm());
        }
        baseHolder.tvStudyWord.setText(getItem(RealPos).getWord());
        // A word original takes precedence over examples, and only the first entry of either list
        // is shown.
        if (getItem(RealPos).getWordOriginals() != null && getItem(RealPos).getWordOriginals().size() > 0) {
            baseHolder.tvStudySentCl.setText("机经原句");
            baseHolder.tvStudySentCl.setVisibility(View.VISIBLE);
            baseHolder.tvStudySent.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the translation line, which an
            // original has no use for.
            baseHolder.tvStudySentTrans.setVisibility(View.INVISIBLE);
            SpannableStringBuilder spannableStringBuilder = buildHighlightedSentence(getItem(RealPos).getWordOriginals().get(0).getOriginal(), getItem(RealPos).getWord());
            // null means the word was not found or ends the sentence, so the plain sentence is
            // shown without highlighting.
            if (spannableStringBuilder != null) {
                baseHolder.tvStudySent.setText(spannableStringBuilder);
            } else {
                baseHolder.tvStudySent.setText(getItem(RealPos).getWordOriginals().get(0).getOriginal());
            }
        } else if (getItem(RealPos).getExampleList() != null && getItem(RealPos).getExampleList().size() > 0) {
            baseHolder.tvStudySentCl.setText("例句");
            baseHolder.tvStudySentCl.setVisibility(View.VISIBLE);
            baseHolder.tvStudySent.setVisibility(View.VISIBLE);
            baseHolder.tvStudySentTrans.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = buildHighlightedSentence(getItem(RealPos).getExampleList().get(0).getEnglish(), getItem(RealPos).getWord());
            if (spannableStringBuilder != null) {
                baseHolder.tvStudySent.setText(spannableStringBuilder);
            } else {
                baseHolder.tvStudySent.setText(getItem(RealPos).getExampleList().get(0).getEnglish());
            }
            baseHolder.tvStudySentTrans.setText(getItem(RealPos).getExampleList().get(0).getChinese());
        } else {
            baseHolder.tvStudySentCl.setVisibility(View.INVISIBLE);
            baseHolder.tvStudySent.setVisibility(View.INVISIBLE);
            baseHolder.tvStudySentTrans.setVisibility(View.INVISIBLE);
        }
        // Only the value 1 shows the collected icon; any other value shows the uncollected one.
        if (getItem(RealPos).getIsCollection() == 1) {
            baseHolder.ivCollect.setImageResource(R.drawable.collect_191126);
        } else {
            baseHolder.ivCollect.setImageResource(R.drawable.collect_no_191126);
        }
        // The play icon follows the audio of the phonetic mode shown.
        if (phoneticMode == 1) {
            baseHolder.ivPlay.setVisibility(TextUtils.isEmpty(getItem(RealPos).getAudioEm()) ? View.INVISIBLE : View.VISIBLE);
        } else {
            baseHolder.ivPlay.setVisibility(TextUtils.isEmpty(getItem(RealPos).getAudioAm()) ? View.INVISIBLE : View.VISIBLE);
        }
        baseHolder.tvStudyTrans.setText(getItem(RealPos).getTranslation());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDelete(int pos) {
        // Does nothing when getData() is null or empty; otherwise pos must be a valid index into it.
        if (getData() != null && getData().size() > 0) {
            getData().remove(pos);
        }
    }


    /**
     * 生成例句和原句中的单词高亮显示
     *
     * @param sentence 句子
     * @param word     单词
     */
    public final SpannableStringBuilder buildHighlightedSentence(String sentence, String word) {
        SpannableStringBuilder spannableStringBuilder = null;
        int wordStartIndex = sentence.toUpperCase().indexOf(word.toUpperCase());
        int wordLength = word.length();
        int sentenceLength = sentence.length();
        //单词未找到或位于句尾时不做处理，返回null
        if (wordStartIndex != -1 && sentenceLength > wordStartIndex + wordLength) {
            spannableStringBuilder = new SpannableStringBuilder();
            String s1 = sentence.substring(0, wordStartIndex);
            String s2 = sentence.substring(wordStartIndex + wordLength, sentenceLength);
            String s3 = sentence.substring(wordStartIndex, wordStartIndex + wordLength);
            // sp2 holds the matched text s3 and alone gets #000000 and bold; the parts before and
            // after it get #333333.
            Spannable sp1 = Spannable.Factory.getInstance().newSpannable(s1);
            Spannable sp2 = Spannable.Factory.getInstance().newSpannable(s3);
            Spannable sp3 = Spannable.Factory.getInstance().newSpannable(s2);
            // Each span covers its whole part, so the styles stay with that part once the three
            // are appended in sentence order.
            sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new StyleSpan(Typeface.BOLD), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(sp1);
            spannableStringBuilder.append(sp2);
            spannableStringBuilder.append(sp3);
        }
        return spannableStringBuilder;
    }

    /**
     * 设置音标模式，1英音，其他美音
     */
    public void setPhoneticMode(int phoneticMode) {
        this.phoneticMode = phoneticMode;
        // notifyDataSetChanged rebinds every row, since each row's phonetic text and play icon
        // visibility both depend on the mode.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivLarge;
        public TextView tvStudyWord;
        public TextView tvPhonetic;
        public TextView tvStudyTransCl;
        public TextView tvStudyTrans;
        public TextView tvStudySentCl;
        public TextView tvStudySent;
        public TextView tvStudySentTrans;
        public ImageView ivMaster;
        public ImageView ivCollect;
        public ImageView ivPlay;
        public ShadowRelativeLayout rlWordDetail;

        public ViewHolder(View itemView, ItemClickListener iItemClickListener) {
            super(itemView, iItemClickListener);
            // ButterKnife.bind must come first: it fills the fields through
            // WordDetailAdapter$ViewHolder_ViewBinding, and until then the views used below are
            // null.
            ButterKnife.bind(this, itemView);
            // The holder itself is the listener for the large image, the play, collect and master
            // icons and the whole row, so every click in the row goes to its click handling.
            ivLarge.setOnClickListener(this);
            ivPlay.setOnClickListener(this);
            ivCollect.setOnClickListener(this);
            ivMaster.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }
    }

}
