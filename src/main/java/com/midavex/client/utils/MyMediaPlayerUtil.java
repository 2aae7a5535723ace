/*
 * Plays one audio URL at a time through a single MediaPlayer field. PlayAudio stops and releases
 * the previous player, creates a new one and prepares it asynchronously, starting it once ready.
 * Its listener gets one onCompletion call on finish, on error, on setup failure, or at once for an
 * empty URL. A player stopped by a newer call is released without its listener being called.
 */
package com.midavex.client.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/**
 * One shared MediaPlayer for word audio; a new PlayAudio call stops whatever is playing.
 */
public class MyMediaPlayerUtil {
    private static final String TAG = "MyMediaPlayerUtil";
    private static MyMediaPlayerUtil instance;
    private MediaPlayer mediaPlayer;

    public static synchronized MyMediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MyMediaPlayerUtil();
        }
        return instance;
    }

    /**
     * Streams the url and calls the listener when it ends or fails to play.
     */
    public void PlayAudio(String url, MediaPlayer.OnCompletionListener listener) {
        stop();
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                // Callers that reset their UI on completion still do so, with a null player.
                listener.onCompletion(null);
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Stored before preparing, so a later stop can release it while it is still preparing.
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(url);
            // Playback starts only after prepareAsync finishes, so streaming never blocks the
            // caller.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                release(mp);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "play error " + what + " for " + url);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                release(mp);
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            release(player);
            if (listener != null) {
                listener.onCompletion(null);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            release(player);
        }
    }

    private void release(MediaPlayer player) {
        if (player == null) {
            return;
        }
        player.release();
        // A late callback from an older player releases only that player and leaves a newer
        // current one in place.
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
