package com.talnevo.assamese.model;

/**
 * The ad that getAds returns. No screen reads its fields yet.
 */
public class Ad {
}
