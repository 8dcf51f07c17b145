package com.talnevo.assamese.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A divider between the rows of a list, drawn with the theme's list divider.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    /**
     * Orientation is DividerItemDecoration.HORIZONTAL or VERTICAL and is passed on unchanged.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        super(context, orientation);
    }
}
