// Stand-in for the ad SDK's TTAdManager (not served by any registry): creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl(context);
    }

    /** No-op: the stand-in needs no permissions. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
