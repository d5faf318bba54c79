/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int INTERACTION_TYPE = 2;
    private static final long SHOW_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("开屏广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(30, 136, 229));
        view.setTextColor(Color.WHITE);
    }

    /**
     * This view has no skip button, so onAdSkip never comes, unlike Pangle's splash view.
     */
    public View getSplashView() {
        return view;
    }

    /** Reports the show at once, then the time over after 3 s; a tap reports a click. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
        handler.post(() -> listener.onAdShow(view, INTERACTION_TYPE));
        handler.postDelayed(listener::onAdTimeOver, SHOW_TIME);
    }
}
