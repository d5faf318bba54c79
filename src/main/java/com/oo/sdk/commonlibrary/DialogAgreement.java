/*
 * Shows a non-cancellable dialog with links to the user agreement and privacy policy, and reports
 * the user's choice. The listener-based show() first checks a boolean stored in the
 * "agreementResult" SharedPreferences file. Once that flag is true, later calls skip the dialog
 * and call agree() at once. Agreeing stores the flag before the callback runs; disagreeing calls
 * disagree() and then ends the process. The one-argument show() builds the same dialog for reading
 * only, hides the disagree button, and neither reads nor writes the flag.
 */
package com.oo.sdk.commonlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class DialogAgreement {

    /**
     * Callbacks for the user's choice. agree() may run synchronously inside show() when consent is
     * already stored, so callers must not assume the dialog appeared.
     */
    public interface AgreementListener {
        void agree();
        void disagree();
    }

    /**
     * Creates and shows a Dialog, so it needs a live Activity and must run on the UI thread.
     */
    public static void show(final Activity mActivity, final AgreementListener listener) {
        //判断有没有同意过
        final SharedPreferences preferences = mActivity.getSharedPreferences("agreementResult", Context.MODE_PRIVATE);
        // A missing key reads as false, so the first run in a fresh install always shows the
        // dialog.
        boolean agreementResult = preferences.getBoolean("agreementResult", false);
        if(agreementResult) {
            listener.agree();
            return;
        }

        // The layout, view ids and style are passed to IdentifierGetter by name, so the inflated
        // layout must contain every id looked up below or the setText calls fail.
        View dialogView = LayoutInflater.from(mActivity).inflate(com.oo.sdk.utils.IdentifierGetter.getLayoutIdentifier(mActivity,"dialog_agreement_privacy_show"), null);

        TextView tvPrivacy = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy"));
        TextView tvPrivacy2 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy2"));
        TextView tvPrivacy3 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy3"));
        TextView tvPrivacy4 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy4"));
        TextView tvPrivacy6 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy6"));

        Button btnAgree = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"btn_agree"));
        Button btnDisAgree = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"btn_disagree"));

        //对话框
        final Dialog mDialog = new Dialog(mActivity, com.oo.sdk.utils.IdentifierGetter.getStyleIdentifier(mActivity,"dialog"));
        mDialog.setContentView(dialogView);
        // The back key and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons.
        mDialog.setCancelable(false);

        tvPrivacy.setText("阅读完整的");
        tvPrivacy2.setText(Html.fromHtml("<a href='http://www.publisher.example/useragreement.html'>《用户协议》</a>"));
        // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps; without
        // it the text looks like a link but does nothing.
        tvPrivacy2.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy3.setText("和");
        tvPrivacy4.setText(Html.fromHtml("<a href='http://www.publisher.example/privacy.html'>《隐私政策》</a>"));
        tvPrivacy4.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy6.setText("了解详细内容。");


        // Saves the flag, then dismisses, then reports, so a restart after agreeing goes straight
        // to agree().
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意之后，保存标志
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("agreementResult", true);
                // apply() writes to disk asynchronously but updates the in-memory value at once,
                // so a second show() in this process already sees true.
                edit.apply();

                mDialog.dismiss();

                listener.agree();
            }
        });

        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // disagree() runs just before the process is killed, so anything it schedules for
                // later will not get to run.
                listener.disagree();
                mDialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        // Full display size in pixels, used only for the portrait sizing below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        int orientation = mActivity.getResources().getConfiguration().orientation;

        // In landscape, and for any other orientation value, the window keeps the size its dialog
        // style gives it.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // On a 1080x1920 portrait screen this gives 1080*5/6 = 900 px wide and 1920*2/5 = 768
            // px high; multiplying before dividing keeps integer precision.
            lp.width = outMetrics.widthPixels * 5 / 6;
            lp.height = outMetrics.heightPixels * 2 / 5;
        }

        // The edited attributes take effect only once they are passed back to the window.
        mDialog.getWindow().setAttributes(lp);
        // Removes the default window background so only the layout's own drawing is visible.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
    }


    /**
     * Shows the agreement for reading only, with no listener and no stored consent.
     */
    public static void show(final Activity mActivity) {
        View dialogView = LayoutInflater.from(mActivity).inflate(com.oo.sdk.utils.IdentifierGetter.getLayoutIdentifier(mActivity,"dialog_agreement_privacy_show"), null);

        TextView tvPrivacy = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy"));
        TextView tvPrivacy2 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy2"));
        TextView tvPrivacy3 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy3"));
        TextView tvPrivacy4 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy4"));
        TextView tvPrivacy6 = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"tv_agreement_privacy6"));

        Button btnAgree = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"btn_agree"));
        Button btnDisAgree = dialogView.findViewById(com.oo.sdk.utils.IdentifierGetter.getIDIdentifier(mActivity,"btn_disagree"));
        // Hiding the disagree button leaves the agree button, which only dismisses, as the single
        // way out of this non-cancellable dialog.
        btnDisAgree.setVisibility(View.GONE);

        //对话框
        final Dialog mDialog = new Dialog(mActivity, com.oo.sdk.utils.IdentifierGetter.getStyleIdentifier(mActivity,"dialog"));
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(false);

        tvPrivacy.setText("阅读完整的");
        tvPrivacy2.setText(Html.fromHtml("<a href='http://www.publisher.example/useragreement.html'>《用户协议》</a>"));
        tvPrivacy2.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy3.setText("和");
        tvPrivacy4.setText(Html.fromHtml("<a href='http://www.publisher.example/privacy.html'>《隐私政策》</a>"));
        tvPrivacy4.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy6.setText("了解详细内容。");


        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        int orientation = mActivity.getResources().getConfiguration().orientation;

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            lp.width = outMetrics.widthPixels * 5 / 6;
            lp.height = outMetrics.heightPixels * 2 / 5;
        }

        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
    }
}
