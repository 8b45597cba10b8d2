/*
 * Turns a text view into a timed button whose state lives in two fields: timer marks a countdown
 * in progress, and normalText holds the label to restore. Calling startCountdown while a countdown
 * runs restarts it without saving a new label. Detaching from the window stops the timer and
 * restores the view.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get code" button: startCountdown shows the remaining seconds ("59s") and keeps the view
 * disabled until the time is up, then puts its own text back and enables it again.
 */
public class CountdownTextView extends AppCompatTextView {

    private CountDownTimer timer;
    private CharSequence normalText;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown(int seconds) {
        if (timer != null) {
            timer.cancel();
        } else {
            // Only the first start saves the label; otherwise a restart would save text such as
            // "42s" as the text to restore.
            normalText = getText();
        }
        setEnabled(false);
        setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks report slightly less than whole seconds, for example 58990 ms. Adding 999
                // before dividing rounds up, so (58990+999)/1000 = 59 and the view shows "59s"
                // rather than "58s".
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                finishCountdown();
            }
        }.start();
    }

    private void finishCountdown() {
        // Clearing timer first marks the view as idle, so the next startCountdown saves the label
        // again.
        timer = null;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            finishCountdown();
        }
        super.onDetachedFromWindow();
    }
}
