/*
 * Keeps the app's user settings, session tokens, ad switches, guide flags and day-scoped counters
 * in one private SharedPreferences file, reached through a lazily created singleton. Most methods
 * are one-line getters and setters over a key constant, each with its own default for the
 * never-written case. Day-scoped values build their key from a prefix, usually the stored user id,
 * and the current formatted date, so each new date string starts from an unread key. Login stores
 * both tokens and the user id, fetches the profile asynchronously and opens the main screen. The
 * logout paths clear the session and record the outgoing user id, so the next login can tell
 * whether the account changed.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvazo.chuyu.MainActivity;
import com.valvazo.chuyu.ShuaApplication;
import com.valvazo.chuyu.bean.LoginBean;
import com.valvazo.chuyu.bean.Me;
import com.valvazo.chuyu.bean.SuperDouble;
import com.valvazo.chuyu.bean.advert.AdvertConfigBean;
import com.valvazo.chuyu.bean.advert.FloatConfig;
import com.valvazo.chuyu.ui.mine.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.tasks.TaskManager;
import app.common.log.AdLogger;
import app.events.DateUtils;
import app.events.ToastUtils;
import lib.net.callback.DataCallback;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * 用户偏好设置SharedPreferences管理类
 */

public class UserPrefs {

    /**
     * Every key below is stored in this single file, which the constructor opens in private mode.
     */
    public static final String PREFS_NAME = "sp_rx";
    public static final String H5_VERSION = "h5_version";
    // 按key存储用户token
    public static final String TOKEN = "token";
    /**
     * Holds the bare token. TOKEN holds the same token prefixed by the scheme string that
     * saveLoginSuccess receives.
     */
    public static final String ACCESS_TOKEN = "access_token";
    // 上次登录用户ID
    public static final String LAST_USER_ID = "last_user_id";
    public static final String VIDEO_ID = "video_id";
    /**
     * Same string as SUPER_DOUBLE_KEY, so both names address one stored entry.
     */
    public static final String SUPER_DOUBLE_CONFIG = "super_double";//悬浮配置和超级翻倍

    public static final String IS_PRIVACY = "isPRIVACY";
    public static final String SUCCESS_COUNT = "SUCCESS_COUNT";
    public static final String AGENT_CODE = "agent_code";
    public static final String CORAL_LOAD_COUNT = "coral_load_count";

    public static final String USER_ID = "user_id";
    public static final String ADVERT_SHANHU_COUNT = "advert_shanhu_count";
    public static final String USER_NAME = "user_name";
    public static final String CORAL_TASK_NUM = "coral_task_num";
    public static final String IS_NEW_USER = "is_new_user";
    public static final String SUCCESS_CORAL_1 = "success_coral1";
    public static final String LAST_LOCATION = "last_location"; //最后一次定位
    public static final String SUCCESS_CORAL_2 = "success_coral2";
    public static final String IS_HUAWEI_OPEN = "is_huawei_open";
    public static final String SUCCESS_CORAL_3 = "success_coral3";
    public static final String IS_VIVO_OPEN = "is_vivo_open";
    /**
     * Read and written by getSuperDouble/setSuperDouble and by getFloatConfig/setFloatConfig
     * alike. A write through either setter replaces whatever JSON the other one stored.
     */
    public static final String SUPER_DOUBLE_KEY = "super_double";
    public static final String IS_XIAOMI_OPEN = "is_xiaomi_open";
    public static final String GIFT_NEW_USER_POINT = "gift_new_user_point";
    public static final String IS_OPPO_OPEN = "is_oppo_open";
    public static final String IS_FIRST_START = "is_first_start";
    /**
     * Stored data is looked up by the string value, not by the constant name. Changing the string
     * would orphan values already saved on devices.
     */
    public static final String IS_NEWUSER_POPUP = "IS_NEWUSER_POPUOP";
    public static final String IS_REMIND_LOCATION = "is_remind_location";

