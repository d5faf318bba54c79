package com.oo.sdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class ViewUtils {

    /**
     * An ImageView of the image in the stream, width and height in dp, placed by gravity within a
     * FrameLayout, with margins in dp (left, top, right, bottom). A listener, when given, is set
     * for clicks.
     */
    public static ImageView getImageView(Context context, InputStream in, int width, int height, int gravity,
                                         int[] margin, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        // The stream isn't closed here; the caller still owns it. Undecodable data leaves the view
        // without an image.
        imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(context, width), dp(context, height), gravity);
        // margin needs at least four entries, in the order left, top, right, bottom.
        params.setMargins(dp(context, margin[0]), dp(context, margin[1]), dp(context, margin[2]), dp(context, margin[3]));
        imageView.setLayoutParams(params);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        return imageView;
    }

    /**
     * Truncates toward zero. At density 1.5, 3 dp is 4.5 px, which gives 4.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
