package com.syrovio.gallery.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 second countdown shown on a "get code" button, which stays disabled until it ends.
 */
public class SimpleCountDownTimer {
    private TextView textView;
    private CountDownTimer timer;

    public SimpleCountDownTimer(Activity activity, TextView textView) {
        this.textView = textView;
    }

    public void startTimer() {
        textView.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setText("获取验证码");
                textView.setEnabled(true);
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Stops the countdown and gives the button back at once, as when no code was sent. */
    public void resetTimer() {
        cancelTimer();
        if (timer != null) {
            timer.onFinish();
        }
    }
}