    // 广告计数
    public static final String ADVERT_COUNT = "advert_count";
    // 语音次数
    public static final String VOICE_COUNT = "voice_count";
    // 语音上限
    public static final String VOICE_LIMIT = "voice_limit";
    // 超级翻倍次数
    public static final String SUPER_COUNT = "super_count";
    /**
     * 广告配置列表
     */
    public static final String ADVERT_OPEN = "advert_open";
    // 广告开关
    public static final String INDEX_OPEN = "index_open";
    /**
     * The INDEX_ integer keys all read back as -1 when never written, which lets callers tell an
     * unset switch from a stored one.
     */
    public static final String INDEX_DRAW = "index_draw";

    public static final String INDEX_BUTTLE = "index_buttle";
    public static final String INDEX_COMMON = "index_common";
    public static final String INDEX_NATIVE_COMMON = "index_native_common";
    public static final String INDEX_NATIVE_REWARD = "index_native_reward";
    public static final String IS_SHANHU_OPEN = "is_shanhu_open";
    public static final String ADVERT_SHANHU_HOME_OPEN = "advert_shanhu_home_open";
    public static final String ADVERT_SHANHU_INDEX_OPEN = "advert_shanhu_index_open";
    //插屏广告开关
    public static final String INDEX_POPUP_HOME = "index_popup_home";
    public static final String INDEX_POPUP_HOT = "index_popup_hot";
    public static final String INDEX_POPUP_GAME = "index_popup_game";
    public static final String INDEX_POPUP_GIFT = "index_popup_gift";
    public static final String INDEX_POPUP_MINE = "index_popup_mine";

    //对战相关
    public static final String BUTTLE_FIRST_GUIDE = "buttle_fist_guide";
    /**
     * Both battle guide flags are device-wide, not per user, and clearSession sets both to false
     * on every logout.
     */
    public static final String BUTTLE_LAST_GUIDE = "buttle_last_guide";

    /**
     * Used only as a prefix. Reads and writes append the current user id, so each account that
     * logs in on the device keeps its own flag.
     */
    public static final String IS_GOLD_GUIDE = "is_gold_guide";
    public static final String IS_PROXY = "is_proxy";
    public static final String CALENDAR_IS_REMIND = "calendar_is_remind"; // 日历是否提醒
    public static final String IS_GUIDE_DOUBLE = "is_guide_double"; // 翻倍引导
    /**
     * Despite the prefix, setPaopaoTime and getPaopaoTime store a string under this key, and the
     * getter returns "" when it is unset.
     */
    public static final String IS_PAOPAO_TIME = "is_paopao_time";

    public static final String WECHAT_NAME = "webchat_name";
    public static final String NEW_LOCK_VIDEO = "new_lock_video";
    public static final String NEW_REWARD = "new_Reward";
    public static final String CLICK_BUBBLE = "clickbubble"; //点击泡泡

    public static final String NEW_OR_OLD = "new_or_old";
    public static final String GIFT_SHARE_GUIDE = "gift_share_guide"; //分享引导
    public static final String GIFT_LIKE_GUIDE = "gift_like_guide"; //点赞引导
    public static final String GIFT_BUBBLE_GUIDE = "gift_bubble_guide"; //泡泡引导
    public static final String HOME_TIXIAN_GUIDE = "home_totixian_guide";
    /**
     * Prefix only. The real key is this + user id + formatted current date, so the sign flag is
     * per user and per day.
     */
    public static final String TODAY_IS_SIGN = "today_is_sign";

    /**
     * Filled on the first getInstance call; every later call returns this same object and its open
     * prefs handle.
     */
    public static UserPrefs instance;
    /**
     * Opened once in the constructor and reused by every accessor; edits go through
     * edit()...apply().
     */
    public SharedPreferences prefs;


    /**
     * Double-checked creation: the outer null test skips the lock once the object exists, and the
     * inner test stops a second thread that waited on the lock from building another instance.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    public UserPrefs() {
        // Needs ShuaApplication.getContext() to return a context at first use. A null context
        // makes this call throw NullPointerException.
        prefs = ShuaApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getIndexNativeCommon() {
        return prefs.getInt(INDEX_NATIVE_COMMON, -1);
    }

    public int getIndexNativeReward() {
        return prefs.getInt(INDEX_NATIVE_REWARD, -1);
    }

    /**
     * 获取新用户送的金币
     */
    public int getGiftNewUserPoint() {
        // Falls back to 88 when no amount has been saved through setGiftNewUserPoint.
        return prefs.getInt(GIFT_NEW_USER_POINT, 88);
    }

