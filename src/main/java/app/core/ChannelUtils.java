/*
 * Resolves the install channel from three sources in order: the value read by ChannelInfo, then
 * ChannelFallback, then DEFAULT_CHANNEL. A null or empty value from a source counts as missing.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import lib.channel.ChannelInfo;
import lib.fallback.ChannelFallback;

public class ChannelUtils {
    /**
     * Not final, so other code can reassign this last-resort value at runtime.
     */
    public static String DEFAULT_CHANNEL = "guanwang";

    public static String getChannel(@NonNull Context context) {
        String channel = ChannelInfo.readChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = ChannelFallback.readFallbackChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        return DEFAULT_CHANNEL;
    }
}
