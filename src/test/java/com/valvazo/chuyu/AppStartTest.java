/*
 * Drives whole app flows through Robolectric: first-start consent and the agreement pages, login
 * and logout through the server, the settings screen and the hot action. Each test reads started
 * intents from the shadow queue, so every check consumes the intent it reads.
 */
package com.valvazo.chuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.valvazo.chuyu.ui.gift.H5Activity;
import com.valvazo.chuyu.ui.home.PrivacyPopup;
import com.valvazo.chuyu.ui.mine.LoginActivity;
import com.valvazo.chuyu.ui.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ads.BannerAdManager;
import app.prefs.AgreementUrls;
import app.prefs.UserPrefs;

public class AppStartTest extends AppTest {

    @Test
    public void firstStartAsksForConsent() {
        // A first start without stored consent shows the privacy popup; declining it finishes
        // MainActivity and stores no consent.
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        popup(declined, PrivacyPopup.class).cancelView.performClick();
        assertTrue(declined.isFinishing());
        assertFalse(UserPrefs.getInstance().isPrivacy());

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyPopup privacy = popup(a, PrivacyPopup.class);
        // Both agreement buttons start a page whose address travels in the "money" extra, which is
        // the key H5Activity reads.
        privacy.protocolView.performClick();
        assertEquals(AgreementUrls.USER_AGREEMENT, nextStarted(a).getStringExtra("money"));
        privacy.policyView.performClick();
        Intent policy = nextStarted(a);
        assertEquals(AgreementUrls.PRIVACY_POLICY, policy.getStringExtra("money"));
        // The popup title carries two tappable spans: the first opens the user agreement, checked
        // here by its title, and the second opens the privacy policy.
        ClickableSpan[] links = ((Spanned) privacy.titleView.getText()).getSpans(0, 37, ClickableSpan.class);
        links[0].onClick(privacy.titleView);
        assertEquals("雏鱼用户协议", nextStarted(a).getStringExtra("title"));
        links[1].onClick(privacy.titleView);
        assertEquals(AgreementUrls.PRIVACY_POLICY, nextStarted(a).getStringExtra("money"));

        // Starting H5Activity from the policy intent shows its title and loads its address into
        // the WebView.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, policy).setup().get();
        assertEquals("雏鱼隐私政策", text(page, R.id.tv_title));
        assertEquals(AgreementUrls.PRIVACY_POLICY, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Before consent the ad SDK is off: the banner stays empty. Consent starts it.
        FrameLayout banner = a.findViewById(R.id.express_container);
        // Waiting for the gold text first shows that the wallet page works without consent, so the
        // empty banner is not just a slow start.
        waitFor(() -> text(a, R.id.rtv_gold).length() > 0);
        assertEquals(0, banner.getChildCount());
        privacy.confirmView.performClick();
        // Confirming stores the consent and removes the popup; only after that does a banner load
        // fill the container.
        assertTrue(UserPrefs.getInstance().isPrivacy());
        assertNull(popup(a, PrivacyPopup.class));
        BannerAdManager.getInstance().loadBanner(a, banner);
        waitFor(() -> banner.getChildCount() == 1);

        // With consent stored, a later start shows no popup.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(popup(again, PrivacyPopup.class));
    }

    @Test
    public void loginThroughServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server refuses an empty number, its message appears as a toast, and nobody is logged
        // in.
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());

        // Turned off first, so when it comes back on, that proves the user info request ran after
        // login.
        UserPrefs.getInstance().setGiftBubbleGuide(false);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The app-wide token is the access token prefixed with "Bearer ", and UserPrefs stores
        // that same prefixed form.
        assertTrue(ShuaApplication.authToken.startsWith("Bearer "));
        assertEquals(ShuaApplication.authToken, UserPrefs.getInstance().getToken());
        assertEquals(ShuaApplication.authToken, "Bearer " + UserPrefs.getInstance().getAccessToken());
        // Login restarts MainActivity in a fresh task, carrying the login data.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getSerializableExtra("loginDataBean"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // user info from the server replaces the provisional id and turns the guides back on
        waitFor(() -> UserPrefs.getInstance().isGiftBubbleGuide());
        // The analytics profile takes the user id once the user info arrives.
        assertEquals(UserPrefs.getInstance().getUserId(), MobclickAgent.profileId);

        // loginWithCode joins the two token parts with a space and starts its activity without the
        // login data extra.
        UserPrefs.getInstance().loginWithCode(app, "Bearer", "abc", "phone", 7);
        assertEquals("Bearer abc", ShuaApplication.authToken);
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("loginDataBean"));
    }

    @Test
    public void settingsNeedLoginAndLogOut() {
        MainActivity a = start(null).get();
        // While logged out, the settings icon leads to LoginActivity.
        a.findViewById(R.id.iv_setting).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        String id = login();
        // onResume loads the user info, which the settings icon needs before it opens
        // SettingActivity for a result.
        wallet(a).onResume();
        waitFor(() -> wallet(a).getViewModel().getUserInfo().getValue() != null);
        a.findViewById(R.id.iv_setting).performClick();
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("ID: " + id, text(page, R.id.tv_user_id));

        // Logout clears the login and the token but keeps the last user id, then returns to
        // LoginActivity and closes the settings screen.
        page.findViewById(R.id.tv_logout).performClick();
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals("", UserPrefs.getInstance().getToken());
        assertEquals(id, UserPrefs.getInstance().getLastUserId());
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutVariants() {
        login();
        // logout clears the app-wide token and the analytics profile.
        UserPrefs.getInstance().logout(app);
        assertEquals("", ShuaApplication.authToken);
        assertNull(MobclickAgent.profileId);

        login();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Called with the application context, logoutToLogin starts LoginActivity in a fresh task
        // with the "logout" action and clears the access token.
        UserPrefs.getInstance().logoutToLogin(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("logout", intent.getStringExtra("action"));
        assertEquals("", UserPrefs.getInstance().getAccessToken());
    }

    @Test
    public void hotActionOpensHome() {
        MainActivity a = start(null).get();
        // openHotHome starts an intent with the "hot" action and CLEAR_TOP.
        wallet(a).openHotHome();
        Intent hot = nextStarted(a);
        assertEquals("hot", hot.getStringExtra("action"));
        assertTrue((hot.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Delivering that intent to MainActivity opens the home web page, through the same title
        // and address extras that H5Activity reads.
        a.onNewIntent(hot);
        Intent home = nextStarted(a);
        assertEquals("首页", home.getStringExtra("title"));
        assertTrue(home.getStringExtra("money").endsWith("page/home"));
    }
}
