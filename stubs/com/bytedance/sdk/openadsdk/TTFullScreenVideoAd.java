/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no player opens; Pangle shows the video in its own activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            play(listener::onAdShow, listener::onVideoComplete, listener::onAdClose);
        }
    }

    /** Plays a video on the main looper: shown at once, complete after 3 s, closed after 4 s. */
    static void play(Runnable show, Runnable complete, Runnable close) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(show);
        handler.postDelayed(complete, 3000);
        handler.postDelayed(close, 4000);
    }
}
