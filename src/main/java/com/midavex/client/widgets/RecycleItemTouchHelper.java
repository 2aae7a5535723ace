/*
 * Turns an adapter-side callback into an ItemTouchHelper.Callback that gives every item the same
 * drag and swipe directions and passes moves and swipes on as adapter positions.
 */
package com.midavex.client.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback that hands long-press drags and swipes to the adapter: a drag moves an item,
 * a swipe deletes it.
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperCallback helperCallback;
    private final int dragFlags;
    private final int swipeFlags;

    public RecycleItemTouchHelper(ItemTouchHelperCallback helperCallback, int dragFlags, int swipeFlags) {
        this.helperCallback = helperCallback;
        this.dragFlags = dragFlags;
        this.swipeFlags = swipeFlags;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The flags are fixed in the constructor, so every item allows the same directions.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        helperCallback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Always true, so the helper treats each move as done; the data itself changes only in
        // onItemMove.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on, so a swipe in any allowed direction deletes the
        // item.
        helperCallback.onItemDelete(viewHolder.getAdapterPosition());
    }

    public interface ItemTouchHelperCallback {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDelete(int pos);
    }
}
