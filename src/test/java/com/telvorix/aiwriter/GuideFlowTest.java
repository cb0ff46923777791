package com.telvorix.aiwriter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvorix.aiwriter.activity.BuyVipActivity;
import com.telvorix.aiwriter.activity.ChooseWritingPerspectiveActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.dialog.AIRecognizingTopicDialog;
import com.telvorix.aiwriter.fragment.OptionNoConsultDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Order;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The writing-guide flow: topic, consult questions, generation, the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    /**
     * UserDataManager keeps the first test's Application in a static (TestSupport.reset doesn't
     * drop it), so its database would carry an earlier test's login into this one.
     */
    @Before
    public void setUp() throws Exception {
        Field context = UserDataManager.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Logs in and opens the main page once the free-use count has arrived. */
    static HomeActivity home(String mobile) throws Exception {
        TestSupport.login(mobile);
        return startHome();
    }

    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView remain = home.findViewById(R.id.remain_count_tv);
        assertTrue(TestSupport.waitFor(() -> remain.getText().length() > 0));
        return home;
    }

    static Fragment mainPage(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString();
    }

    static Intent started(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static int orderCount(String mobile) throws Exception {
        StubServer s = TestSupport.server();
        return (int) s.orders.values().stream().filter(o -> o.owner.mobile.equals(mobile)).count();
    }

    @Test
    public void aTypedTopicIsSentWithGradeAndOpensThePerspectivePage() throws Exception {
        HomeActivity home = home("13600000001");
        TextView input = home.findViewById(R.id.input_et);
        View confirm = home.findViewById(R.id.confirm_btn);
        input.setText("  我的妈妈 ");
        assertEquals("4/500", ((TextView) home.findViewById(R.id.count_tv)).getText().toString());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        mainPage(home).getChildFragmentManager().executePendingTransactions();
        assertTrue(mainPage(home).getChildFragmentManager().findFragmentByTag("AIRecognizingTopicDialog") instanceof AIRecognizingTopicDialog);
        Intent next = started(home);
        assertEquals(ChooseWritingPerspectiveActivity.class.getName(), next.getComponent().getClassName());
        Order o = TestSupport.server().orders.values().stream().filter(x -> x.owner.mobile.equals("13600000001")).findFirst().get();
        assertEquals("我的妈妈", o.input);
        assertEquals(3, o.grade);
        assertEquals("CARD_WRITING", o.methodKey);
    }

    @Test
    public void emptyAndOverLongTopicsAreNotSent() throws Exception {
        HomeActivity home = home("13600000002");
        TextView input = home.findViewById(R.id.input_et);
        input.setText("   ");
        assertFalse(home.findViewById(R.id.confirm_btn).isEnabled());
        input.setText("长".repeat(501));
        assertEquals("501/500", ((TextView) home.findViewById(R.id.count_tv)).getText().toString());
        home.findViewById(R.id.confirm_btn).performClick();
        assertEquals(home.getString(R.string.input_max_length_notice, 500), toast());
        TestSupport.idle(300);
        assertEquals(0, orderCount("13600000002"));
    }

    @Test
    public void aUserWithNoFreeUsesLeftIsSentToBuyVip() throws Exception {
        TestSupport.login("13600000003");
        TestSupport.server().accounts.get("13600000003").freeUses = 0;
        HomeActivity home = startHome();
        ((TextView) home.findViewById(R.id.input_et)).setText("我的妈妈");
        home.findViewById(R.id.confirm_btn).performClick();
        assertEquals(BuyVipActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals(0, orderCount("13600000003"));
    }

    @Test
    public void aTopicTheServerCannotWorkWithShowsItsTitleAndContent() throws Exception {
        HomeActivity home = home("13600000004");
        ((TextView) home.findViewById(R.id.input_et)).setText("？？？");
        home.findViewById(R.id.confirm_btn).performClick();
        Fragment page = mainPage(home);
        assertTrue(TestSupport.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("OptionNoConsultDialogFragment") != null));
        OptionNoConsultDialogFragment dialog = (OptionNoConsultDialogFragment) page.getChildFragmentManager().findFragmentByTag("OptionNoConsultDialogFragment");
        TestSupport.idle(100);
        View root = dialog.getView();
        assertEquals("无法继续引导", ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.content_tv)).getText().toString().contains("没有能看懂的文字"));
    }
}
