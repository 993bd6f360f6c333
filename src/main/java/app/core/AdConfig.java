/*
 * Static lookup tables for the ad code. resolveCode and codeForType map an ad type string to the
 * numeric code string sent in reports, and labelForType maps it to a display label. The pick
 * methods return a random key, slot id or app id from small fixed arrays, and fall back to the
 * first entry when picking throws. Switching on a null type throws NullPointerException in both
 * codeForType and labelForType.
 */
package app.core;

import android.text.TextUtils;

import app.events.RandomUtils;

public class AdConfig {
    public static String resolveCode(String type, String rewardCode) {
        // A non-empty rewardCode wins over the type. For example, resolveCode("LIKE", "") gives
        // "8", while resolveCode("LIKE", "x") gives "x".
        if (!TextUtils.isEmpty(rewardCode)) return rewardCode;
        return codeForType(type);
    }

    public static String codeForType(String type) {
        // Unknown types and "PUNCH" both map to "3". The three BIND_ types share "9".
        switch (type) {
            case "TASK":
                return "4";
            case "AUTO":
                return "5";
            case "SHARE_VIDEO":
                return "6";
            case "FIRST_GET":
                return "7";
            case "LIKE":
                return "8";
            case "BIND_WECHAT":
            case "BIND_QQ":
            case "BIND_WEIBO":
                return "9";
            case "OPEN_NOTIFICATION":
                return "10";
            case "TIME_LIMIT":
                return "11";
            case "APPRAISE":
                return "12";
            case "BUBBLE":
                return "13";
            case "gift_chance_status":
                return "18";
            case "PRIZE_POOL":
                return "20";
            case "TURNTABLE":
                return "21";
            case "QIXI":
                return "22";
            case "GAME":
                return "23";
            case "NEW_WITHDRAW":
                return "24";
            case "SUPER_WITHDRAW":
                return "25";
            case "SUPER_MYSTERY":
                return "40";
            case "SUPER_ROTOR":
                return "41";
            case "ROTOR_PRO_SUPER":
                return "42";
            case "PUNCH":
            default:
                return "3";
        }
    }

    public static String labelForType(String type) {
        // The two tables cover different types. For example, "SUPER_WITHDRAW" has the code "25"
        // here but falls through to the default label.
        switch (type) {
            case "AUTO":
                return "自动播放";
            case "BUBBLE":
                return "泡泡";
            case "FIRST_GET":
                return "首次观看";
            case "LIKE":
                return "点赞视频";
            case "OPEN_NOTIFICATION":
                return "开启推送";
            case "PUNCH":
                return "签到";
            case "SHARE_VIDEO":
                return "分享任务";
            case "TASK":
                return "限次激励";
            case "TIME_LIMIT":
                return "限时登录";
            case "TURNTABLE":
                return "大转盘";
            case "BIND_QQ":
            case "BIND_WEIBO":
            case "BIND_WECHAT":
                return "绑定微信";
            case "APPRAISE":
                return "雏鱼短视频评价";
            case "gift_chance_status":
                return "端午节";
            case "PRIZE_POOL":
                return "奖池活动";
            case "QIXI":
                return "七夕";
            case "GAME":
                return "游戏试玩";
            case "NEW_WITHDRAW":
                return "新人提现";
            default:
                return "默认";
        }
    }

    public static String appIdForType(String type) {
        // The type argument is ignored, so every type gets a random pick from pickAppIdA.
        return pickAppIdA();
    }

    public static String pickKeyA() {
        try {
            String[] codes = {"YOUR_AD_KEY_1", "YOUR_AD_KEY_2", "YOUR_AD_KEY_3"};
            // The index comes from RandomUtils.nextInt with bounds 0 and length - 1, so the range
            // depends on how that method treats its upper bound. Any exception returns the first
            // key.
            return codes[RandomUtils.nextInt(0, codes.length - 1)];
        } catch (Exception e) {
            return "YOUR_AD_KEY_1";
        }
    }

    public static String pickSlotIdA() {
        try {
            String[] slots = {"YOUR_SLOT_ID_1", "YOUR_SLOT_ID_2", "YOUR_SLOT_ID_3"};
            return slots[RandomUtils.nextInt(0, slots.length - 1)];
        } catch (Exception e) {
            return "YOUR_SLOT_ID_1";
        }
    }

    public static String pickSlotIdB() {
        try {
            String[] slots = {"YOUR_SLOT_ID_4", "YOUR_SLOT_ID_5"};
            return slots[RandomUtils.nextInt(0, slots.length - 1)];
        } catch (Exception e) {
            return "YOUR_SLOT_ID_4";
        }
    }

    public static String pickAppIdA() {
        try {
            String[] apps = {"YOUR_APP_ID_1", "YOUR_APP_ID_2"};
            // Unlike the other pickers, the upper bound is passed as the literal 2. If an
            // exception occurs, the first app id is returned.
            return apps[RandomUtils.nextInt(0, 2)];
        } catch (Exception e) {
            return "YOUR_APP_ID_1";
        }
    }

    public static String fallbackSlotId(String type) {
        // The type argument is ignored. This is the same random pick as pickSlotIdA.
        return pickSlotIdA();
    }

    public static String pickSlotIdC() {
        try {
            String[] slots = {"YOUR_SLOT_ID_6", "YOUR_SLOT_ID_7"};
            return slots[RandomUtils.nextInt(0, slots.length - 1)];
        } catch (Exception e) {
            return "YOUR_SLOT_ID_6";
        }
    }
    public static String fixedAppIdA(){return "YOUR_APP_ID_3";}
    public static String fixedAppIdB(){return "YOUR_APP_ID_4";}
}
