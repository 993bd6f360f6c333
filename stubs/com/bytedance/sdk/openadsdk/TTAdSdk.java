// Stand-in for the ad SDK's TTAdSdk (not served by any registry): init flag and the shared manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initialized;

    public static void init(Context context) {
        // Only sets the flag, where the real SDK sets itself up.
        initialized = true;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
