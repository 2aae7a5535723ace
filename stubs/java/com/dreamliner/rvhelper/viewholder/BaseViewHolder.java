/*
 * Stand-in for Dreamliner's RvHelper com.dreamliner.rvhelper.viewholder.BaseViewHolder (not the real
 * library): views that get this holder as their click listener report the click with the holder's
 * adapter position.
 */
package com.dreamliner.rvhelper.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ItemClickListener itemClickListener;

    public BaseViewHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(view, position);
        }
    }
}
