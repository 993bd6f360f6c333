/*
 * Drives the wallet page of MainActivity through the AppTest helpers: each test logs in or not,
 * starts the activity, and clicks views or list items. It closes the ads that appear by their
 * tt_close tag and waits for results posted to the main looper. It then checks page and
 * CommonPopup texts, the next started intent, toasts and UserPrefs values. Ads answer on a later
 * main-looper turn, and TaskManager, UserPrefs and ShuaApplication statics carry state between the
 * steps of a test.
 */
package com.valvazo.chuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvazo.chuyu.bean.DailyJson;
import com.valvazo.chuyu.bean.GoldBean;
import com.valvazo.chuyu.ui.home.WalletViewModel;
import com.valvazo.chuyu.ui.popup.CommonPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.core.AdFlags;
import app.module.common.util.AppConfig;
import app.prefs.UserPrefs;
import app.tasks.TaskManager;

public class WalletPageTest extends AppTest {

    /**
     * The first visit shows zeros and defaults, and the ad and the user info arrive later. After
     * TaskManager.update(1), a plain pause and resume, with no call to refreshData, must reload
     * the grid so its first action reads 领取.
     */
    @Test
    public void pageLoadsServerDataOnEachVisit() {
        login();
        ActivityController<MainActivity> controller = start(null);
        MainActivity a = controller.get();
        assertEquals("我的钱包", text(a, R.id.tv_title));
        assertEquals("今日已赚0.00元", text(a, R.id.tv_desc));
        assertEquals("0.00元", text(a, R.id.rtv_gold));
        assertEquals("Lv.1", text(a, R.id.rtv_level));
        assertEquals("已连续签到0天", text(a, R.id.tv_sign_title));
        assertEquals("立即签到", text(a, R.id.tv_sign));
        RecyclerView grid = a.findViewById(R.id.rv_task);
        // Four columns holding four top tasks, and six items in the lower task list.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, count(a, R.id.rv_task));
        assertEquals(6, count(a, R.id.task_rv));
        waitFor(() -> ((FrameLayout) a.findViewById(R.id.express_container)).getChildCount() == 1);
        waitFor(() -> wallet(a).getViewModel().getUserInfo().getValue() != null);

        TaskManager.getInstance().update(1);
        controller.pause().resume();
        waitFor(() -> "领取".equals(actionText(a, R.id.rv_task, 0)));
    }

    @Test
    public void signAfterVideoThenGame() {
        login();
        MainActivity a = start(null).get();
        // Signing first plays a video ad. Only after it is closed does the 0.10 reward popup open,
        // and confirming it updates both the balance and the sign button.
        a.findViewById(R.id.tv_sign).performClick();
        tapAd(a, "tt_close");
        waitFor(() -> popup(a, CommonPopup.class) != null);
        CommonPopup reward = popup(a, CommonPopup.class);
        assertEquals("任务奖励", text(reward, R.id.tv_title));
        assertEquals("0.10", text(reward, R.id.tv_value));
        assertEquals("我知道了", text(reward, R.id.tv_confirm));
        reward.findViewById(R.id.tv_confirm).performClick();
        assertNull(popup(a, CommonPopup.class));
        waitFor(() -> "0.10元".equals(text(a, R.id.rtv_gold)) && "去赚更多".equals(text(a, R.id.tv_sign)));
        assertTrue(UserPrefs.getInstance().isTodayIsSigned());

        // The first item of the sign list opens the page titled 游戏.
        clickItem(a, R.id.sign_rv, 0, R.id.root_view);
        assertEquals("游戏", nextStarted(a).getStringExtra("title"));
    }

