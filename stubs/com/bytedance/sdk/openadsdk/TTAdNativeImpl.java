// Stand-in for the ad SDK's ad loader (not served by any registry): delivers one local ad on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

class TTAdNativeImpl implements TTAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNativeImpl(Context context) {
        this.context = context;
    }

    private static String checkError(AdSlot slot) {
        if (!TTAdSdk.isInitialized()) {
            return "sdk not init";
        }
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            return "empty code id";
        }
        return null;
    }

    private static int errorCode(String error) {
        return "sdk not init".equals(error) ? 4000 : 4001;
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        String error = checkError(slot);
        handler.post(() -> {
            if (error != null) {
                listener.onError(errorCode(error), error);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        String error = checkError(slot);
        handler.post(() -> {
            if (error != null) {
                listener.onError(errorCode(error), error);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
