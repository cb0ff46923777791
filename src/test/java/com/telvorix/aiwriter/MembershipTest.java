/*
 * Exercises the VIP purchase screen, the home screen's free-use counter and the voucher API
 * against the stub server, logging in a distinct number in each test so accounts do not share
 * server state. Purchases go through Alipay's PayTask. Without the Alipay package installed the
 * app refuses at once. With it, the unshadowed PayTask leads to a pay-canceled toast, while
 * ShadowPaidPayTask, applied to one test, returns a paid result that the server then does not
 * confirm. Assertions read both the app's views and the server's Account records.
 */
package com.telvorix.aiwriter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.telvorix.aiwriter.activity.BuyVipActivity;
import com.telvorix.aiwriter.activity.ChooseWritingPerspectiveActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.activity.WebViewActivity;
import com.telvorix.aiwriter.retrofit.api.SubscriptionAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import server.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Membership: buying VIP (billing stays unpaid), the free-use limit and the voucher call. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * installAlipay registers a package under this name; without it, confirm on BuyVipActivity
     * shows alipay_not_installed.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    /** Test-only answer of the Alipay stand-in: paid (9000). */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            // The trade response inside result carries its own code alongside resultStatus.
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            return result;
        }
    }

    /** Static state a new process would not have: the database's context and the payment helper. */
    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Waits until the remaining-count text equals remainText exactly, which needs the account info
     * to have arrived; tests pass the formatted resource string.
     */
    private static HomeActivity home(String remainText) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView remain = home.findViewById(R.id.remain_count_tv);
        assertTrue(TestSupport.waitFor(() -> remain.getText().toString().equals(remainText)));
        return home;
    }

    private static String str(int id, Object... args) {
        // Formats with the app's own resources so expected text matches whatever the app renders.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.content_tv)).getText().toString();
    }

    /**
     * Consumes the next started intent, fails if it is not BuyVipActivity, and waits until the
     * price from the server shows as vip_price formatted with 98. The controller is returned so a
     * test can drive the lifecycle.
     */
    private static ActivityController<BuyVipActivity> buyVip(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BuyVipActivity> buy = Robolectric.buildActivity(BuyVipActivity.class, next).setup();
        TextView confirm = buy.get().findViewById(R.id.confirm_btn);
        assertTrue(TestSupport.waitFor(() -> confirm.getText().toString().equals(str(R.string.vip_price, 98f))));
        return buy;
    }

    private static void installAlipay() {
        PackageInfo info = new PackageInfo();
        info.packageName = ALIPAY;
        // Makes the package manager report Alipay as installed for the rest of this test only.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Each call is one ask that, when logged in, spends a free use or, with none left, leads to
     * BuyVipActivity.
     */
    private static void typeAndConfirm(HomeActivity home) {
        ((EditText) home.findViewById(R.id.input_et)).setText("我的妈妈");
        home.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void drawerAndVipBarOpenBuyVipWithItsPriceAndPolicyLinks() throws Exception {
        TestSupport.login("13400000001");
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        home.findViewById(R.id.avatar).performClick();
        home.findViewById(R.id.drawer_vip_info_layout).performClick();
        BuyVipActivity buy = buyVip(home).get();
        // A second entry point to the same screen; its instance is only checked, and the policy
        // links are tested on the first.
        home.findViewById(R.id.buy_vip_layout).performClick();
        buyVip(home);

        TextView policy = buy.findViewById(R.id.vip_policy_text_tv);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The policy text has exactly two links; each must open WebViewActivity with an https URL,
        // and building that activity checks it starts.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(policy);
            Intent web = Shadows.shadowOf(buy).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("extra_page_url").startsWith("https://"));
            Robolectric.buildActivity(WebViewActivity.class, web).setup();
        }
    }

    @Test
    public void confirmWithoutAlipayShowsNotInstalled() throws Exception {
        TestSupport.login("13400000002");
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        home.findViewById(R.id.buy_vip_layout).performClick();
        BuyVipActivity buy = buyVip(home).get();
        // No installAlipay here, so the check fails before any payment request.
        buy.findViewById(R.id.confirm_btn).performClick();
        assertEquals(str(R.string.alipay_not_installed), toast());
    }

    @Test
    public void theUnpaidAnswerShowsPayCanceledAndTheAccountStaysNonMember() throws Exception {
        TestSupport.login("13400000003");
        installAlipay();
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        home.findViewById(R.id.buy_vip_layout).performClick();
        BuyVipActivity buy = buyVip(home).get();
        // The unshadowed PayTask gives no paid status, so the app reports a cancel and keeps the
        // screen open.
        buy.findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestSupport.waitFor(() -> str(R.string.pay_canceled).equals(toast())));
        assertFalse(buy.isFinishing());
        Account account = TestSupport.server().accounts.get("13400000003");
        // Checked on the server's record, not in the app, so no membership was granted.
        assertFalse(account.isMember());
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidAnswerTheServerDoesNotConfirmShowsPayFailed() throws Exception {
        TestSupport.login("13400000004");
        installAlipay();
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        home.findViewById(R.id.buy_vip_layout).performClick();
        BuyVipActivity buy = buyVip(home).get();
        buy.findViewById(R.id.confirm_btn).performClick();
        // The PayTask reports payment, but the server does not confirm it, so the app shows
        // pay_failed rather than success.
        assertTrue(TestSupport.waitFor(() -> str(R.string.pay_failed).equals(toast())));
        assertFalse(buy.isFinishing());
        assertFalse(TestSupport.server().accounts.get("13400000004").isMember());
    }

    @Test
    public void leavingBuyVipWithARequestPendingDoesNotCrash() throws Exception {
        TestSupport.login("13400000005");
        installAlipay();
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        home.findViewById(R.id.buy_vip_layout).performClick();
        ActivityController<BuyVipActivity> buy = buyVip(home);
        buy.get().findViewById(R.id.confirm_btn).performClick();
        // The screen is destroyed while the payment request is still pending.
        buy.pause().stop().destroy();
        // Gives the pending reply time to arrive; it must show no toast on the destroyed screen.
        TestSupport.idle(500);
        assertNull(toast());
    }

    @Test
    public void eachAskSpendsAFreeUseAndANonMemberWithNoneLeftIsSentToBuyVip() throws Exception {
        TestSupport.login("13400000006");
        HomeActivity home = home(str(R.string.non_vip_remain_count, 3));
        TextView remain = home.findViewById(R.id.remain_count_tv);
        // An account starts with 3 free uses. Each ask still opens
        // ChooseWritingPerspectiveActivity and the count drops 2, 1, 0.
        for (int left = 2; left >= 0; left--) {
            typeAndConfirm(home);
            assertEquals(ChooseWritingPerspectiveActivity.class.getName(), GuideFlowTest.started(home).getComponent().getClassName());
            String shown = str(R.string.non_vip_remain_count, left);
            assertTrue(TestSupport.waitFor(() -> remain.getText().toString().equals(shown)));
        }
        // The fourth ask, with none left, opens BuyVipActivity instead.
        typeAndConfirm(home);
        buyVip(home);
    }

    @Test
    public void aMemberIsNotLimitedAndTheDrawerShowsTheExpiryDate() throws Exception {
        TestSupport.login("13400000007");
        Account account = TestSupport.server().accounts.get("13400000007");
        // Zero free uses proves membership, not the counter, lets the ask through.
        account.freeUses = 0;
        // Thirty days ahead: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, above int's maximum of
        // 2,147,483,647, so 30L keeps the product in long.
        account.expiresDate = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // Members are shown vip_remain_count with 999 instead of their free uses.
        HomeActivity home = home(str(R.string.vip_remain_count, 999));
        // The drawer shows the expiry as yyyy-MM-dd in the default time zone.
        assertEquals(str(R.string.vip_expired_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.expiresDate))),
                ((TextView) home.findViewById(R.id.drawer_vip_content_text_tv)).getText().toString());
        typeAndConfirm(home);
        // peek so the wait does not consume the intent it is looking for.
        assertTrue(TestSupport.waitFor(() -> {
            Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ChooseWritingPerspectiveActivity.class.getName());
        }));
    }

    @Test
    public void aVoucherIsRefusedAndTheCallerGetsTheError() throws Exception {
        TestSupport.login("13400000008");
        // A one-element array lets the anonymous callback store the error it receives.
        CustomException[] error = new CustomException[1];
        SubscriptionAPIManager.subscribeByVoucher("VOUCHER-1", "test", new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse response) {
            }

            @Override
            public void onError(CustomException e) {
                error[0] = e;
            }
        });
        assertTrue(TestSupport.waitFor(() -> error[0] != null));
        // The server refuses the voucher with code -420, and the callback must receive that code
        // and a non-null message.
        assertEquals(-420, error[0].getCode());
        assertNotNull(error[0].getMessage());
        // Refusal must leave the account without membership on the server.
        assertFalse(TestSupport.server().accounts.get("13400000008").isMember());
    }
}
