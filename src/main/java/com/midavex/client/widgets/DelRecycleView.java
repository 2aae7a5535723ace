package com.midavex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The study screen's horizontal card list. Cards are paged sideways by the list itself and
 * deleted by an upward swipe, which the attached ItemTouchHelper receives through the list's own
 * touch handling; the list never scrolls vertically, so the two gestures do not compete.
 */
public class DelRecycleView extends RecyclerView {

    public DelRecycleView(@NonNull Context context) {
        super(context);
    }

    public DelRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DelRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
