package com.talnevo.assamese.adapter;

import android.app.Activity;

import com.talnevo.assamese.model.Video;

import java.util.ArrayList;

/**
 * The home screen's pager of recommended videos: the same pages as TrendingViewPagerAdapter.
 */
public class RecommendedViewpagerAdapter extends TrendingViewPagerAdapter {

    /**
     * The activity serves as the Context that inflates each page.
     */
    public RecommendedViewpagerAdapter(Activity activity, ArrayList<Video> videos) {
        super(activity, videos);
    }
}