    public Boolean isNewUserPopup() {
        return prefs.getBoolean(IS_NEWUSER_POPUP, false);
    }

    /**
     * Returns null for a missing key, an empty string or any parse failure, so callers must
     * null-check. A stored "[]" yields an empty list instead.
     */
    public List<AdvertConfigBean> getAdvertConfigs() {
        try {
            String str = prefs.getString(ADVERT_OPEN, "");
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AdvertConfigBean objects rather than generic maps.
            Type type = new TypeToken<List<AdvertConfigBean>>() {
            }.getType();
            return gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }
    }

    public int getIndexOpen() {
        return prefs.getInt(INDEX_OPEN, -1);
    }

    public Boolean isOppoOpen() {
        return prefs.getBoolean(IS_OPPO_OPEN, false);
    }

    public String getPaopaoTime() {
        return prefs.getString(IS_PAOPAO_TIME, "");
    }

    public int getIndexPopupGame() {
        return prefs.getInt(INDEX_POPUP_GAME, -1);
    }

    public int getIndexPopupGift() {
        return prefs.getInt(INDEX_POPUP_GIFT, -1);
    }

    public int getIndexPopupHome() {
        return prefs.getInt(INDEX_POPUP_HOME, -1);
    }

    public int getIndexPopupHot() {
        return prefs.getInt(INDEX_POPUP_HOT, -1);
    }

    public int getIndexPopupMine() {
        return prefs.getInt(INDEX_POPUP_MINE, -1);
    }

    public Boolean isPrivacy() {
        return prefs.getBoolean(IS_PRIVACY, false);
    }

    public int getSuccessCount() {
        return prefs.getInt(SUCCESS_COUNT, 0);
    }

    /**
     * Returns null when nothing is stored. The JSON may have come from setFloatConfig, since the
     * key is shared; Gson then fills only the SuperDouble fields whose names match.
     */
    public SuperDouble getSuperDouble() {
        String json = prefs.getString(SUPER_DOUBLE_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, SuperDouble.class);
    }

    public int getSuperCount() {
        // The key is SUPER_COUNT + user id + date string. For user "42" and date string D this
        // reads "super_count42" + D. When the date string changes, the new key is unread and the
        // count starts again at 0.
        String date = DateUtils.formatDate(new Date());
        return getCountForKey(SUPER_COUNT + getUserId() + date);
    }

    public Boolean isTodayIsSigned() {
        // Builds the same key as setTodayIsSigned. A flag set today therefore reads false on a new
        // date string or under a different stored user id.
        return prefs.getBoolean(TODAY_IS_SIGN + getUserId() + DateUtils.formatDate(new Date()), false);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }

    public String getUserName() {
        return prefs.getString(USER_NAME, "");
    }

    public String getVideoId() {
        return prefs.getString(VIDEO_ID, "");
    }

    public Boolean isVivoOpen() {
        return prefs.getBoolean(IS_VIVO_OPEN, false);
    }

    /**
     * Same per-user, per-day key pattern as getSuperCount, with the VOICE_COUNT prefix; it
     * defaults to 0.
     */
    public int getVoiceCount() {
        String date = DateUtils.formatDate(new Date());
        return getCountForKey(VOICE_COUNT + getUserId() + date);
    }

    /**
     * The limit is also kept per day, so a new date string reads 0 until setVoiceLimit runs for
     * that day.
     */
    public int getVoiceLimit() {
        String date = DateUtils.formatDate(new Date());
        return getCountForKey(VOICE_LIMIT + getUserId() + date);
    }

    public String getWechatName() {
        return prefs.getString(WECHAT_NAME, "");
    }

    public Boolean isXiaomiOpen() {
        return prefs.getBoolean(IS_XIAOMI_OPEN, false);
    }

    /**
     * A null argument returns early, so this setter cannot clear a stored value.
     */
    public void setSuperDouble(SuperDouble superDouble) {
        if (superDouble == null) {
            return;
        }
        String json = GsonUtils.toJson(superDouble);
        prefs.edit().putString(SUPER_DOUBLE_KEY, json).apply();
    }

    public String getUserId() {
        return prefs.getString(USER_ID, "");
    }

