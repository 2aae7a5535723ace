package com.midavex.client.utils;

import android.os.CountDownTimer;

/**
 * A CountDownTimer whose subclasses only supply onTick and onFinish.
 */
public abstract class MyCountDownTimer extends CountDownTimer {
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
