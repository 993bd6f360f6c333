// Stand-in for the ad SDK's TTAdDislike (not served by any registry): holds the dislike callback type.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
