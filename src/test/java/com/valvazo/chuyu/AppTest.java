/*
 * Gives every app test a fresh app process over one shared local HTTP server, plus helpers that
 * drive the UI and pump the main looper. freshApp runs before each test; start and login then
 * bring the app to a known state, and waitFor is how every helper waits for server answers.
 */
package com.valvazo.chuyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.valvazo.chuyu.ui.mine.LoginActivity;
import com.valvazo.chuyu.ui.home.WalletFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.BannerAdManager;
import app.ads.FullScreenVideoManager;
import app.prefs.ApiClient;
import app.prefs.UserPrefs;
import server.ChuyuServer;

/** Runs each test as a fresh start of the app against one in-process server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShuaApplication app;

    @Before
    public void freshApp() throws Exception {
        // The server starts once per JVM on a free port (0), and its address goes into the
        // chuyu.server property; later tests reuse it.
        if (System.getProperty("chuyu.server") == null) {
            System.setProperty("chuyu.server", "http://localhost:" + ChuyuServer.start(0).getAddress().getPort() + "/");
        }
        // Robolectric keeps statics between tests: drop what a new process would not have.
        UserPrefs.instance = null;
        ApiClient.instance = null;
        FullScreenVideoManager.instance = null;
        BannerAdManager.instance = null;
        // The ad SDK flag is reset as well, so no test inherits an initialized SDK from the one
        // before.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initialized", false);
        app = (ShuaApplication) RuntimeEnvironment.getApplication();
        // onCreate runs again by hand so the application sets itself up against the cleared
        // singletons.
        app.onCreate();
    }

    /** Starts MainActivity as after an earlier consent and waits for the wallet page's data. */
    protected ActivityController<MainActivity> start(String action) {
        // Consent is stored before the activity starts, so no privacy popup appears and initSdk
        // may run.
        UserPrefs.getInstance().setPrivacy(true);
        ShuaApplication.initSdk();
        Intent intent = new Intent(app, MainActivity.class);
        if (action != null) intent.putExtra("action", action);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity a = controller.get();
        // Ready means the gold text is shown, there are seven sign days, and both task lists are
        // filled.
        waitFor(() -> text(a, R.id.rtv_gold).length() > 0 && count(a, R.id.sign_rv) == 7
                && count(a, R.id.rv_task) > 0 && count(a, R.id.task_rv) > 0);
        return controller;
    }

    /** Logs a new user in through LoginActivity and the server; returns the user's id. */
    protected String login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("139" + System.nanoTime() % 100000000);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        String id = UserPrefs.getInstance().getUserId();
        // Waiting for the analytics profile means the user info request that follows login has
        // finished.
        waitFor(() -> id.equals(MobclickAgent.profileId));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the MainActivity start of the login: tests read what they start themselves
        }
        return id;
    }

    /**
     * Each of up to 600 rounds sleeps 10 ms of real time, letting work off the main thread finish,
     * then runs 16 ms of main-looper tasks. That adds up to about 6 s real time and 9.6 s app time
     * before the final assertion fails with "timed out".
     */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets 600 ms of app time pass: more than the double-tap window. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Reads the text of a TextView inside any view, such as a popup.
     */
    protected static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    protected static WalletFragment wallet(MainActivity a) {
        return a.getWalletFragment();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        // An unset adapter counts as an empty list.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps a child view of the item at position, once the list has laid it out. */
    protected static void clickItem(Activity a, int listId, int position, int childId) {
        RecyclerView list = a.findViewById(listId);
        // A RecyclerView has no holder for a position until it has laid out that row.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    /** Position of the first task of the given type in a task list. */
    protected static int position(Activity a, int listId, int type) {
        BaseQuickAdapter<com.valvazo.chuyu.bean.SignData, ?> adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(listId)).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getType() == type) return i;
        }
        // Returns -1 when no task of that type is listed.
        return -1;
    }

    protected static View tagged(Activity a, String tag) {
        return a.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Waits for the ad stand-in's full-screen ad and taps its button ("tt_close", "tt_skip", "tt_download"). */
    protected static void tapAd(Activity a, String button) {
        waitFor(() -> tagged(a, button) != null);
        tagged(a, button).performClick();
    }

    /** The topmost popup of that class over the activity's content, or null. */
    protected static <T extends View> T popup(Activity a, Class<T> type) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Walks the children from last to first, since a later child is drawn on top.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    protected static Intent nextStarted(Activity a) {
        // Each call consumes one intent from the shadow's queue of started activities.
        return shadowOf(a).getNextStartedActivity();
    }
}
