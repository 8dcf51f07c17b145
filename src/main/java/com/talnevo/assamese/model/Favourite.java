package com.talnevo.assamese.model;

/**
 * The reply of getSuggestedVideos and setFavouriteVideo. No screen reads its fields yet.
 */
public class Favourite {
}
