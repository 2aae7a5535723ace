/*
 * Closing screen of a practice. It reads "errorMode" for the title and "wordsData" for the
 * results. It tallies those results into three counts for the summary line and lists each word
 * with its coloured status. The anonymous adapter reads the same words list that the tally loop
 * walks.
 */
package com.midavex.client.ui.practice.practicefinish;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.presenter.BasePresenter;
import com.midavex.client.module.word.WordVerifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * End of a practice: counts and lists the words of "wordsData" by their result (1 right, 2
 * mastered, 3 or 4 wrong).
 */
public class PracticeFinishActivity extends BaseActivity<BasePresenter> {

    /**
     * Filled once in initView before the adapter is attached, and never changed afterwards, so
     * getItemCount stays stable.
     */
    public final List<WordVerifyBean.DataBean> words = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_finish;
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen makes no requests, so it has no presenter.
        return null;
    }

    @Override
    public void initView() {
        // With no extras the title falls back to the group wording and the list stays empty, with
        // all counts 0.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getBoolean("errorMode", false) ? "错词练习完成" : "本组练习完成");
        initTitleBar();
        findViewById(R.id.tv_finish_back).setOnClickListener(v -> finish());
        WordVerifyBean bean = (WordVerifyBean) extras.getSerializable("wordsData");
        if (bean != null && bean.getData() != null) {
            words.addAll(bean.getData());
        }
        // Example: statuses 1, 4, 2 and 3 give right 1, mastered 1 and wrong 2.
        int right = 0;
        int mastered = 0;
        int wrong = 0;
        for (WordVerifyBean.DataBean word : words) {
            if (word.getWordStatus() == 1) {
                right++;
            } else if (word.getWordStatus() == 2) {
                mastered++;
            } else {
                // Everything other than 1 or 2 lands here, including 3, 4 and 0.
                wrong++;
            }
        }
        ((TextView) findViewById(R.id.tv_finish_summary)).setText("正确 " + right + " 个，错误 " + wrong + " 个，已掌握 " + mastered + " 个");
        RecyclerView rvWords = findViewById(R.id.rv_finish_words);
        rvWords.setLayoutManager(new LinearLayoutManager(this));
        rvWords.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_finish_word, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // wrap the inflated item.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row's views are looked up on every bind, because the holder keeps no
                // references.
                WordVerifyBean.DataBean word = words.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_finish_word)).setText(word.getWord());
                ((TextView) holder.itemView.findViewById(R.id.tv_finish_trans)).setText(word.getTranslation());
                TextView status = holder.itemView.findViewById(R.id.tv_finish_status);
                // Same three-way split as the tally loop, so the list colours agree with the
                // summary counts.
                if (word.getWordStatus() == 1) {
                    status.setText("正确");
                    status.setTextColor(Color.parseColor("#1ecb9a"));
                } else if (word.getWordStatus() == 2) {
                    status.setText("已掌握");
                    status.setTextColor(Color.parseColor("#3377ff"));
                } else {
                    status.setText("错误");
                    status.setTextColor(Color.parseColor("#ff4350"));
                }
            }

            @Override
            public int getItemCount() {
                return words.size();
            }
        });
    }
}
