// Stand-in for the YouTube player (com.pierfrancescosoffritti.androidyoutubeplayer, not served
// here): it reports ready at once and keeps the video id and start second it was asked to load.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayer {

    public String videoId;
    public float startSeconds;

    public void addListener(AbstractYouTubePlayerListener listener) {
        listener.onReady();
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        this.startSeconds = startSeconds;
    }
}
