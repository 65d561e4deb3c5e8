package com.calrevan.client.views;

/**
 * Marks a list adapter whose rows follow the list as it scrolls (the video list's covers); it asks
 * for nothing more of its adapter.
 */
public interface ScrollableListener {
}
