/*
 * A service that only handles a stop request: it releases and clears the shared static player,
 * then stops itself.
 */
package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.onlinemp3;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Holds the app's one player; action.ACTION_STOP releases it and stops the service.
 */
public class PlayerService extends Service {

    public static ExoPlayer exoPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action, or a null intent, leaves both the player and the service running.
        if (intent != null && "action.ACTION_STOP".equals(intent.getAction())) {
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
            stopSelf();
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
