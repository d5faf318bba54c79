/*
 * A Runnable that reposts itself drives the count. Each run shows the seconds left and schedules
 * the next run one second later. The run that finds zero calls the listener, if one is set, and
 * stops reposting.
 */
package com.yd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left once a second after startCountDown, then tells its listener.
 */
public class CountDownView extends TextView {

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    private static final int COUNT_DOWN_SECONDS = 5;

    private OnCountDownFinishListener mListener;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSecondsLeft <= 0) {
                if (mListener != null) {
                    mListener.countDownFinished();
                }
                return;
            }
            setText(mSecondsLeft + "s 跳过");
            mSecondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        // Pending ticks are removed first, so a restart begins again at 5 instead of two counts
        // running at once.
        removeCallbacks(mTick);
        mSecondsLeft = COUNT_DOWN_SECONDS;
        // The first tick runs at once. It shows "5s" and leaves 4; then 4, 3, 2 and 1 follow a
        // second apart, and the listener fires about five seconds after the start.
        mTick.run();
    }
}
