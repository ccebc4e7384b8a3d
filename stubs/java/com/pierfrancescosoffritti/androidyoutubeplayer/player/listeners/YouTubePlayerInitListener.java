// Stand-in for the YouTube player's init listener (com.pierfrancescosoffritti.androidyoutubeplayer,
// not served here): told of the player once the view is initialised.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
