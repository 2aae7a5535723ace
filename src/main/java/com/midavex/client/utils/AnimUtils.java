package com.midavex.client.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.widget.ImageView;

/**
 * Plays word audio with a speaker animation on the tapped icon, and the short right/wrong
 * sounds of practice. Only one icon animates at a time.
 */
public class AnimUtils {
    private static AnimUtils instance;
    private ImageView playingView;
    private int playingEndRes;
    private ToneGenerator toneGenerator;

    public static synchronized AnimUtils getInstance() {
        if (instance == null) {
            instance = new AnimUtils();
        }
        return instance;
    }

    /**
     * Shows animRes on the view while url plays, then puts endRes back. Starting another
     * animation first resets the previous icon.
     */
    public void startPlayAnim(ImageView view, int animRes, String url, int endRes) {
        if (view == null) {
            return;
        }
        stopAnim();
        playingView = view;
        playingEndRes = endRes;
        view.setImageResource(animRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        MyMediaPlayerUtil.getInstance().PlayAudio(url, mp -> {
            if (playingView == view) {
                stopAnim();
            }
        });
    }

    /**
     * A rising tone for a right answer, a falling one for a wrong answer.
     */
    public void playRightSound(Context context, boolean right) {
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                // no audio output available
                return;
            }
        }
        toneGenerator.startTone(right ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
    }

    private void stopAnim() {
        if (playingView != null) {
            Drawable drawable = playingView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            playingView.setImageResource(playingEndRes);
            playingView = null;
        }
    }

    /**
     * Stops audio and animation and frees the tone player; called when a screen goes away.
     */
    public void clear() {
        MyMediaPlayerUtil.getInstance().stop();
        stopAnim();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
