package com.calrevan.client.ui.manager;

/**
 * A chat's video playback. The face-to-face chat makes one with its rows and plays no video yet
 * (its rows are voices, pictures, texts and notices), so it holds nothing.
 */
public class VideoPlayManager {
}
