/*
 * Process-wide state. onCreate copies the saved channel, switches and tokens from UserPrefs into
 * static fields that the rest of the app reads. It starts the SDKs at launch when consent was
 * already given; otherwise MainActivity's privacy popup starts them.
 */
package com.valvazo.chuyu;

import android.app.Application;
import android.content.Context;

import app.ads.AdSdkManager;
import app.core.ChannelUtils;
import app.prefs.UserPrefs;

public class ShuaApplication extends Application {
    /**
     * The application itself, set in onCreate and null before that.
     */
    private static Context context;
    public static String channel;
    /**
     * Copies taken at launch. AppConfig.load writes new values to UserPrefs but not to these
     * fields, so they change only on the next start.
     */
    public static boolean vivoSwitch;
    public static boolean huaweiSwitch;
    public static boolean xiaomiSwitch;
    public static boolean oppoSwitch;
    // "des token" of the logged-in user, sent with every request; "" when logged out
    public static String authToken = "";
    public static String accessToken = "";
    public static boolean gameStatus;
    public static boolean newThreeCashStatus;
    public static boolean isBindWechat;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        UserPrefs prefs = UserPrefs.getInstance();
        channel = ChannelUtils.getChannel(this);
        vivoSwitch = prefs.isVivoOpen();
        huaweiSwitch = prefs.isHuaweiOpen();
        xiaomiSwitch = prefs.isXiaomiOpen();
        oppoSwitch = prefs.isOppoOpen();
        // ApiClient reads authToken for each request, so changing it affects every request queued
        // afterwards.
        authToken = prefs.getToken();
        accessToken = prefs.getAccessToken();
        if (prefs.isPrivacy()) {
            initSdk();
        }
    }

    /** Starts the SDKs; only once the user has agreed to the privacy terms. */
    public static void initSdk() {
        // Uses the static context, so it must run after onCreate has set it.
        AdSdkManager.init(context);
    }
}
