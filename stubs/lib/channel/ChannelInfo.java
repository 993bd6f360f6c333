// Stand-in for the channel library's reader (not served by any registry): reads the channel from a META-INF/channel_ entry.
package lib.channel;

import android.content.Context;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo {
    private static final String PREFIX = "META-INF/channel_";

    public static String readChannel(Context context) {
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    return name.substring(PREFIX.length());
                }
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }
}
