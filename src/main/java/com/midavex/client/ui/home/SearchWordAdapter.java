package com.midavex.client.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.midavex.client.R;
import com.midavex.client.module.word.SearchWordBean;

/**
 * Rows of a word list: a word (or a group) and its detail line, as in the home search list and
 * the lexicon's word list, error book and review screens. A tap on a row reports its position to
 * the click listener.
 */
public class SearchWordAdapter extends BaseAdapter<SearchWordBean, SearchWordAdapter.ViewHolder> {

    public SearchWordAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(R.layout.item_search_word, parent), getItemClickListener());
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        holder.tvWord.setText(getItem(position).getTopic_word());
        holder.tvTranslation.setText(getItem(position).getTranslation());
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView tvWord;
        public TextView tvTranslation;

        public ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            tvWord = itemView.findViewById(R.id.tv_word);
            tvTranslation = itemView.findViewById(R.id.tv_translation);
            itemView.setOnClickListener(this);
        }
    }
}
