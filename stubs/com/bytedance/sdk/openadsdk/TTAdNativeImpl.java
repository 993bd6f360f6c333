// Stand-in for the ad SDK's ad loader (not served by any registry): delivers one local ad on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

class TTAdNativeImpl implements TTAdNative {
    interface ErrorListener {
        void onError(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNativeImpl(Context context) {
        this.context = context;
    }

    /** On the main thread: an error before init or for an empty code id, else the load. */
    private void deliver(AdSlot slot, ErrorListener errorListener, Runnable load) {
        // Unlike the real SDK, which requests ads over the network, this builds one local ad and
        // answers on a later main-looper turn, never inside the load call.
        handler.post(() -> {
            if (!TTAdSdk.isInitialized()) {
                errorListener.onError(4000, "sdk not init");
            } else if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                errorListener.onError(4001, "empty code id");
            } else {
                load.run();
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        deliver(slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        deliver(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