    public void setAdvertShanhuCount(int count) {
        prefs.edit().putInt(ADVERT_SHANHU_COUNT, count).apply();
    }

    public boolean isCalendarRemind() {
        return prefs.getBoolean(CALENDAR_IS_REMIND, false);
    }

    public int getAdvertShanhuCount() {
        // Falls back to 2 when no count has been saved.
        return prefs.getInt(ADVERT_SHANHU_COUNT, 2);
    }

    public Boolean isFirstStart() {
        return prefs.getBoolean(IS_FIRST_START, false);
    }

    public void setGiftShareGuide(boolean isOpen) {
        prefs.edit().putBoolean(GIFT_SHARE_GUIDE, isOpen).apply();
    }

    public boolean isGoldGuideShown() {
        // For a user id with no entry, this reads true.
        return prefs.getBoolean(IS_GOLD_GUIDE + getUserId(), true);
    }

    public void setCoralLoadCount(int count) {
        prefs.edit().putInt(CORAL_LOAD_COUNT, count).apply();
    }

    /**
     * Reads only the in-memory ShuaApplication.authToken, not the stored TOKEN. saveLoginSuccess
     * fills that field and clearSession empties it.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(ShuaApplication.authToken);
    }

    public void setCoralTaskNum(int num) {
        prefs.edit().putInt(CORAL_TASK_NUM, num).apply();
    }

    public boolean isProxy() {
        return prefs.getBoolean(IS_PROXY, false);
    }

    public void setHomeTixianGuide(boolean guide) {
        prefs.edit().putBoolean(HOME_TIXIAN_GUIDE, guide).apply();
    }

    public Boolean isRemindLocation() {
        return prefs.getBoolean(IS_REMIND_LOCATION, false);
    }

    public void setClickBubble(boolean clickbubble) {
        prefs.edit().putBoolean(CLICK_BUBBLE, clickbubble).apply();
    }

    public Boolean isShanhuOpen() {
        return prefs.getBoolean(IS_SHANHU_OPEN, false);
    }

    public int getCoralLoadCount() {
        return prefs.getInt(CORAL_LOAD_COUNT, 0);
    }

    public Boolean isAdvertShanhuHomeOpen() {
        return prefs.getBoolean(ADVERT_SHANHU_HOME_OPEN, false);
    }

    public int getCoralTaskNum() {
        // Falls back to 1 when no task number has been saved.
        return prefs.getInt(CORAL_TASK_NUM, 1);
    }

    public Boolean isAdvertShanhuIndexOpen() {
        return prefs.getBoolean(ADVERT_SHANHU_INDEX_OPEN, false);
    }

    public void setWechatName(String wechatName) {
        prefs.edit().putString(WECHAT_NAME, wechatName).apply();
    }

    /**
     * 读取悬浮配置
     */
    public FloatConfig getFloatConfig() {
        // Reads the same entry as getSuperDouble. It returns null when empty; otherwise Gson maps
        // the matching fields into FloatConfig.
        String json = prefs.getString(SUPER_DOUBLE_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, FloatConfig.class);
    }

    public boolean isGiftBubbleGuide() {
        // The gift guide flags read true until they are set false. saveLoginSuccess sets them back
        // to true when a different account logs in.
        return prefs.getBoolean(GIFT_BUBBLE_GUIDE, true);
    }

    public boolean isGiftLikeGuide() {
        return prefs.getBoolean(GIFT_LIKE_GUIDE, true);
    }

    public boolean isGiftShareGuide() {
        return prefs.getBoolean(GIFT_SHARE_GUIDE, true);
    }

    public boolean isGuideDouble() {
        return prefs.getBoolean(IS_GUIDE_DOUBLE, false);
    }

    /**
     * 获取当前h5版本
     */
    public int getH5Version() {
        // Returns -1 when no version has been saved, which is below any stored non-negative
        // version.
        return prefs.getInt(H5_VERSION, -1);
    }

    public void setSuccessCount(int count) {
        prefs.edit().putInt(SUCCESS_COUNT, count).apply();
    }

    public void setSuperCount(int count) {
        String date = DateUtils.formatDate(new Date());
        // Overwrites the day's value and does not increment it. A caller that counts must read
        // getSuperCount, add to it and pass the sum here.
        putCountForKey(SUPER_COUNT + getUserId() + date, count);
    }

