// Stand-in for the channel library's fallback (not served by any registry): reads the CHANNEL meta-data value.
package lib.fallback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelFallback {
    public static String readFallbackChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get("CHANNEL");
            return value == null ? null : String.valueOf(value);
        } catch (Throwable t) {
            return null;
        }
    }
}
