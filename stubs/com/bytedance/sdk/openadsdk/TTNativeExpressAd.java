/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The stand-in's ads open a landing page; none has anything to download. */
    private static final int INTERACTION_TYPE = 2;

    private final Context context;
    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAppDownloadListener downloadListener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** One ad per slot here, so there is nothing to slide between. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    /**
     * Builds the ad's view at the accepted size in dp (a zero width takes the image's, a zero
     * height keeps the image's shape), then reports the render and the show.
     */
    public void render() {
        handler.post(() -> {
            float width = adSlot.expressWidth > 0 ? adSlot.expressWidth : adSlot.imageWidth;
            float height = adSlot.expressHeight > 0 ? adSlot.expressHeight
                    : (adSlot.imageWidth > 0 ? width * adSlot.imageHeight / adSlot.imageWidth : 0);
            TextView ad = new TextView(context);
            ad.setText("AD " + adSlot.codeId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(255, 179, 0));
            ad.setTextColor(Color.BLACK);
            int widthPx = px(width);
            int heightPx = px(height);
            ad.setMinimumWidth(widthPx);
            ad.setMinimumHeight(heightPx);
            ad.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_TYPE);
                }
            });
            view = ad;
            if (listener != null) {
                listener.onRenderSuccess(ad, width, height);
                listener.onAdShow(ad, INTERACTION_TYPE);
            }
        });
    }

    /**
     * The activity is ignored and no dialog opens; this only reports the show again, where Pangle
     * shows the ad as an interstitial.
     */
    public void showInteractionExpressAd(Activity activity) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    /** The stand-in's ads carry no dislike reasons. */
    public DislikeInfo getDislikeInfo() {
        return null;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    /**
     * The activity is ignored, and the callback is only kept: no view here ever offers a dislike
     * choice.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
