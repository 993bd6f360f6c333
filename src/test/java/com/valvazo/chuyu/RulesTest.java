/*
 * Checks the rules of the app's preference store and helper classes on the Robolectric app that
 * AppTest sets up. It covers per-user and per-day counters in UserPrefs, stored configs and
 * start-up switches, ad switches by channel and date window, and ad codes, labels and random
 * picks. It also covers the channel lookup order, event posting by name and two popups. Each test
 * reads and writes the one UserPrefs instance and static fields of ShuaApplication, so a value one
 * step sets stays visible to the later steps of that test.
 */
package com.valvazo.chuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.lxj.xpopup.XPopup;
import com.valvazo.chuyu.bean.advert.AdvertConfigBean;
import com.valvazo.chuyu.bean.advert.FloatConfig;
import com.valvazo.chuyu.ui.home.InterestPopup;
import com.valvazo.chuyu.ui.home.RepairPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ads.AdSwitches;
import app.core.AdConfig;
import app.core.ChannelUtils;
import app.events.BusEvents;
import app.events.DateUtils;
import app.events.EventMessage;
import app.prefs.UserPrefs;

public class RulesTest extends AppTest {

    @Test
    public void countersArePerUserAndDay() {
        UserPrefs prefs = UserPrefs.getInstance();
        // Today's date in the format the store uses inside its keys, so the raw key can be rebuilt
        // below.
        String today = DateUtils.formatDate(new java.util.Date());
        prefs.setUserId("1");
        prefs.setVoiceCount(2);
        prefs.setVoiceLimit(3);
        prefs.setSuperCount(1);
        prefs.setAdvertCount(4);
        prefs.setDailyCount("share", 5);
        prefs.setDailyFlag("bubble", true);
        prefs.setTodayIsSigned(true);
        prefs.setGoldGuide(false);
        // Per-user counters live under name + user id + date: with user 1, the voice count sits at
        // voice_count1 followed by today's date string, and reading that key directly gives 2.
        assertEquals(2, prefs.getCountForKey("voice_count1" + today));
        // A new user id switches every per-user value at once. User 2 sees zero counts and cleared
        // flags, and the gold guide still counts as shown, which is the default for a user who
        // never set it.
        prefs.setUserId("2");
        assertEquals(0, prefs.getVoiceCount() + prefs.getVoiceLimit() + prefs.getSuperCount() + prefs.getAdvertCount());
        assertFalse(prefs.hasDailyFlag("bubble") || prefs.isTodayIsSigned());
        assertTrue(prefs.isGoldGuideShown());
        assertEquals("daily counts are shared by all users", 5, prefs.getDailyCount("share"));
        // Switching back must find user 1's values untouched, so user 2's reads never overwrote
        // them.
        prefs.setUserId("1");
        assertEquals(2, prefs.getVoiceCount());
        assertTrue(prefs.hasDailyFlag("bubble") && prefs.isTodayIsSigned());
        assertFalse(prefs.isGoldGuideShown());
    }

    @Test
    public void storedConfigsAndSwitches() {
        UserPrefs prefs = UserPrefs.getInstance();
        // Defaults before anything is stored: -1 for the popup switch, 88 for the new-user gift
        // points and null for the advert list.
        assertEquals(-1, prefs.getIndexPopupMine());
        assertEquals(88, prefs.getGiftNewUserPoint());
        assertNull(prefs.getAdvertConfigs());
        List<AdvertConfigBean> configs = new ArrayList<>();
        configs.add(new AdvertConfigBean());
        prefs.setAdvertConfigs(configs);
        // Storing an empty list is ignored, and the one-element list set just before stays.
        prefs.setAdvertConfigs(new ArrayList<>());
        assertEquals("an empty list keeps the stored one", 1, prefs.getAdvertConfigs().size());
        assertNull(prefs.getSuperDouble());
        prefs.setFloatConfig(new FloatConfig());
        assertNotNull("float config and super double share one key", prefs.getSuperDouble());

        prefs.setVivoOpen(true);
        prefs.setToken("Bearer t");
        // Rerunning onCreate makes the application copy the vivo switch just stored into the
        // static vivoSwitch, and the stored token alone is enough for isLoggedIn.
        app.onCreate();
        assertTrue(ShuaApplication.vivoSwitch);
        assertTrue(prefs.isLoggedIn());
    }

    @Test
    public void adSwitchesFollowChannelAndDateWindow() {
        // With no switch changed, ads show.
        assertTrue(AdSwitches.shouldShowAd());
        // Null is among the channels, so each hide check must also cope with no channel and answer
        // false.
        for (String channel : new String[]{"vivo", "huawei", "xiaomi", "oppo", null}) {
            ShuaApplication.channel = channel;
            assertFalse("today is past the 2021 window", AdSwitches.isVivoOrHuaweiHidden() || AdSwitches.isHuaweiHidden()
                    || AdSwitches.isOppoHidden() || AdSwitches.isVivoHidden() || AdSwitches.isXiaomiHidden());
        }
        // GregorianCalendar counts months from zero, so 8 is the ninth month. The window holds
        // 09:00 on day 13 and 23:00 on day 15, but not 23:59 on day 12 or the midnight that starts
        // day 16, so its ends fall inside those gaps.
        assertTrue(DateUtils.isBetween(new GregorianCalendar(2021, 8, 13, 9, 0).getTime(), AdSwitches.VIVO_WINDOW_START, AdSwitches.VIVO_WINDOW_END));
        assertTrue(DateUtils.isBetween(new GregorianCalendar(2021, 8, 15, 23, 0).getTime(), AdSwitches.VIVO_WINDOW_START, AdSwitches.VIVO_WINDOW_END));
        assertFalse(DateUtils.isBetween(new GregorianCalendar(2021, 8, 16).getTime(), AdSwitches.VIVO_WINDOW_START, AdSwitches.VIVO_WINDOW_END));
        assertFalse(DateUtils.isBetween(new GregorianCalendar(2021, 8, 12, 23, 59).getTime(), AdSwitches.VIVO_WINDOW_START, AdSwitches.VIVO_WINDOW_END));
    }

