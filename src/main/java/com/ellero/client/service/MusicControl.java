package com.ellero.client.service;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one background music player of the app, so that any screen can stop it.
 */
public class MusicControl {
    private static MusicControl instance;

    private MediaPlayer mediaPlayer;

    public static synchronized MusicControl getInstance(Context context) {
        if (instance == null) {
            instance = new MusicControl();
        }
        return instance;
    }

    /**
     * Stops and releases the playing music, if any.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
