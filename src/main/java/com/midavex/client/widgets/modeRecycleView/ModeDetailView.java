/*
 * Shows the practice modes in a RecyclerView and keeps their ranks and the current lexicon's mode
 * list in step. Taps go from ModeAdapter's click listener to toggle, and drags go from the
 * ItemTouchHelper to onItemMove through this view's callback. Each of these edits the ranks on the
 * shared DataBean objects, refreshes the rows, and then calls saveModeList to rewrite the
 * lexicon's list from the ranks. setInfo must come first, since every other path reads the modes
 * list it fills.
 */
package com.midavex.client.widgets.modeRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavex.client.R;
import com.midavex.client.common.Constants;
import com.midavex.client.module.word.PracticeModeBean;
import com.midavex.client.widgets.RecycleItemTouchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The practice modes as a list. A mode's isSelect is its rank among the chosen modes (1 first,
 * 0 not chosen). Tapping a mode chooses it as the last one or drops it; dragging reorders the
 * list. After each change the chosen ids, in rank order, become the current lexicon's mode list,
 * which the practice reads.
 */
public class ModeDetailView extends FrameLayout implements RecycleItemTouchHelper.ItemTouchHelperCallback {

    public RecyclerView rvModes;
    /**
     * Holds the same DataBean objects the caller passed to setInfo, so rank changes show through
     * the caller's beans too.
     */
    public final List<PracticeModeBean.DataBean> modes = new ArrayList<>();
    public final ModeAdapter adapter = new ModeAdapter();

    public ModeDetailView(Context context) {
        this(context, null);
    }

    public ModeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rvModes = new RecyclerView(context);
        rvModes.setLayoutManager(new LinearLayoutManager(context));
        rvModes.setAdapter(adapter);
        addView(rvModes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Routes drag gestures on the list to this view's onItemMove through the
        // RecycleItemTouchHelper callback.
        new ItemTouchHelper(new RecycleItemTouchHelper(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0)).attachToRecyclerView(rvModes);
    }

    /**
     * Replaces the list, and null leaves it empty; ranks are shown as given, and nothing is saved
     * until the first change.
     */
    public void setInfo(List<PracticeModeBean.DataBean> data) {
        modes.clear();
        if (data != null) {
            modes.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses an unchosen mode as the last rank, or drops a chosen one and closes the gap.
     */
    public void toggle(int position) {
        PracticeModeBean.DataBean mode = modes.get(position);
        // Dropping rank r moves every higher rank down by one, so the ranks stay 1 to n with no
        // gap: ranks 1, 2, 3 with the second mode dropped become 1, 0, 2.
        if (mode.getIsSelect() > 0) {
            int rank = mode.getIsSelect();
            mode.setIsSelect(0);
            for (PracticeModeBean.DataBean other : modes) {
                if (other.getIsSelect() > rank) {
                    other.setIsSelect(other.getIsSelect() - 1);
                }
            }
        } else {
            // The new rank is one above the highest: with ranks 1 and 2 taken the mode gets 3, and
            // with none taken it gets 1.
            int max = 0;
            for (PracticeModeBean.DataBean other : modes) {
                max = Math.max(max, other.getIsSelect());
            }
            mode.setIsSelect(max + 1);
        }
        // Full refresh, since one tap can change the ranks of many rows.
        adapter.notifyDataSetChanged();
        saveModeList();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Out-of-range positions are ignored rather than passed to the swap.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= modes.size() || toPosition >= modes.size()) {
            return;
        }
        Collections.swap(modes, fromPosition, toPosition);
        // Chosen modes are re-ranked in their new list order.
        int rank = 1;
        // Example: rows [A rank 1, B rank 2] swapped become [B, A], then B gets 1 and A gets 2;
        // unchosen rows keep 0.
        for (PracticeModeBean.DataBean mode : modes) {
            if (mode.getIsSelect() > 0) {
                mode.setIsSelect(rank++);
            }
        }
        // notifyItemMoved animates the swap, and the range change rebinds every row so the new
        // rank numbers appear.
        adapter.notifyItemMoved(fromPosition, toPosition);
        adapter.notifyItemRangeChanged(0, modes.size());
        saveModeList();
    }

    @Override
    public void onItemDelete(int pos) {
        // Modes are never removed from the list.
    }

    private void saveModeList() {
        // Without a current lexicon or its list there is nowhere to save, and the ranks live only
        // in the beans.
        if (Constants.User.currentLexicon == null || Constants.User.currentLexicon.getModeList() == null) {
            return;
        }
        List<PracticeModeBean.DataBean> chosen = new ArrayList<>();
        for (PracticeModeBean.DataBean mode : modes) {
            if (mode.getIsSelect() > 0) {
                chosen.add(mode);
            }
        }
        // Sorting by rank turns list order into choice order: ranks 2 and 1 on rows 0 and 1 are
        // saved as the id of row 1, then the id of row 0.
        Collections.sort(chosen, (o1, o2) -> Integer.compare(o1.getIsSelect(), o2.getIsSelect()));
        List<Integer> modeList = Constants.User.currentLexicon.getModeList();
        // The lexicon's own list object is edited in place, so anything holding that list sees the
        // new ids.
        modeList.clear();
        for (PracticeModeBean.DataBean mode : chosen) {
            modeList.add(mode.getId());
        }
    }

    public class ModeAdapter extends RecyclerView.Adapter<ModeHolder> {
        @NonNull
        @Override
        public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ModeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_mode, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
            PracticeModeBean.DataBean mode = modes.get(position);
            holder.tvName.setText(mode.getName());
            // Unchosen modes show an empty rank with the unselected background.
            holder.tvRank.setText(mode.getIsSelect() > 0 ? String.valueOf(mode.getIsSelect()) : "");
            holder.tvRank.setBackgroundResource(mode.getIsSelect() > 0 ? R.drawable.bg_mode_selected : R.drawable.bg_mode_unselected);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time because drags can move the row after it was
                // bound.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    toggle(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return modes.size();
        }
    }

    public static class ModeHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvRank;

        public ModeHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_mode_name);
            tvRank = itemView.findViewById(R.id.tv_mode_rank);
        }
    }
}
