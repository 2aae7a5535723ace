/*
 * Turns the sections of the number reaction home into one flat list of group rows, inflated from
 * item_num_index and labelled with the group name. The constructor copies the groups once, so the
 * rows stay fixed afterwards. A tap goes out over the default EventBus rather than a callback, so
 * any registered subscriber for SelectReactionEvent handles it.
 */
package com.ellero.client.ui.numreaction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellero.client.R;
import com.ellero.client.event.SelectReactionEvent;
import com.ellero.client.module.numreaction.NumReactionIndexData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the number groups of every section, in order, one row each. Picking a row posts a
 * SelectReactionEvent with that group.
 */
public class NumIndexListAdapter extends RecyclerView.Adapter<NumIndexListAdapter.ViewHolder> {
    /**
     * Filled only by the constructor; no method here changes it later.
     */
    private final List<NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean> groups = new ArrayList<>();

    public NumIndexListAdapter(List<NumReactionIndexData.DataBean.NumberOrYearsBean> sections) {
        // Null sections, null entries and sections without groups are skipped. For example, the
        // sections [A with 2 groups, null, B with null groups, C with 1 group] give 3 rows.
        if (sections != null) {
            for (NumReactionIndexData.DataBean.NumberOrYearsBean section : sections) {
                if (section != null && section.getNumberGroups() != null) {
                    groups.addAll(section.getNumberGroups());
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_num_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean group = groups.get(position);
        holder.tvGroupName.setText(group.getGroupName());
        // The listener is set again on every bind, so a recycled row posts the group it shows now,
        // not an earlier one.
        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(new SelectReactionEvent(group)));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGroupName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Found once per holder and reused across binds.
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
