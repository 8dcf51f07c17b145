/*
 * Feeds each touch over a row to a GestureDetector and reports what it recognises for the row
 * under the finger. Taps are reported from onInterceptTouchEvent, and long presses from the
 * detector's own callback once the press lasts long enough. Both find the row with
 * findChildViewUnder and pass its adapter position. It never intercepts, so scrolling and the rows
 * still get their events.
 */
package com.talnevo.assamese.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a row of the list into ClickListener.onClick and a long press into onLongClick,
 * each with the row's view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true when the finger lifts is what makes the detector's onTouchEvent
                // report a tap, which onInterceptTouchEvent then turns into onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A press over empty space, between or after the rows, finds no child and reports
                // nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The event reaches the detector only when a row is under it, so touches that land outside
        // any row are not tracked.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
            // being removed, and that value is passed on unchanged.
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false keeps this a pure listener, so the list still scrolls and its rows still
        // receive the touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
