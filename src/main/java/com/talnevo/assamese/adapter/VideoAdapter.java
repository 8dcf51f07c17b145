/*
 * Lists videos as text rows built from the item_video layout, one per element and in list order.
 * The videos list is package-visible so that subclasses in this package, such as FavouriteAdapter,
 * can change it, after which the caller must notify the adapter.
 */
package com.talnevo.assamese.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnevo.assamese.R;
import com.talnevo.assamese.model.Video;

import java.util.List;

/**
 * One item per video, showing its title.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    final List<Video> videos;

    /**
     * Every caller passes false as the third argument, so nothing reads it.
     */
    public VideoAdapter(Context context, List<Video> videos, boolean option) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return videos.size();
    }
}
