/*
 * Holds the five video lists that the home screen endpoint returns, each as a plain field with a
 * getter and setter and no other logic. ApiService.getHomeFragment declares this class as its
 * response type, so the fields are filled from that single reply. Each field stays null until it
 * is set. Each getter returns the stored list itself rather than a copy, so edits made through it
 * change this model.
 */
package com.talnevo.assamese.model;

import java.util.ArrayList;

public class HomeFragmentModel {
    private ArrayList<Video> recommendedVideos;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    private ArrayList<Video> continueWatchingVideos;
    private ArrayList<Video> newVideos;

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }

    private ArrayList<Video> evergreensongs;
    private ArrayList<Video> oldsongs;
}
