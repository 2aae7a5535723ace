/*
 * Stand-in for Dreamliner's RvHelper com.dreamliner.rvhelper.adapter.BaseAdapter (not the real
 * library). It owns its own list: setData and updateData copy the given items in.
 */
package com.dreamliner.rvhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<T> dataList = new ArrayList<>();
    private final ItemClickListener itemClickListener;
    private Context context;

    public BaseAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindView(VH holder, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createCustomViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindView((VH) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public View inflateItemView(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /** The context of the RecyclerView this adapter is attached to. */
    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        setData(data);
    }

    public void remove(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
