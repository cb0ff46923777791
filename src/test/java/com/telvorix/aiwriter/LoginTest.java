/*
 * Drives the app's login flows end to end under Robolectric against a local stub HTTP server. Each
 * test builds real activities, clicks their views, and follows each started intent by rebuilding
 * the target activity from it. It waits on background replies through TestSupport. Preferences,
 * the login record kept by UserDataManager and the emulated device phone number all live outside
 * the test instance, so setUp forces a logged-out, non-first-use start and tearDown resets shared
 * static state. With a device number set, LoginActivity offers the one-key fragment; without one
 * it shows the SMS-code fragment. That fragment's code request passes through a captcha dialog
 * that playCaptcha answers before the verify-code screen opens.
 */
package com.telvorix.aiwriter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telvorix.aiwriter.activity.BuyVipActivity;
import com.telvorix.aiwriter.activity.CameraRecognizeActivity;
import com.telvorix.aiwriter.activity.ChooseWritingPerspectiveActivity;
import com.telvorix.aiwriter.activity.EditUserProfileActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.activity.InputVerifyCodeActivity;
import com.telvorix.aiwriter.activity.LoginActivity;
import com.telvorix.aiwriter.activity.MyOrdersActivity;
import com.telvorix.aiwriter.activity.SettingActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login: one-key and SMS-code login, the stored account, logout and -403. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Server from TestSupport.server(). assertLoggedInDrawer reads its accounts map for the
     * expected nickname, and accountInfoCode sends requests straight to its baseUrl.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // These preference values apply to every test in the class; a test needing another
        // first-use state or grade must set it again after setUp.
        PreferManager.setIsFirstUseApp(false);
        PreferManager.saveGrade(3);
        // UserDataManager keeps the first test's context, so its Room database outlives a test: start logged out
        UserDataManager.logout();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passed or failed, so static state left by one test does not leak
        // into the next.
        TestSupport.reset();
    }

    @Test
    public void oneKeyLoginFromConfirmLogsInAndGoesOnToTheConsult() {
        // The device number is what makes LoginActivity offer one-key login and show that number
        // masked.
        setDeviceNumber("13700000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.input_et)).setText("难忘的一天");
        // While logged out, confirm opens LoginActivity instead of the next writing screen.
        home.findViewById(R.id.confirm_btn).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        // The one-key view appears asynchronously, hence the wait. Masking keeps the first 3 and
        // last 4 digits: "13700000001" becomes "137****0001".
        assertTrue(TestSupport.waitFor(() -> login.findViewById(R.id.phone_num_tv) != null));
        assertEquals("137****0001", text(login, R.id.phone_num_tv));

        // The privacy tick must be set before login_tv, otherwise one-key login only shows the
        // privacy tips (see the next test).
        login.findViewById(R.id.read_privacy_iv).performClick();
        login.findViewById(R.id.login_tv).performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertTrue(UserDataManager.isLogin());
        // After login it is home, not LoginActivity, that starts the follow-on screen, so the
        // interrupted confirm is resumed. peek leaves the intent in place for
        // getNextStartedActivity below.
        assertTrue(TestSupport.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(ChooseWritingPerspectiveActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertLoggedInDrawer(home, "13700000001");
    }

    @Test
    public void oneKeyNeedsThePrivacyTickAndSwitchesToSmsLoginAndBack() {
        setDeviceNumber("13700000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Any gated control works here; orders_btn just gets the logged-out user to LoginActivity.
        home.findViewById(R.id.orders_btn).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        assertTrue(TestSupport.waitFor(() -> fragment(login, "ShanyanLoginFragment") != null));
        Fragment oneKey = fragment(login, "ShanyanLoginFragment");
        View tips = oneKey.requireView().findViewById(R.id.privacy_tips_iv);
        // The tips stay invisible until a login is attempted without the tick.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        oneKey.requireView().findViewById(R.id.login_tv).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Idles long enough for a login request to have finished, if one had been sent, before
        // checking the user is still logged out.
        TestSupport.idle(300);
        assertFalse(UserDataManager.isLogin());

        // Switching to SMS login hides the one-key fragment rather than removing it, so back can
        // show it again.
        oneKey.requireView().findViewById(R.id.other_mobile_login_tv).performClick();
        TestSupport.idle(100);
        Fragment sms = fragment(login, "VerificationCodeLoginFragment");
        assertTrue(oneKey.isHidden());
        assertTrue(sms.isVisible());
        // Back from the SMS fragment returns to one-key login instead of finishing the screen.
        login.onBackPressed();
        TestSupport.idle(100);
        assertTrue(sms.isHidden());
        assertTrue(oneKey.isVisible());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRecreatedLoginScreenStillSwitchesToSmsLogin() {
        setDeviceNumber("13700000003");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.orders_btn).performClick();
        // Built from home's intent but kept as a controller so the activity can be recreated
        // below.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(TestSupport.waitFor(() -> fragment(screen.get(), "ShanyanLoginFragment") != null));
        fragment(screen.get(), "ShanyanLoginFragment").requireView().findViewById(R.id.other_mobile_login_tv).performClick();
        TestSupport.idle(100);
        // Recreated while the SMS fragment is showing, so the restored fragments must not both be
        // visible.
        screen.recreate();
        LoginActivity login = screen.get();
        TestSupport.idle(100);
        // Exactly one visible fragment after restore; a count of 2 would mean a duplicate or
        // unhidden fragment.
        assertEquals(1, login.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        fragment(login, "ShanyanLoginFragment").requireView().findViewById(R.id.other_mobile_login_tv).performClick();
        TestSupport.idle(100);
        assertTrue(fragment(login, "VerificationCodeLoginFragment").isVisible());
        // Switching again after recreation must still leave only one fragment visible.
        assertEquals(1, login.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void smsCodeLoginFromLoginTvStoresTheAccountAndClosesTheScreens() throws Exception {
        // No setDeviceNumber here, so LoginActivity goes to SMS-code login as openVerifyCodeScreen
        // requires.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login_tv).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        InputVerifyCodeActivity verify = openVerifyCodeScreen(login, "13700000011");
        // The number is shown in 3-4-4 groups: "13700000011" becomes "137 0000 0011".
        assertEquals("验证码已发送至137 0000 0011", text(verify, R.id.phone_number_tv));
        // TestSupport.smsCode returns the code the server issued for this number, so typing it is
        // a correct entry.
        typeCode(verify, TestSupport.smsCode("13700000011"));
        assertTrue(TestSupport.waitFor(verify::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verify).getResultCode());
        assertFalse(PreferManager.getToken().isEmpty());

        // Feeds verify's OK result back to LoginActivity, matched by verify's own intent, which is
        // what makes the login screen finish.
        Shadows.shadowOf(login).receiveResult(verify.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertLoggedInDrawer(home, "13700000011");
    }

    @Test
    public void codeButtonNeedsAValidNumberAndThePrivacyTick() {
        // Built directly with no device number, so only the SMS-code fragment is expected.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue("no device number: SMS-code login", TestSupport.waitFor(() -> fragment(login, "VerificationCodeLoginFragment") != null));
        assertNull(fragment(login, "ShanyanLoginFragment"));
        EditText phone = login.findViewById(R.id.phone_et);
        View codeButton = login.findViewById(R.id.verification_code_tv);
        // Ten digits: disabled.
        phone.setText("1370000001");
        assertFalse(codeButton.isEnabled());
        // Eleven digits but starting with 2: still disabled.
        phone.setText("23700000012");
        assertFalse(codeButton.isEnabled());
        // Eleven digits starting with 1: enabled.
        phone.setText("13700000012");
        assertTrue(codeButton.isEnabled());

        View tips = login.findViewById(R.id.privacy_tips_iv);
        assertEquals(View.INVISIBLE, tips.getVisibility());
        codeButton.performClick();
        TestSupport.idle(100);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertNull(captcha(fragment(login, "VerificationCodeLoginFragment").getChildFragmentManager()));
    }

    @Test
    public void verifyCodeScreenCountsDownResendsAndShowsTheServersErrorForAWrongCode() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer's user entry is another logged-out route into LoginActivity.
        home.findViewById(R.id.drawer_user_layout).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        InputVerifyCodeActivity verify = openVerifyCodeScreen(login, "13700000021");
        // The countdown starts at 59 and the main looper is advanced by hand: after 1 s it reads
        // 58.
        assertEquals("59秒后重新发送", text(verify, R.id.count_down_tv));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重新发送", text(verify, R.id.count_down_tv));
        View resend = verify.findViewById(R.id.resent_verification_code_btn);
        assertEquals(View.GONE, resend.getVisibility());
        // Sixty more seconds runs past zero, so the resend button shows and the countdown text is
        // hidden.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.INVISIBLE, verify.findViewById(R.id.count_down_tv).getVisibility());

        resend.performClick();
        // A resend needs the captcha again, this time in the verify screen's own fragment manager.
        playCaptcha(verify.getSupportFragmentManager());
        assertTrue(TestSupport.waitFor(() -> verify.findViewById(R.id.count_down_tv).getVisibility() == View.VISIBLE));
        assertEquals("59秒后重新发送", text(verify, R.id.count_down_tv));

        String code = TestSupport.smsCode("13700000021");
        // Keeps the first three digits and adds 1 to the last, mod 10, so the code always differs:
        // "4829" is typed as "4820".
        typeCode(verify, code.substring(0, 3) + (char) ('0' + (code.charAt(3) - '0' + 1) % 10));
        // The wrong code is rejected by the server and its message reaches the user as a toast;
        // the screen stays open.
        assertTrue(TestSupport.waitFor(() -> "验证码错误".equals(toastText())));
        assertFalse(verify.isFinishing());
        assertFalse(UserDataManager.isLogin());
    }

    @Test
    public void loggedOutGatedActionsOpenLoginAndLoggedInTheyGoOn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.input_et)).setText("我的妈妈");
        // While logged out, every one of these seven controls starts LoginActivity.
        // getNextStartedActivity consumes each intent, so each click is checked on its own.
        for (int id : new int[]{R.id.take_picture_btn, R.id.confirm_btn, R.id.orders_btn, R.id.drawer_vip_info_layout,
                R.id.buy_vip_layout, R.id.drawer_user_layout, R.id.login_tv}) {
            home.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Logs in without the UI, reusing the same home instance, which must now react to the new
        // login state.
        TestSupport.login("13700000031");
        int[] ids = {R.id.take_picture_btn, R.id.orders_btn, R.id.drawer_vip_info_layout, R.id.buy_vip_layout, R.id.drawer_user_layout};
        // screens[i] is the screen expected for ids[i]; both VIP controls lead to BuyVipActivity.
        // confirm_btn is left out here.
        Class<?>[] screens = {CameraRecognizeActivity.class, MyOrdersActivity.class, BuyVipActivity.class, BuyVipActivity.class,
                EditUserProfileActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.login_tv).performClick();
        // Once logged in, login_tv starts nothing.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutInSettingsLogsOutOnTheServerAndInTheApp() throws Exception {
        TestSupport.login("13700000041");
        String token = PreferManager.getToken();
        // A code of 0 means the server accepts the token; the same request is repeated after
        // logout.
        assertEquals(0, accountInfoCode(token));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until home has filled in the remaining count, so logout happens after home's
        // account data has loaded.
        assertTrue(TestSupport.waitFor(() -> text(home, R.id.remain_count_tv).length() > 0));
        home.findViewById(R.id.setting_btn).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        View logout = settings.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Settings finishes as soon as logout is clicked; the server call and local logout
        // complete afterwards, hence the waits below.
        assertTrue(settings.isFinishing());
        assertTrue(TestSupport.waitFor(() -> !UserDataManager.isLogin()));
        assertEquals("", PreferManager.getToken());
        // The old token is now rejected by the server, not only cleared locally.
        assertEquals(StubServer.NOT_LOGIN, accountInfoCode(token));
        assertLoggedOutDrawer(home);
        assertEquals("", text(home, R.id.remain_count_tv));
        // A fresh settings screen hides logout while logged out.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.logout_btn).getVisibility());
    }

    @Test
    public void aNotLoggedInReplyLogsTheAppOut() throws Exception {
        TestSupport.login("13700000051");
        // The server does not know this token, so home's startup request gets a not-logged-in
        // reply. The app must then log out, clear the token and toast.
        PreferManager.saveToken("expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> !UserDataManager.isLogin()));
        assertEquals("", PreferManager.getToken());
        assertTrue(TestSupport.waitFor(() -> "请先登录".equals(toastText())));
        assertLoggedOutDrawer(home);
    }

    // ---- helpers ----

    private static void setDeviceNumber(String number) {
        // Sets the number TelephonyManager reports, which LoginActivity uses to choose one-key
        // login.
        Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    /** From LoginActivity without a device number: number, tick, captcha, code sent, verify-code screen. */
    private static InputVerifyCodeActivity openVerifyCodeScreen(LoginActivity login, String mobile) throws Exception {
        // Expects the SMS-code fragment, so the caller must not have set a device number.
        assertTrue(TestSupport.waitFor(() -> fragment(login, "VerificationCodeLoginFragment") != null));
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        login.findViewById(R.id.read_privacy_iv).performClick();
        login.findViewById(R.id.verification_code_tv).performClick();
        // Lets the captcha dialog be added before playCaptcha looks it up.
        TestSupport.idle(100);
        playCaptcha(fragment(login, "VerificationCodeLoginFragment").getChildFragmentManager());
        // The verify-code screen starts only after the send-code reply, so the test waits for it
        // before following.
        assertTrue(TestSupport.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null));
        return follow(login, InputVerifyCodeActivity.class);
    }

    private static DialogFragment captcha(FragmentManager fm) {
        // Null when no dialog with this tag is showing;
        // codeButtonNeedsAValidNumberAndThePrivacyTick relies on that.
        return (DialogFragment) fm.findFragmentByTag("SMSVerificationDialog");
    }

    /** Plays the captcha page's part: calls telvorixNative.finishVerify as the page does. */
    private static void playCaptcha(FragmentManager fm) throws Exception {
        // Lets the dialog create its view so the WebView can be found.
        TestSupport.idle(100);
        WebView web = captcha(fm).requireView().findViewById(R.id.verification_wv);
        // Robolectric's shadow returns the object the app registered under the name
        // "telvorixNative".
        Object js = Shadows.shadowOf(web).getJavascriptInterface("telvorixNative");
        Method finish = js.getClass().getMethod("finishVerify", String.class);
        // The interface object's class need not be public, so invoke could be refused without
        // this.
        finish.setAccessible(true);
        // Passes a JSON string with ticket and randStr, the shape the app's finishVerify receives.
        finish.invoke(js, "{\"ticket\":\"t-1\",\"randStr\":\"r-1\"}");
    }

    /**
     * Puts one character in each of the four boxes; no submit button is pressed, so the screen
     * must act on the typed digits alone. code needs at least four characters.
     */
    private static void typeCode(Activity verify, String code) {
        int[] boxes = {R.id.vc_et_1, R.id.vc_et_2, R.id.vc_et_3, R.id.vc_et_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Instance method because it reads the server's account for the expected nickname. It checks
     * the stored account, then waits for the drawer to switch to the name view.
     */
    private void assertLoggedInDrawer(HomeActivity home, String mobile) {
        assertEquals(mobile, UserDataManager.getLastLoginAccount().getMobile());
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.drawer_nickname_grade_layout).getVisibility() == View.VISIBLE));
        assertEquals(server.accounts.get(mobile).nickname, text(home, R.id.drawer_nickname_tv));
        assertEquals(View.GONE, home.findViewById(R.id.drawer_login_text_tv).getVisibility());
    }

    private static void assertLoggedOutDrawer(HomeActivity home) {
        // Waits first because the drawer refreshes asynchronously after logout.
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.drawer_login_text_tv).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(R.id.drawer_nickname_grade_layout).getVisibility());
    }

    /**
     * Consumes the next started intent; it fails on a null intent or another class, and builds the
     * target from that intent so its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static Fragment fragment(FragmentActivity activity, String tag) {
        // Null if no fragment has this tag, which tests use to assert a fragment was never added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The code the stand-in answers to auth/getAccountInfo with this token. */
    private int accountInfoCode(String token) throws Exception {
        // Sends the token in the query string with an empty POST body. getInputStream throws on an
        // HTTP error status, so this expects the server to answer 2xx and report failure in the
        // JSON "code".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "auth/getAccountInfo?token=" + token).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt();
        }
    }

    private static String toastText() {
        // Null when no toast has been shown. Otherwise it reads the text from the app's custom
        // toast layout, not from Toast's own message.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString();
    }
}
