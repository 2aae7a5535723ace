package com.ellero.client.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Checks that the microphone can really record before a recording screen is opened.
 */
public class RecordCheckUtils {
    public static final int STATE_SUCCESS = 0;
    /** The recorder could not be started. */
    public static final int STATE_RECORDING_FALSE = -1;
    /** The recorder is held by another app. */
    public static final int STATE_DEVICE_BUSY = -2;
    /** Recording gave no data (usually a permission blocked by the system). */
    public static final int STATE_NO_DATA = -3;

    private static final int SAMPLE_RATE = 16000;

    public static int getRecordState() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            return STATE_RECORDING_FALSE;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 4);
        } catch (RuntimeException e) {
            return STATE_RECORDING_FALSE;
        }
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return STATE_RECORDING_FALSE;
            }
            try {
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                return STATE_RECORDING_FALSE;
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return STATE_DEVICE_BUSY;
            }
            short[] buffer = new short[minBuffer];
            int readSize = audioRecord.read(buffer, 0, buffer.length);
            audioRecord.stop();
            return readSize > 0 ? STATE_SUCCESS : STATE_NO_DATA;
        } finally {
            audioRecord.release();
        }
    }
}
