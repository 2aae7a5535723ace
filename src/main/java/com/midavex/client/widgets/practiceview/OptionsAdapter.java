/*
 * Renders each choice of a question into an item_practice_option row, colouring it from the
 * option's isRight value and from whether the question has been answered.
 */
package com.midavex.client.widgets.practiceview;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midavex.client.R;
import com.midavex.client.module.practice.PracticeListBean;

import java.util.List;

/**
 * The choices of a choice question. An option's isRight marks it after the answer: 1 right
 * (green), 2 the wrong pick (red), 3 the "not sure" pick (orange); the rest are greyed once the
 * question is answered.
 */
public class OptionsAdapter extends BaseQuickAdapter<PracticeListBean.DataBean.SelectsBean, BaseViewHolder> {

    /**
     * Only changes the greying of unmarked options; call refreshOptions after setAnswered so rows
     * already on screen are redrawn.
     */
    public boolean answered = false;

    public OptionsAdapter(List<PracticeListBean.DataBean.SelectsBean> data) {
        super(R.layout.item_practice_option, data);
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void refreshOptions() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeListBean.DataBean.SelectsBean item) {
        helper.setText(R.id.tv_option, item.getContent());
        // Registers the option text for the base adapter's child-click callback, which is how a
        // pick is reported to the screen.
        helper.addOnClickListener(R.id.tv_option);
        TextView option = helper.getView(R.id.tv_option);
        switch (item.getIsRight()) {
            case 1:
                option.setBackgroundResource(R.drawable.bg_option_right);
                option.setTextColor(Color.WHITE);
                break;
            case 2:
                option.setBackgroundResource(R.drawable.bg_option_wrong);
                option.setTextColor(Color.WHITE);
                break;
            case 3:
                option.setBackgroundResource(R.drawable.bg_option_unsure);
                option.setTextColor(Color.WHITE);
                break;
            default:
                // Any other isRight value, 0 included, is drawn as a plain option, with light grey
                // text once answered and dark grey text before.
                option.setBackgroundResource(R.drawable.bg_option_normal);
                option.setTextColor(Color.parseColor(answered ? "#cccccc" : "#333333"));
                break;
        }
    }
}
