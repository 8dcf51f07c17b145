/*
 * Carries three video lists (trending, user-watching and new videos) as the response type of
 * ApiService.getTrendingFragment. The fields stay null until they are set, and each getter returns
 * the stored list itself rather than a copy.
 */
package com.talnevo.assamese.model;

import java.util.ArrayList;

public class Trending {

    private ArrayList<Video> trendingVideos;
    private ArrayList<Video> userWatchingVideos;

    public ArrayList<Video> getTrendingVideos() {
        return trendingVideos;
    }

    public void setTrendingVideos(ArrayList<Video> trendingVideos) {
        this.trendingVideos = trendingVideos;
    }

    public ArrayList<Video> getUserWatchingVideos() {
        return userWatchingVideos;
    }

    public void setUserWatchingVideos(ArrayList<Video> userWatchingVideos) {
        this.userWatchingVideos = userWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    private ArrayList<Video> newVideos;

}
