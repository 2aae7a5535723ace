/*
 * Drives one MediaRecorder and one MediaPlayer behind three image buttons. The record button
 * switches between startRecording and stopRecording based on the recording flag, the play button
 * replays the file they write, and the standard button plays the word's audio through AnimUtils.
 * startRecording and playRecording both release any running player first, and playRecording does
 * nothing while recording is in progress. The owner sets the word with setWordData and calls
 * release when the view goes away.
 */
package com.midavex.client.widgets.practiceview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.midavex.client.R;
import com.midavex.client.module.word.DetailWordBean;
import com.midavex.client.utils.AnimUtils;

import java.io.File;

/**
 * Lets the learner record the word and compare: the first tap on the microphone starts recording,
 * the second stops it; the learner's recording and the word's own audio can then be played.
 * Recording needs the RECORD_AUDIO permission, which is asked for when missing.
 */
public class RecordView extends RelativeLayout {

    /**
     * Request code for the permission dialog; the Activity receives the permission result under
     * it, and the learner must tap again, since the request itself does not start recording.
     */
    public static final int REQUEST_RECORD_AUDIO = 0x301;

    public ImageView ivRecord;
    public ImageView ivRecordPlay;
    public ImageView ivStandardPlay;
    public TextView tvRecordTip;
    public RecordCallback callback;
    public DetailWordBean.DataBean wordData;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public boolean recording = false;
    /**
     * A single cache file that each recording overwrites, so only the latest take can be played.
     */
    public File recordFile;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_practice_record, this);
        ivRecord = findViewById(R.id.iv_record);
        ivRecordPlay = findViewById(R.id.iv_record_play);
        ivStandardPlay = findViewById(R.id.iv_standard_play);
        tvRecordTip = findViewById(R.id.tv_record_tip);
        recordFile = new File(context.getCacheDir(), "practice_record.m4a");
        ivRecord.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        ivRecordPlay.setOnClickListener(v -> playRecording());
        ivStandardPlay.setOnClickListener(v -> {
            if (wordData == null) {
                return;
            }
            // Prefers AudioEm and falls back to AudioAm; with neither, nothing plays.
            String audio = !TextUtils.isEmpty(wordData.getAudioEm()) ? wordData.getAudioEm() : wordData.getAudioAm();
            if (!TextUtils.isEmpty(audio)) {
                AnimUtils.getInstance().startPlayAnim(ivStandardPlay, R.drawable.anim_word_play_detail, audio, R.drawable.voice_play3_191125);
            }
        });
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setWordData(DetailWordBean.DataBean wordData) {
        this.wordData = wordData;
        // INVISIBLE keeps the button's space in the layout when the word has no audio.
        ivStandardPlay.setVisibility(wordData != null && (!TextUtils.isEmpty(wordData.getAudioEm()) || !TextUtils.isEmpty(wordData.getAudioAm())) ? VISIBLE : INVISIBLE);
    }

    public void startRecording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can show the dialog; from any other context the tap simply does
            // nothing.
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return;
        }
        // Stops a playing take so it does not keep playing while the same file is recorded over.
        releasePlayer();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure in setup or start frees the recorder and leaves recording false, so the
            // next tap tries again.
            releaseRecorder();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        recording = true;
        ivRecord.setImageResource(R.drawable.practice_recording);
        tvRecordTip.setText("点击结束录音");
        // The old take's play button is hidden while that take is being replaced.
        ivRecordPlay.setVisibility(INVISIBLE);
        if (callback != null) {
            callback.startRecord();
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared first so the button state is right even if stop throws.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no usable recording.
            recordFile.delete();
        }
        releaseRecorder();
        ivRecord.setImageResource(R.drawable.practice_record);
        tvRecordTip.setText("点击开始录音");
        // The play button comes back only when a file is left; the delete in the catch keeps it
        // hidden.
        ivRecordPlay.setVisibility(recordFile.exists() ? VISIBLE : INVISIBLE);
        if (callback != null) {
            callback.stopRecord();
        }
    }

    public void playRecording() {
        // Nothing plays during recording or before the first take exists.
        if (recording || !recordFile.exists()) {
            return;
        }
        releasePlayer();
        try {
            player = new MediaPlayer();
            player.setDataSource(recordFile.getAbsolutePath());
            // Frees the player as soon as playback ends.
            player.setOnCompletionListener(mp -> releasePlayer());
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A file that will not play is dropped silently.
            releasePlayer();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        // Stops a running recording without touching the buttons or the callback, unlike
        // stopRecording.
        if (recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // Nothing was recorded yet.
            }
        }
        releaseRecorder();
        releasePlayer();
        // Dropping callback and wordData ends the references this view holds to its owner and to
        // the word.
        callback = null;
        wordData = null;
    }

    public interface RecordCallback {
        void startRecord();

        void stopRecord();
    }
}
