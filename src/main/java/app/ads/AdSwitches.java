/*
 * Decides whether ads are shown or hidden from the install channel in ShuaApplication.channel and
 * the current date. Each channel check matches one channel string, and only while the current date
 * falls in that channel's window does it return the negation of that channel's switch field in
 * ShuaApplication. A different channel or a date outside the window gives false. shouldShowAd runs
 * isForceEnabled first, so its channel checks run only if that method returns false; the
 * per-channel methods below never consult it.
 */
package app.ads;

import android.text.TextUtils;

import com.valvazo.chuyu.ShuaApplication;

import app.events.DateUtils;

import java.util.Date;

public class AdSwitches {

    public static final String SWITCH_VERSION = "2";
    /**
     * Window bounds are strings handed to DateUtils.isBetween together with a new Date, so the
     * parsing and whether the ends count as inside are set there. Each channel has its own pair,
     * so one can be changed without the others.
     */
    public static final String VIVO_WINDOW_START = "2021-9-13";
    public static final String VIVO_WINDOW_END = "2021-9-15";
    public static final String HUAWEI_WINDOW_START = "2021-9-13";
    public static final String HUAWEI_WINDOW_END = "2021-9-15";
    public static final String XIAOMI_WINDOW_START = "2021-9-13";
    public static final String XIAOMI_WINDOW_END = "2021-9-15";
    public static final String OPPO_WINDOW_START = "2021-9-13";
    public static final String OPPO_WINDOW_END = "2021-9-15";

    public static boolean shouldShowAd() {
        // isForceEnabled() 始终返回 true
        if (isForceEnabled()) {
            return true;
        }
        // Null and empty channels both return false here. The equals calls below are made on the
        // literal, so a null channel would also give false without throwing.
        if (TextUtils.isEmpty(ShuaApplication.channel)) {
            return false;
        }
        // Example: the channel matches and today is inside the window. If vivoSwitch is true the
        // result is false; if it is false the result is true.
        if ("vivo".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), VIVO_WINDOW_START, VIVO_WINDOW_END)) {
            return !ShuaApplication.vivoSwitch;
        }
        if ("huawei".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), HUAWEI_WINDOW_START, HUAWEI_WINDOW_END)) {
            return !ShuaApplication.huaweiSwitch;
        }
        if ("xiaomi".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), XIAOMI_WINDOW_START, XIAOMI_WINDOW_END)) {
            return !ShuaApplication.xiaomiSwitch;
        }
        // Channels other than the three tested above, oppo included, end here with false.
        return false;
    }

    /**
     * 判断是否为vivo或华为，且特定开关状态
     */
    public static boolean isVivoOrHuaweiHidden() {
        // Only two channels are checked, in the same way and order as shouldShowAd, so for those
        // two channels the results agree with its channel branches.
        if (TextUtils.isEmpty(ShuaApplication.channel)) {
            return false;
        }
        if ("vivo".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), VIVO_WINDOW_START, VIVO_WINDOW_END)) {
            return !ShuaApplication.vivoSwitch;
        }
        if ("huawei".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), HUAWEI_WINDOW_START, HUAWEI_WINDOW_END)) {
            return !ShuaApplication.huaweiSwitch;
        }
        return false;
    }

    /**
     * 判断是否为华为且特定开关状态
     */
    public static boolean isHuaweiHidden() {
        // No empty check is needed here, since comparing the literal against a null channel is
        // simply false.
        if ("huawei".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), HUAWEI_WINDOW_START, HUAWEI_WINDOW_END)) {
            return !ShuaApplication.huaweiSwitch;
        }
        return false;
    }

    /**
     * 判断是否为OPPO且特定开关状态
     */
    public static boolean isOppoHidden() {
        if ("oppo".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), OPPO_WINDOW_START, OPPO_WINDOW_END)) {
            return !ShuaApplication.oppoSwitch;
        }
        return false;
    }

    /**
     * 判断是否为vivo且特定开关状态
     */
    public static boolean isVivoHidden() {
        if ("vivo".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), VIVO_WINDOW_START, VIVO_WINDOW_END)) {
            return !ShuaApplication.vivoSwitch;
        }
        return false;
    }

    /**
     * 判断是否为小米且特定开关状态
     */
    public static boolean isXiaomiHidden() {
        if ("xiaomi".equals(ShuaApplication.channel) && DateUtils.isBetween(new Date(), XIAOMI_WINDOW_START, XIAOMI_WINDOW_END)) {
            return !ShuaApplication.xiaomiSwitch;
        }
        return false;
    }

    /**
     * 是否强制开启 - 默认开启
     */
    public static boolean isForceEnabled() {
        // Returns a constant with no condition. Callers that use the per-channel methods directly
        // are unaffected by it.
        return true;
    }
}
