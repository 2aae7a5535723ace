/*
 * Stand-in for Dreamliner's RvHelper com.dreamliner.rvhelper.interfaces.ItemClickListener (not the
 * real library).
 */
package com.dreamliner.rvhelper.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
