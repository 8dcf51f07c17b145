package com.talnevo.assamese.adapter;

import android.content.Context;

import com.talnevo.assamese.model.Video;

import java.util.ArrayList;

/**
 * The favourite videos, one item each, from which removeAll takes videos away.
 */
public class FavouriteAdapter extends VideoAdapter {

    public FavouriteAdapter(Context context, ArrayList<Video> videos) {
        super(context, videos, false);
    }

    /**
     * Takes the given videos out of this adapter's list; the caller then notifies the change.
     */
    public void removeAll(ArrayList<Video> removed) {
        // Video has no equals of its own, so this matches by identity: only the very objects held
        // in this list are taken out.
        videos.removeAll(removed);
    }
}
