package com.talnevo.assamese.model;

/**
 * A video category as the server lists it: its numeric id and the title shown for it.
 */
public class Category {

    /**
     * Gson fills these fields from the JSON keys id and title; there are no setters.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
