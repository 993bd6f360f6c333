// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): remembers the signed-in profile.
package com.umeng.analytics;

public class MobclickAgent {
    public static String profileId;

    public static void onProfileSignIn(String provider, String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
