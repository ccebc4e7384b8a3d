// Stand-in for the YouTube player's listener (com.pierfrancescosoffritti.androidyoutubeplayer,
// not served here): onReady() is told when the player is ready.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    public void onReady() {
    }
}
