package com.talnevo.assamese.model;

import java.util.ArrayList;

/**
 * The home screen's reply: the recommended videos, the categories, and the videos that are sorted
 * into one row per category.
 */
public class CategoryVideo {

    /**
     * Gson fills these by field name. A key missing from the reply leaves its field null, so each
     * getter may return null.
     */
    private ArrayList<Video> recommendedVideos;
    private ArrayList<Category> categories;
    private ArrayList<Video> videos;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