    @Test
    public void topGridActsByStatus() {
        login();
        MainActivity a = start(null).get();
        // Before the task is done, item 0 sends the user to the page titled 首页.
        clickItem(a, R.id.rv_task, 0, R.id.root_view2);
        assertEquals("首页", nextStarted(a).getStringExtra("title"));

        // Item 1 plays a video ad; closing it counts one coral load and sets the coral task number
        // to 3.
        clickItem(a, R.id.rv_task, 1, R.id.root_view1);
        tapAd(a, "tt_close");
        waitFor(() -> UserPrefs.getInstance().getCoralLoadCount() == 1);
        assertEquals(3, UserPrefs.getInstance().getCoralTaskNum());

        // After update(1) and a refresh, the first item offers 领取, and claiming it opens a popup
        // offering the doubled reward.
        TaskManager.getInstance().update(1);
        wallet(a).getViewModel().refreshData();
        waitFor(() -> "领取".equals(actionText(a, R.id.rv_task, 0)));
        clickItem(a, R.id.rv_task, 0, R.id.root_view2);
        waitFor(() -> popup(a, CommonPopup.class) != null);
        assertEquals("领取翻倍奖励", text(popup(a, CommonPopup.class), R.id.tv_confirm));
        popup(a, CommonPopup.class).dismiss();

        // Dismissing that popup leaves the item on 翻倍领取. Tapping it plays an ad that, once closed,
        // shows 0.60; then the balance reaches 0.90 and the item reads 已完成.
        waitFor(() -> "翻倍领取".equals(actionText(a, R.id.rv_task, 0)));
        clickItem(a, R.id.rv_task, 0, R.id.root_view2);
        tapAd(a, "tt_close");
        waitFor(() -> popup(a, CommonPopup.class) != null);
        assertEquals("0.60", text(popup(a, CommonPopup.class), R.id.tv_value));
        assertEquals("我知道了", text(popup(a, CommonPopup.class), R.id.tv_confirm));
        waitFor(() -> "0.90元".equals(text(a, R.id.rtv_gold)) && "已完成".equals(actionText(a, R.id.rv_task, 0)));
    }

    /**
     * Keeps the last DailyJson posted while registered.
     */
    public static class Catcher {
        DailyJson event;

        @Subscribe
        public void on(DailyJson event) {
            this.event = event;
        }
    }