    public void setVoiceCount(int count) {
        String date = DateUtils.formatDate(new Date());
        putCountForKey(VOICE_COUNT + getUserId() + date, count);
    }

    public void setVoiceLimit(int limit) {
        String date = DateUtils.formatDate(new Date());
        putCountForKey(VOICE_LIMIT + getUserId() + date, limit);
    }

    public String getLastLocation() {
        return prefs.getString(LAST_LOCATION, "");
    }

    public boolean isClickBubble() {
        // Defaults to true until setClickBubble stores a value.
        return prefs.getBoolean(CLICK_BUBBLE, true);
    }

    public boolean isNewLockVideo() {
        return prefs.getBoolean(NEW_LOCK_VIDEO, true);
    }

    public boolean isNewOrOld() {
        return prefs.getBoolean(NEW_OR_OLD, false);
    }

    public boolean isNewReward() {
        return prefs.getBoolean(NEW_REWARD, true);
    }

    public void setGiftBubbleGuide(boolean isOpen) {
        prefs.edit().putBoolean(GIFT_BUBBLE_GUIDE, isOpen).apply();
    }

    public void setGiftLikeGuide(boolean isOpen) {
        prefs.edit().putBoolean(GIFT_LIKE_GUIDE, isOpen).apply();
    }

    public void setIndexCommon(int common) {
        prefs.edit().putInt(INDEX_COMMON, common).apply();
    }

    public boolean isButtleFirstGuide() {
        return prefs.getBoolean(BUTTLE_FIRST_GUIDE, false);
    }

    /**
     * 存储上一次登录用户
     *
     * @param userId
     */
    public void setLastUserId(String userId) {
        // clearSession calls this with the outgoing user id. saveLoginSuccess compares the next
        // account's id against it.
        prefs.edit().putString(LAST_USER_ID, userId).apply();
    }

    public void setIndexDraw(int draw) {
        prefs.edit().putInt(INDEX_DRAW, draw).apply();
    }

    /**
     * 设置h5版本
     */
    public void setH5Version(int version) {
        prefs.edit().putInt(H5_VERSION, version).apply();
    }

    public void setNewLockVideo(boolean isNew) {
        prefs.edit().putBoolean(NEW_LOCK_VIDEO, isNew).apply();
    }

    public void setNewOrOld(boolean newOrOld) {
        prefs.edit().putBoolean(NEW_OR_OLD, newOrOld).apply();
    }
    public void setNewReward(boolean newReward) {
        prefs.edit().putBoolean(NEW_REWARD, newReward).apply();
    }


    public void setTodayIsSigned(boolean isSigned) {
        // The key uses the user id stored at call time. Calling this before setUserId during login
        // files the flag under the previous id.
        prefs.edit().putBoolean(TODAY_IS_SIGN + getUserId() + DateUtils.formatDate(new Date()), isSigned).apply();
    }

    public void setIndexPopupGift(int index) {
        prefs.edit().putInt(INDEX_POPUP_GIFT, index).apply();
    }

    public void setIndexPopupHome(int index) {
        prefs.edit().putInt(INDEX_POPUP_HOME, index).apply();
    }

    public void setIndexPopupHot(int index) {
        prefs.edit().putInt(INDEX_POPUP_HOT, index).apply();
    }

    public void setIndexPopupMine(int index) {
        prefs.edit().putInt(INDEX_POPUP_MINE, index).apply();
    }

    public boolean isHomeTixianGuide() {
        return prefs.getBoolean(HOME_TIXIAN_GUIDE, true);
    }

    /**
     * A null config is ignored. Otherwise the JSON replaces any SuperDouble stored under the
     * shared key.
     */
    public void setFloatConfig(FloatConfig config) {
        if (config == null) {
            return;
        }
        String json = GsonUtils.toJson(config);
        prefs.edit().putString(SUPER_DOUBLE_KEY, json).apply();
    }

    /**
     * 获取广告次数
     */
    public int getAdvertCount() {
        String date = DateUtils.formatDate(new Date());
        // Same per-user, per-day key as setAdvertCount; it reads 0 on a new date string.
        return getCountForKey(ADVERT_COUNT + getUserId() + date);
    }