    @Test
    public void adConfigCodesLabelsAndPicks() {
        // resolveCode falls back to "4" for TASK when the given code is null or empty, and
        // otherwise returns the given code unchanged.
        assertEquals("4", AdConfig.resolveCode("TASK", null));
        assertEquals("4", AdConfig.resolveCode("TASK", ""));
        assertEquals("99", AdConfig.resolveCode("TASK", "99"));
        // codeForType uses its own table: lowercase task maps to "3", not to the "4" fallback
        // above.
        assertEquals("9", AdConfig.codeForType("BIND_QQ"));
        assertEquals("3", AdConfig.codeForType("task"));
        // SUPER_WITHDRAW gets the default label.
        assertEquals("默认", AdConfig.labelForType("SUPER_WITHDRAW"));
        assertEquals("绑定微信", AdConfig.labelForType("BIND_WEIBO"));
        Set<String> keys = new HashSet<>();
        // 300 draws make it near certain that every key shows up: the chance that one of three
        // keys is never picked is at most 3 × (2/3)^300, below 1e-52.
        for (int i = 0; i < 300; i++) {
            keys.add(AdConfig.pickKeyA());
            // appIdForType picks one of two ids on each call for type x.
            assertTrue(AdConfig.appIdForType("x").matches("YOUR_APP_ID_[12]"));
        }
        assertEquals("every key is picked: the random max is included", Set.of("YOUR_AD_KEY_1", "YOUR_AD_KEY_2", "YOUR_AD_KEY_3"), keys);
    }

    @Test
    public void channelFromPackageThenMetaDataThenDefault() throws Exception {
        // With no meta-data and no marker in the APK, the channel is the default guanwang.
        assertEquals("guanwang", ChannelUtils.getChannel(app));
        // The shadow's mutable package info lets the test add the application meta-data that
        // getChannel reads next.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("CHANNEL", "huawei");
        assertEquals("huawei", ChannelUtils.getChannel(app));

        // An APK-like zip holding an empty META-INF/channel_vivo entry. Once sourceDir points at
        // it, the name after channel_ in that entry wins over the meta-data set above.
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel_vivo"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("vivo", ChannelUtils.getChannel(app));
    }

    /**
     * Keeps the last EventMessage it receives; the method is public because EventBus rejects
     * non-public subscriber methods.
     */
    public static class Catcher {
        EventMessage got;

        @Subscribe
        public void on(EventMessage message) {
            got = message;
        }
    }

    @Test
    public void busEventsPostByName() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // The argument of post replaces the data set just before, so the catcher sees sent, not
        // kept.
        EventMessage event = BusEvents.INSTANCE.getRecommendApplySuccess();
        event.setData("kept");
        event.post("sent");
        // EventBus delivers in the default POSTING mode on the posting thread, so got is already
        // set when post returns, before unregistering.
        EventBus.getDefault().unregister(catcher);
        assertEquals("recommendApplySuccess", catcher.got.getMessage());
        assertEquals("sent", catcher.got.getData());
        // isSameMessage compares by name: a fresh event of the same name matches, and another name
        // does not.
        assertTrue(catcher.got.isSameMessage(BusEvents.INSTANCE.getRecommendApplySuccess()));
        assertFalse(catcher.got.isSameMessage(BusEvents.INSTANCE.getSpeechViceSuccess()));
    }

    @Test
    public void interestReasonsEachReduceAndClose() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array gives the lambda a counter it can change, since captured locals must
        // be effectively final.
        int[] reduced = new int[1];
        int[] reasons = {R.id.interest_quality, R.id.interest_author, R.id.interest_similar, R.id.interest_discomfort};
        for (int reason : reasons) {
            // Each reason gets a new popup, because a click dismisses the one shown.
            InterestPopup popup = new InterestPopup(a, () -> reduced[0]++);
            new XPopup.Builder(a).asCustom(popup).show();
            // Every reason calls the callback once, shows the same toast and leaves no
            // InterestPopup open.
            popup.findViewById(reason).performClick();
            assertEquals("已为你减少该类型的作品", ShadowToast.getTextOfLatestToast());
            assertNull(popup(a, InterestPopup.class));
        }
        assertEquals(4, reduced[0]);
    }

    @Test
    public void repairPopupShowsAndFinishes() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RepairPopup popup = new RepairPopup(a, "系统维护", null);
        new XPopup.Builder(a).asCustom(popup).show();
        assertEquals("系统维护", text(popup, R.id.tvTitle));
        // A null content shows as the literal text null.
        assertEquals("null", text(popup, R.id.tvContent));
        popup.findViewById(R.id.tvConfirm).performClick();
        // Confirming finishes the host activity.
        assertTrue(a.isFinishing());
    }
}