    /**
     * No login here, so types 3 and 4 lead to the login page. position gives the adapter position
     * of the item of the given type, or -1 when there is none.
     */
    @Test
    public void taskListActionsByType() {
        MainActivity a = start(null).get();
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // Type 1 posts a DailyJson of type bubble and opens 首页, and the post has arrived by the
        // time the click returns.
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 1), R.id.root_view);
        EventBus.getDefault().unregister(catcher);
        assertEquals("bubble", catcher.event.getType());
        assertEquals("首页", nextStarted(a).getStringExtra("title"));

        for (int type : new int[]{3, 4}) {
            later();
            clickItem(a, R.id.task_rv, position(a, R.id.task_rv, type), R.id.root_view);
            assertTrue(nextStarted(a).getComponent().getClassName().endsWith("LoginActivity"));
        }
        // later() goes between taps on purpose: two taps without it, as for type 5 below, count as
        // one, and the second starts nothing.
        later();
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 5), R.id.root_view);
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 5), R.id.root_view);
        assertTrue(nextStarted(a).getStringExtra("money").endsWith("page/activity"));
        assertNull("a quick second tap is dropped", nextStarted(a));

        later();
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 6), R.id.root_view);
        tapAd(a, "tt_close");
        waitFor(() -> UserPrefs.getInstance().getCoralLoadCount() == 1);

        // With voice switched off, the list loses the type 3 item and drops from six to five,
        // while the top grid keeps its four.
        AppConfig.getConfig().setVoice_open(false);
        wallet(a).getViewModel().refreshData();
        waitFor(() -> count(a, R.id.task_rv) == 5 && count(a, R.id.rv_task) == 4);
        assertEquals(-1, position(a, R.id.task_rv, 3));
    }

    @Test
    public void voiceAndGiftNeedLoginAndLimit() {
        login();
        MainActivity a = start(null).get();
        // Logged in, type 4 opens the gift page and type 3 the voice page, and each voice visit
        // adds one to the day's voice count.
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 4), R.id.root_view);
        assertEquals("领礼物", nextStarted(a).getStringExtra("title"));
        later();
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 3), R.id.root_view);
        assertTrue(nextStarted(a).getStringExtra("money").endsWith("page/voice"));
        assertEquals(1, UserPrefs.getInstance().getVoiceCount());
        // Once the count reaches the limit, a tap only shows the limit toast and starts nothing.
        UserPrefs.getInstance().setVoiceCount(UserPrefs.getInstance().getVoiceLimit());
        later();
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 3), R.id.root_view);
        assertEquals("今日语音红包奖励已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void videoTaskCountsDown() {
        login();
        MainActivity a = start(null).get();
        // Clearing the SDK's init flag makes ad loads answer with an error. The video task still
        // starts its countdown, shown as an action text ending in s.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initialized", false);
        clickItem(a, R.id.task_rv, position(a, R.id.task_rv, 2), R.id.root_view);
        waitFor(() -> wallet(a).getTaskAdapter().isCountDown());
        waitFor(() -> actionText(a, R.id.task_rv, 1).endsWith("s"));
        later();
        // The type 2 item sits at adapter position 1, so the later clicks use that position
        // directly, and a tap during the countdown opens no ad.
        clickItem(a, R.id.task_rv, 1, R.id.root_view);
        later();
        assertNull("ignored while counting down", tagged(a, "tt_close"));
        // Advancing the paused main looper by 31 seconds ends the countdown.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(!wallet(a).getTaskAdapter().isCountDown());

        // With the SDK set up again the ad loads. Closing it restarts the countdown, marks 1 of 5
        // views today and pays 0.10.
        ShuaApplication.initSdk();
        clickItem(a, R.id.task_rv, 1, R.id.root_view);
        tapAd(a, "tt_close");
        waitFor(() -> wallet(a).getTaskAdapter().isCountDown()
                && "今日已看1/5".equals(wallet(a).getTaskAdapter().getData().get(1).getDesc()));
        assertEquals("0.10元", text(a, R.id.rtv_gold));
    }

    @Test
    public void rewardPopupOffersSuperDoubleAndNativeAd() {
        login();
        MainActivity a = start(null).get();
        WalletViewModel model = wallet(a).getViewModel();
        // Signs first and dismisses that popup, so the watch-video reward opens a fresh one.
        model.sign();
        waitFor(() -> popup(a, CommonPopup.class) != null);
        popup(a, CommonPopup.class).dismiss();
        TaskManager.getInstance().update(1);
        // The reward popup offers 超级翻倍 and gets one native ad view in fl_ad, and adding the ad
        // must not change the popup's width from getAdvertWidth.
        model.receiveReward(false, "day_watch_video");
        waitFor(() -> popup(a, CommonPopup.class) != null);
        CommonPopup reward = popup(a, CommonPopup.class);
        assertEquals("超级翻倍", text(reward, R.id.tv_confirm));
        waitFor(() -> ((FrameLayout) reward.findViewById(R.id.fl_ad)).getChildCount() == 1);
        assertEquals("the popup keeps its layout's width", reward.getAdvertWidth(), reward.getChildAt(0).getWidth());

        reward.findViewById(R.id.tv_confirm).performClick();
        // Confirming swaps in the super-double popup, worth 100金币, at once and with no wait.
        CommonPopup superDouble = popup(a, CommonPopup.class);
        assertEquals("超级翻倍", text(superDouble, R.id.tv_title));
        assertEquals("100金币", text(superDouble, R.id.tv_value));
        // A new reward value posted while super-double is open must not open another popup over
        // it.
        model.getGoldBean().setValue(new GoldBean("1.00", false, false));
        assertEquals("no reward popup over super-double", superDouble, popup(a, CommonPopup.class));

        // Taking super-double plays an ad, then shows a 0.60 reward and counts one use in the
        // super count.
        superDouble.findViewById(R.id.tv_confirm).performClick();
        tapAd(a, "tt_close");
        waitFor(() -> popup(a, CommonPopup.class) != null);
        assertEquals("0.60", text(popup(a, CommonPopup.class), R.id.tv_value));
        assertEquals(1, UserPrefs.getInstance().getSuperCount());
        popup(a, CommonPopup.class).dismiss();

        // With the native ad mode off, a reward posted to the gold bean shows a plain 我知道了 popup
        // with its ad frame GONE.
        UserPrefs.getInstance().setIndexNativeCommon(AdFlags.MODE_OFF);
        model.getGoldBean().setValue(new GoldBean("0.30", false, true));
        assertEquals("我知道了", text(popup(a, CommonPopup.class), R.id.tv_confirm));
        assertEquals(View.GONE, popup(a, CommonPopup.class).findViewById(R.id.fl_ad).getVisibility());
    }

    @Test
    public void withdrawOpensGame() {
        MainActivity a = start(null).get();
        // Withdraw needs no login and opens the game page.
        a.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(nextStarted(a).getStringExtra("money").endsWith("page/game"));
    }

    @Test
    public void visitPopupsInTurn() {
        // With popup_mine on, visits one and two each show an ad to close, the third shows none
        // and the fourth shows one again. With the switch off, no ad shows.
        UserPrefs.getInstance().setIndexPopupMine(AdFlags.MODE_ON);
        ActivityController<MainActivity> controller = start(null);
        MainActivity a = controller.get();
        tapAd(a, "tt_close");
        controller.pause().resume();
        tapAd(a, "tt_close");
        controller.pause().resume();
        later();
        assertNull("third visit shows nothing", tagged(a, "tt_close"));
        controller.pause().resume();
        tapAd(a, "tt_close");
        UserPrefs.getInstance().setIndexPopupMine(AdFlags.MODE_OFF);
        controller.pause().resume();
        later();
        assertNull("popup_mine only while its switch is on", tagged(a, "tt_close"));
    }

    @Test
    public void signGuideShowsAndCloses() {
        // Starting with the mine_sign action shows a highlight guide, and clicking the highlight
        // removes it.
        MainActivity a = start("mine_sign").get();
        waitFor(() -> tagged(a, "guide_highlight") != null);
        tagged(a, "guide_highlight").performClick();
        assertNull(tagged(a, "guide_highlight"));

        // With the gold guide flag set to false, the same action shows no guide.
        UserPrefs.getInstance().setGoldGuide(false);
        wallet(a).onAction("mine_sign");
        later();
        assertNull(tagged(a, "guide_highlight"));
    }

    @Test
    public void bindAccountAnswers() {
        login();
        MainActivity a = start(null).get();
        UMAuthListener auth = wallet(a).getAuthListener();
        // A WeChat answer with uid, openid and name binds: the success toast, the static
        // isBindWechat flag and the stored WeChat name all follow.
        auth.onComplete(SHARE_MEDIA.WEIXIN, 0, Map.of("uid", "u1", "openid", "wx-1", "name", "小鱼"));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShuaApplication.isBindWechat);
        assertEquals("小鱼", UserPrefs.getInstance().getWechatName());

        // A QQ answer with only a name is rejected as incomplete.
        auth.onComplete(SHARE_MEDIA.QQ, 0, Map.of("name", "q"));
        waitFor(() -> "授权信息不完整".equals(ShadowToast.getTextOfLatestToast()));
        String server = System.getProperty("chuyu.server");
        // Pointing the server at port 1 on localhost, where nothing normally listens, makes the
        // bind request fail so the failure toast shows. The finally block puts the old server back
        // for the steps that follow.
        System.setProperty("chuyu.server", "http://localhost:1/");
        try {
            auth.onComplete(SHARE_MEDIA.SINA, 0, Map.of("uid", "s1"));
            waitFor(() -> "绑定失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("chuyu.server", server);
        }
        // onError shows the throwable's message and onCancel shows a fixed toast, both at once
        // without waiting.
        auth.onError(SHARE_MEDIA.QQ, 0, new RuntimeException("授权出错"));
        assertEquals("授权出错", ShadowToast.getTextOfLatestToast());
        auth.onCancel(SHARE_MEDIA.QQ, 0);
        assertEquals("绑定取消了", ShadowToast.getTextOfLatestToast());
    }

    /** The action text of the item at position in a task list, or null before it is laid out. */
    private static String actionText(MainActivity a, int listId, int position) {
        // findViewHolderForAdapterPosition also gives null for a position with no attached view,
        // such as one scrolled out of sight.
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, R.id.tv_action);
    }
}