    /**
     * Unlike hasDailyFlag and setDailyFlag, the key here is prefix + date with no user id. A
     * caller that wants per-user counts has to put the id into the prefix, and must pass the same
     * prefix to setDailyCount.
     */
    public int getDailyCount(String prefix) {
        return getCountForKey(prefix + DateUtils.formatDate(new Date()));
    }

    /**
     * 设置华为是否开启标志
     */
    public void setHuaweiOpen(Boolean isHuaweiOpen) {
        // Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed for
        // putBoolean. The other Boolean setters behave the same way.
        prefs.edit().putBoolean(IS_HUAWEI_OPEN, isHuaweiOpen).apply();
    }

    public void setGoldGuide(boolean isOpen) {
        // Writes under IS_GOLD_GUIDE + current user id, the same key isGoldGuideShown reads.
        prefs.edit().putBoolean(IS_GOLD_GUIDE + getUserId(), isOpen).apply();
    }

    public void setGuideDouble(boolean isOpen) {
        prefs.edit().putBoolean(IS_GUIDE_DOUBLE, isOpen).apply();
    }

    public boolean isButtleLastGuide() {
        return prefs.getBoolean(BUTTLE_LAST_GUIDE, false);
    }

    public int getIndexCommon() {
        return prefs.getInt(INDEX_COMMON, -1);
    }

    public void setIndexNativeCommon(int commonNative) {
        prefs.edit().putInt(INDEX_NATIVE_COMMON, commonNative).apply();
    }

    public void setIndexNativeReward(int rewardNative) {
        prefs.edit().putInt(INDEX_NATIVE_REWARD, rewardNative).apply();
    }

    /**
     * 设置新用户送的金币
     */
    public void setGiftNewUserPoint(int point) {
        prefs.edit().putInt(GIFT_NEW_USER_POINT, point).apply();
    }

    public void setIndexPopupGame(int index) {
        prefs.edit().putInt(INDEX_POPUP_GAME, index).apply();
    }

    public void setXiaomiOpen(Boolean isXiaomiOpen) {
        prefs.edit().putBoolean(IS_XIAOMI_OPEN, isXiaomiOpen).apply();
    }

    /**
     * Only updates storage. The in-memory ShuaApplication.accessToken is set separately by
     * saveLoginSuccess and clearSession.
     */
    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public void setNewUser(Boolean isNewUser) {
        prefs.edit().putBoolean(IS_NEW_USER, isNewUser).apply();
    }

    public int getIndexButtle() {
        return prefs.getInt(INDEX_BUTTLE, -1);
    }


    public void setOppoOpen(Boolean isopen) {
        prefs.edit().putBoolean(IS_OPPO_OPEN, isopen).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString(TOKEN, token).apply();
    }

    public void setRemindLocation(Boolean isOpen) {
        prefs.edit().putBoolean(IS_REMIND_LOCATION, isOpen).apply();
    }

    public void setShanhuOpen(Boolean isOpen) {
        prefs.edit().putBoolean(IS_SHANHU_OPEN, isOpen).apply();
    }

    public int getIndexDraw() {
        return prefs.getInt(INDEX_DRAW, -1);
    }

    public void setPaopaoTime(String time) {
        prefs.edit().putString(IS_PAOPAO_TIME, time).apply();
    }

    public void setVivoOpen(Boolean isvivoOpen) {
        prefs.edit().putBoolean(IS_VIVO_OPEN, isvivoOpen).apply();
    }

    public Boolean isHuaweiOpen() {
        return prefs.getBoolean(IS_HUAWEI_OPEN, false);
    }

    public Boolean isNewUser() {
        return prefs.getBoolean(IS_NEW_USER, false);
    }

    public String getLastUserId() {
        return prefs.getString(LAST_USER_ID, "");
    }

    /**
     * The key is prefix + user id + date string, e.g. "p" + "42" + D. It reads false for any
     * prefix never set today for this user.
     */
    public boolean hasDailyFlag(String prefix) {
        String date = DateUtils.formatDate(new Date());
        String key = prefix + getUserId() + date;
        return prefs.getBoolean(key, false);
    }

    public void setIndexButtle(int indexButtle) {
        prefs.edit().putInt(INDEX_BUTTLE, indexButtle).apply();
    }

