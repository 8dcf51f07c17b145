/*
 * Builds one page per video only when the pager asks for it, each page an item_video view showing
 * the title. ViewPager tracks the page view itself as the key object, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.talnevo.assamese.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnevo.assamese.R;
import com.talnevo.assamese.model.Video;

import java.util.ArrayList;

/**
 * A pager with one page per video, showing its title.
 */
public class TrendingViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Video> videos;

    public TrendingViewPagerAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // The count is read live from the caller's list, so changing that list requires
        // notifyDataSetChanged before the pager sees it.
        return videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root of item_video must be a TextView for this cast. attachToRoot is false because
        // the view is added to the container just below, which instantiateItem must do itself.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_video, container, false);
        page.setText(videos.get(position).getTitle());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
