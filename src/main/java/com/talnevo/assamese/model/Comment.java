package com.talnevo.assamese.model;

/**
 * One comment of a video, as getComments lists them. No screen reads its fields yet.
 */
public class Comment {
}