    public String getAgentCode() {
        return prefs.getString(AGENT_CODE, "");
    }

    public void setAgentCode(String code) {
        prefs.edit().putString(AGENT_CODE, code).apply();
    }

    public void setNewUserPopup(Boolean isShown) {
        prefs.edit().putBoolean(IS_NEWUSER_POPUP, isShown).apply();
    }

    public void setLastLocation(String lastLocation) {
        prefs.edit().putString(LAST_LOCATION, lastLocation).apply();
    }

    public void setPrivacy(Boolean privacy) {
        prefs.edit().putBoolean(IS_PRIVACY, privacy).apply();
    }

    public void setUserName(String name) {
        prefs.edit().putString(USER_NAME, name).apply();
    }

    public void setVideoId(String videoId) {
        prefs.edit().putString(VIDEO_ID, videoId).apply();
    }

    public void setAdvertShanhuHomeOpen(Boolean isOpen) {
        prefs.edit().putBoolean(ADVERT_SHANHU_HOME_OPEN, isOpen).apply();
    }

    public void setIndexOpen(int indexOpen) {
        prefs.edit().putInt(INDEX_OPEN, indexOpen).apply();
    }

    public void setUserId(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    //按天记录次数
    public void setDailyCount(String prefix, int count) {
        // Pairs with getDailyCount and uses the same user-id-free key of prefix + date string.
        putCountForKey(prefix + DateUtils.formatDate(new Date()), count);
    }

    public void setFirstStart(Boolean isFirstStart) {
        prefs.edit().putBoolean(IS_FIRST_START, isFirstStart).apply();
    }

    public void setProxy(boolean isProxy) {
        prefs.edit().putBoolean(IS_PROXY, isProxy).apply();
    }

    public void setAdvertShanhuIndexOpen(Boolean isOpen) {
        prefs.edit().putBoolean(ADVERT_SHANHU_INDEX_OPEN, isOpen).apply();
    }

    /**
     * Builds exactly the key hasDailyFlag reads, so the two must be given the same prefix.
     */
    public void setDailyFlag(String prefix, boolean flag) {
        String date = DateUtils.formatDate(new Date());
        String key = prefix + getUserId() + date;
        prefs.edit().putBoolean(key, flag).apply();
    }

    //读取key对应的次数，默认0
    public int getCountForKey(String key) {
        // Shared read path for every counter. Any key never written, including yesterday's date
        // key, returns 0.
        return prefs.getInt(key, 0);
    }

    public void setButtleLastGuide(Boolean isButtle) {
        prefs.edit().putBoolean(BUTTLE_LAST_GUIDE, isButtle).apply();
    }

    /**
     * Ends the analytics profile and clears the session but starts no screen; the caller handles
     * navigation.
     */
    public void logout(Context context) {
        MobclickAgent.onProfileSignOff();
        clearSession();
    }

    //统计次数，记录次数
    public void setAdvertCount(int count) {
        String date = DateUtils.formatDate(new Date());
        putCountForKey(ADVERT_COUNT + getUserId() + date, count);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * right after this already sees the new number.
     */
    public void putCountForKey(String key, int num) {
        prefs.edit().putInt(key, num).apply();
    }

    /**
     * 保存广告配置
     */
    public void setAdvertConfigs(List<AdvertConfigBean> beanList) {
        // A null or empty list returns early, so this method never clears or overwrites stored
        // configs with nothing.
        if (beanList == null || beanList.size() < 1) {
            return;
        }
        try {
            Gson gson = new Gson();
            String json = gson.toJson(beanList);
            // Any serialization exception is swallowed, and the previous stored JSON stays in
            // place.
            prefs.edit().putString(ADVERT_OPEN, json).apply();
        } catch (Exception ignore) {
        }
    }

    public void setButtleFirstGuide(Boolean isButtle) {
        prefs.edit().putBoolean(BUTTLE_FIRST_GUIDE, isButtle).apply();
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, "");
    }

    public void setCalendarRemind(boolean isRemind) {
        prefs.edit().putBoolean(CALENDAR_IS_REMIND, isRemind).apply();
    }

    /**
     * Empties both tokens in memory and in storage and resets the two battle guide flags. USER_ID
     * itself is kept.
     */
    private void clearSession() {
        ShuaApplication.authToken = "";
        setToken("");
        ShuaApplication.accessToken = "";
        setAccessToken("");
        setButtleFirstGuide(false);
        setButtleLastGuide(false);
        // Works only because USER_ID is not cleared above: the current id becomes the last user id
        // that the next login compares against.
        setLastUserId(getUserId());
    }

    //登录成功后保存
    public void loginWithCode(final Context context, String des, String token, String provider, int userId) {
        // Passes a null dataBean, so MainActivity is started without the loginDataBean extra.
        saveLoginSuccess(context, des, token, null, provider, userId);
    }

    public void saveLoginSuccess(final Context context, String des, String token, LoginBean.DataBean dataBean, String provider, int userId) {
        // Joins the scheme and token with one space; for des "Bearer" and token "abc" this gives
        // "Bearer abc". That combined string is what setToken stores and what isLoggedIn tests.
        ShuaApplication.authToken = des + " " + token;
        setToken(ShuaApplication.authToken);
        // Stores the caller's id now, so the per-user keys work at once. The profile callback
        // later replaces it with the server's login_user_id.
        setUserId(userId + "");

        ShuaApplication.accessToken = token;
        setAccessToken(ShuaApplication.accessToken);

        // The request runs asynchronously. The task update, toast and MainActivity launch below
        // run without waiting for this callback.
        ApiClient.getInstance().getUserInfo(new DataCallback<Me>() {
            @Override
            public void onSuccess(Me me) {
                // When the status is false, nothing in the profile is applied and the failure is
                // not logged.
                if (me.isStatus()) {
                    PushAgent.getInstance(context).setAlias(me.getData().getLogin_user_id() + "", "ALIAS_TYPE_LOGIN", (isSuccess, message) -> {
                    });
                    ShuaApplication.gameStatus = me.getData().isGame_status();
                    ShuaApplication.newThreeCashStatus = me.getData().isNew_three_cash_status();
                    UserPrefs.getInstance().setNewOrOld(me.getData().isNew_or_old());
                    // Signs the analytics profile in under the server's user id, with the login
                    // provider passed to this method.
                    MobclickAgent.onProfileSignIn(provider, me.getData().getLogin_user_id() + "");

                    setUserId(me.getData().getLogin_user_id() + "");
                    ShuaApplication.isBindWechat = me.getData().isIs_bind_wechat();
                    UserPrefs.getInstance().setWechatName(me.getData().getWechat_nick_name());
                    //是否是第一次登陆或者换了账号
                    if (!Integer.toString(me.getData().getLogin_user_id()).equals(getLastUserId())) {
                        //设置引导
                        setGiftBubbleGuide(true);
                        // With the bubble guide above, this turns the gift and home guides back on
                        // when the server id differs from the last user id saved by clearSession.
                        // Integer.toString never returns "", so a device with no previous logout
                        // also resets them.
                        setGiftShareGuide(true);
                        setGiftLikeGuide(true);
                        setHomeTixianGuide(true);
                    }

                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed request is only logged. The tokens and user id stored above stay in
                // place.
                AdLogger.log(message);
            }
        });

        // Runs immediately after the profile request is queued, not after it completes.
        TaskManager.getInstance().update(3);
        ToastUtils.show(context, "登录成功");


        Intent intent = new Intent(context, MainActivity.class);                    //跳转主页
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops every screen
        // already in the task so back does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (dataBean != null) {
            // Added only when the caller supplied login data, so MainActivity must handle the
            // extra being absent.
            intent.putExtra("loginDataBean", dataBean);                             //传递参数
        }
        context.startActivity(intent);                                              //开启MainActivity
    }

    /**
     * Same sign-off and session clearing as logout, then opens LoginActivity in a cleared task
     * with action "logout" so that screen can tell why it was opened.
     */
    public void logoutToLogin(Context context) {
        MobclickAgent.onProfileSignOff();
        clearSession();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("action", "logout");
        context.startActivity(intent);
    }

    /**
     * Starts LoginActivity without task flags, so activities already in the back stack remain
     * beneath it.
     */
    public void logoutToLoginFromActivity(Activity activity) {
        MobclickAgent.onProfileSignOff();
        clearSession();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

}
