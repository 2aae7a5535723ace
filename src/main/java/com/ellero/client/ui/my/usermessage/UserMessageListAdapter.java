/*
 * Shows messages as rows inflated from item_user_message, each with its title, content and
 * creation time. The adapter keeps its own copy of the list. setData empties that copy, copies the
 * new data in and redraws, so later changes to the caller's list are not shown. getItemCount
 * decides whether UserMessageListActivity shows its empty view.
 */
package com.ellero.client.ui.my.usermessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellero.client.R;
import com.ellero.client.module.user.UserMessageData;

import java.util.ArrayList;
import java.util.List;

public class UserMessageListAdapter extends RecyclerView.Adapter<UserMessageListAdapter.ViewHolder> {
    /**
     * Never null and empty at the start, so no rows are shown before the first reply.
     */
    private final List<UserMessageData.DataBean> messages = new ArrayList<>();

    /**
     * Replaces the shown messages; null shows none.
     */
    public void setData(List<UserMessageData.DataBean> data) {
        messages.clear();
        if (data != null) {
            messages.addAll(data);
        }
        // Redraws every row, since any number of items may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserMessageData.DataBean message = messages.get(position);
        holder.tvMessageTitle.setText(message.getTitle());
        holder.tvMessageContent.setText(message.getContent());
        holder.tvMessageTime.setText(message.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMessageTitle;
        public TextView tvMessageContent;
        public TextView tvMessageTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused each time the row is bound.
            tvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
        }
    }
}
