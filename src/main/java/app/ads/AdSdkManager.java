/*
 * A static wrapper over the ad SDK. init starts the SDK, and getInstance returns the ad manager
 * that the ad managers use to create loaders.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {
    /**
     * Starts the ad SDK. ShuaApplication calls it only once privacy consent is given; until then
     * every ad load fails.
     */
    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static TTAdManager getInstance() {
        return TTAdSdk.getAdManager();
    }
}
