// Stand-in for the ad SDK's TTFullScreenVideoAd (not served by any registry): shows a plain full-screen ad view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(20, 20, 20));
        root.setClickable(true);

        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(activity, "tt_close", "关闭", v -> close(root, true)));
        buttons.addView(button(activity, "tt_skip", "跳过", v -> close(root, false)));
        buttons.addView(button(activity, "tt_download", "下载", v -> {
            if (interactionListener != null) {
                interactionListener.onAdVideoBarClick();
            }
            if (downloadListener != null) {
                downloadListener.onDownloadActive(50, 100, "ad.apk", "广告应用");
            }
        }));
        root.addView(buttons, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        content.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /** Close after a full watch (complete) or a skip; both then close the ad. */
    private void close(View root, boolean watched) {
        if (interactionListener != null) {
            if (watched) {
                interactionListener.onVideoComplete();
            } else {
                interactionListener.onSkippedVideo();
            }
        }
        remove(root);
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    private static Button button(Activity activity, String tag, String text, View.OnClickListener click) {
        Button button = new Button(activity);
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(click);
        return button;
    }

    private static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
