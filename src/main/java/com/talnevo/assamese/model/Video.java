package com.talnevo.assamese.model;

/**
 * One video: its title and the id of the category it belongs to.
 */
public class Video {

    private String title;
    /**
     * Matches Category.getId, which is how a video finds its category's row.
     */
    private int categoryId;

    public String getTitle() {
        return title;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
