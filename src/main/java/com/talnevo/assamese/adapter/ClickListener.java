package com.talnevo.assamese.adapter;

import android.view.View;

/**
 * Receives the taps and long presses that RecyclerTouchListener finds on a list's rows.
 */
public interface ClickListener {

    /**
     * The position is the adapter position, and can be RecyclerView.NO_POSITION for a row that is
     * leaving the list.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
