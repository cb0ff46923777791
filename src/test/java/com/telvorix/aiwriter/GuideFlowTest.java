package com.telvorix.aiwriter;

import android.content.Intent;
import com.telvorix.aiwriter.activity.MyOrdersActivity;
import com.telvorix.aiwriter.activity.PrintPageActivity;
import com.telvorix.aiwriter.widget.loadmorerv.LoadMoreRecycleView;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.os.Environment;
import androidx.viewpager2.widget.ViewPager2;
import com.telvorix.aiwriter.activity.WritingGuideResultActivity;
import com.telvorix.aiwriter.retrofit.api.GenerateAPIManger;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import java.io.InputStream;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.activity.WaitingGeneratingActivity;
import com.telvorix.aiwriter.dialog.ChooseEventDialog;
import com.telvorix.aiwriter.dialog.TopicsDialog;
import com.telvorix.aiwriter.dialog.TwoBtnsInformationDialog;
import com.telvorix.aiwriter.retrofit.api.ConsultAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Consumer;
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
import static org.junit.Assert.assertNull;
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

    /** Runs the main looper's frames, so that views changed since the last layout are laid out. */
    static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static View row(RecyclerView list, int position) {
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Dialog> T shown(Class<T> type) {
        T[] found = (T[]) new Dialog[1];
        assertTrue(TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = (T) d;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    static void toolbarBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** Answers an app request through its callback, as the app's screens receive it. */
    static <T> T await(Consumer<RetrofitCallBack<T>> request) {
        Object[] answer = new Object[1];
        request.accept(new RetrofitCallBack<T>() {
            @Override
            public void onSuccess(T response) {
                answer[0] = response;
            }

            @Override
            public void onError(CustomException e) {
                answer[0] = e;
            }
        });
        assertTrue(TestSupport.waitFor(() -> answer[0] != null));
        return (T) answer[0];
    }

    /** Opens a consult for the title through the app's ConsultAPIManager and answers the first option of `answers` questions. */
    static ConsultResponse consult(String title, int answers) {
        ConsultResponse r = await(cb -> ConsultAPIManager.init(0, 3, "CARD_WRITING", title, "test", cb));
        for (int i = 0; i < answers; i++) {
            ConsultResponse c = r;
            r = await(cb -> ConsultAPIManager.next(c.getContext(), c.getOrderId(),
                    Collections.singletonList(c.getOptions().get(0)), c.getCurrentIndex(), "test", cb));
        }
        return r;
    }

    /** A consult answered and generated through the app's API calls, once the stand-in has written the guide. */
    static Order finishedOrder(String title) throws Exception {
        ConsultResponse done = consult(title, 5);
        assertTrue(done.isConsultFinish());
        GuideFlowTest.<BooleanResultResponse>await(cb -> GenerateAPIManger.generate(done.getOrderId(), done.getContext(), "test", cb));
        Order o = order(done.getOrderId());
        assertTrue(TestSupport.waitFor(() -> o.state == Order.FINISHED));
        return o;
    }

    static ViewGroup lastBlock(ViewGroup blocks) {
        return (ViewGroup) blocks.getChildAt(blocks.getChildCount() - 1);
    }

    static View tag(ViewGroup blocks, int index) {
        ViewGroup flex = lastBlock(blocks).findViewById(R.id.option_flb_layout);
        return flex.getChildAt(index < 0 ? flex.getChildCount() + index : index).findViewById(R.id.title_tv);
    }

    static Order order(String orderId) throws Exception {
        return TestSupport.server().orders.get(orderId);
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

    @Test
    public void aTopicPickedFromSeveralGoesOnToThePerspectivePageAndCloseDismissesTheList() throws Exception {
        HomeActivity home = home("13600000005");
        ((TextView) home.findViewById(R.id.input_et)).setText("1.我的妈妈\n2.美丽的秋天");
        home.findViewById(R.id.confirm_btn).performClick();
        TopicsDialog topics = shown(TopicsDialog.class);
        topics.findViewById(R.id.close_btn).performClick();
        assertFalse(topics.isShowing());

        home.findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestSupport.waitFor(topics::isShowing));
        RecyclerView list = topics.findViewById(R.id.topics_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertFalse(topics.isShowing());
        Intent next = started(home);
        assertEquals(ChooseWritingPerspectiveActivity.class.getName(), next.getComponent().getClassName());
        ConsultResponse asked = (ConsultResponse) next.getSerializableExtra("extra_consult_response");
        assertEquals("美丽的秋天", order(asked.getOrderId()).subject);
    }

    @Test
    public void theQuestionsAreAnsweredInTurnAndTheGuideIsGenerated() throws Exception {
        HomeActivity home = home("13600000006");
        ((TextView) home.findViewById(R.id.input_et)).setText("我的妈妈");
        home.findViewById(R.id.confirm_btn).performClick();
        ChooseWritingPerspectiveActivity page = Robolectric.buildActivity(ChooseWritingPerspectiveActivity.class, started(home)).setup().get();
        ViewGroup blocks = page.findViewById(R.id.consult_layout);
        assertEquals(1, blocks.getChildCount());

        // style: a tag answers at once
        tag(blocks, 1).performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 2));

        // object: the last tag is a custom input
        tag(blocks, -1).performClick();
        assertEquals(View.VISIBLE, lastBlock(blocks).findViewById(R.id.option_input_layout).getVisibility());
        View inputConfirm = lastBlock(blocks).findViewById(R.id.input_confirm_tv);
        assertFalse(inputConfirm.isEnabled());
        EditText custom = lastBlock(blocks).findViewById(R.id.option_input);
        custom.requestFocus();
        custom.setText("我的外婆");
        assertTrue(inputConfirm.isEnabled());
        inputConfirm.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 3));

        // event: row 1 takes an event from the dialog, row 0 its custom entry and typed text
        View next = page.findViewById(R.id.next_tv);
        assertEquals(View.VISIBLE, next.getVisibility());
        RecyclerView rows = lastBlock(blocks).findViewById(R.id.option_rv);
        row(rows, 1).findViewById(R.id.modify_tv).performClick();
        ChooseEventDialog events = shown(ChooseEventDialog.class);
        RecyclerView eventList = events.findViewById(R.id.event_rv);
        String second = ((TextView) row(eventList, 1)).getText().toString().substring(3);
        row(eventList, 1).performClick();
        assertFalse(events.isShowing());
        row(rows, 0).findViewById(R.id.modify_tv).performClick();
        assertTrue(events.isShowing());
        row(eventList, eventList.getAdapter().getItemCount() - 1).performClick();
        assertFalse(next.isEnabled());
        EditText own = row(rows, 0).findViewById(R.id.event_input);
        own.requestFocus();
        own.setText("外婆教我包饺子");
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 4));

        // scene: the first scene goes as it is
        next.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 5));

        // title: a tap on the list answers, then the guide is generated
        row(lastBlock(blocks).findViewById(R.id.option_rv), 0).performClick();
        Intent waiting = started(page);
        assertEquals(WaitingGeneratingActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(page.isFinishing());
        Order o = order(waiting.getStringExtra("extra_order_id"));
        assertEquals("我的外婆", o.answer("object"));
        assertEquals("外婆教我包饺子；" + second, o.answer("event"));
        assertEquals(StubServer.FREE_USES - 1, o.owner.freeUses);
    }

    @Test
    public void aGenerateRefusedByTheServerStaysOnThePageAndBackAsksFirst() throws Exception {
        HomeActivity home = home("13600000007");
        ConsultResponse title = consult("我的妈妈", 4);
        ChooseWritingPerspectiveActivity.launch(home, title);
        ChooseWritingPerspectiveActivity page = Robolectric.buildActivity(ChooseWritingPerspectiveActivity.class, started(home)).setup().get();
        TestSupport.server().accounts.get("13600000007").freeUses = 0;
        row(lastBlock(page.findViewById(R.id.consult_layout)).findViewById(R.id.option_rv), 0).performClick();
        assertTrue(TestSupport.waitFor(() -> "免费次数已用完，开通会员后可继续生成".equals(toast())));
        assertFalse(page.isFinishing());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        toolbarBack(page.findViewById(R.id.toolbar));
        TestSupport.idle(100);
        TwoBtnsInformationDialog quit = (TwoBtnsInformationDialog) page.getSupportFragmentManager().findFragmentByTag("quitDialog");
        assertEquals(page.getString(R.string.quit_choose_writing_perspective_tips),
                ((TextView) quit.getView().findViewById(R.id.content_tv)).getText().toString());
        assertFalse(page.isFinishing());
        quit.getView().findViewById(R.id.confirm_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWaitingPagePollsUntilTheGuideIsThereThenOpensIt() throws Exception {
        HomeActivity home = home("13600000008");
        Order o = finishedOrder("我的妈妈");
        o.state = Order.GENERATING;
        WaitingGeneratingActivity.launch(home, o.orderId);
        WaitingGeneratingActivity waiting = Robolectric.buildActivity(WaitingGeneratingActivity.class, started(home)).setup().get();
        TestSupport.idle(500);
        assertNull(Shadows.shadowOf(waiting).getNextStartedActivity());

        o.state = Order.FINISHED;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent guide = started(waiting);
        assertEquals(WritingGuideResultActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "files/" + o.pdfName, guide.getStringExtra("extra_pdf_url"));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void theGuideShowsEveryPageAndIsPrintedSharedMailedAndSaved() throws Exception {
        HomeActivity home = home("13600000009");
        Order o = finishedOrder("我的妈妈");
        WritingGuideResultActivity.launch(home, TestSupport.server().baseUrl() + "files/" + o.pdfName, o.orderId);
        WritingGuideResultActivity guide = Robolectric.buildActivity(WritingGuideResultActivity.class, started(home)).setup().get();
        assertTrue(TestSupport.waitFor(() -> guide.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        File pdf = new File(guide.getCacheDir(), "AiWriter_" + o.orderId + ".pdf");
        int pages;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            pages = doc.getNumberOfPages();
        }
        assertTrue(pages >= 3);
        ViewPager2 pager = guide.findViewById(R.id.detail_page_vp);
        RecyclerView thumbs = guide.findViewById(R.id.preview_page_rv);
        TextView label = guide.findViewById(R.id.page_tv);
        assertEquals(pages, pager.getAdapter().getItemCount());
        assertEquals(pages, thumbs.getAdapter().getItemCount());
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("TipsDialog"));
        frame();
        assertEquals("1/" + pages, label.getText().toString());
        guide.findViewById(R.id.next_page_iv).performClick();
        frame();
        assertEquals("2/" + pages, label.getText().toString());
        guide.findViewById(R.id.previous_page_iv).performClick();
        frame();
        assertEquals(0, pager.getCurrentItem());
        thumbs.scrollToPosition(2);
        row(thumbs, 2).performClick();
        frame();
        assertEquals("3/" + pages, label.getText().toString());

        // print: handed to PrintManager, which has no print service on this host
        guide.findViewById(R.id.print_tv).performClick();
        assertTrue(ShadowLog.getLogsForTag("PrintManager").stream().anyMatch(l -> l.msg.contains("print not available")));

        guide.findViewById(R.id.share_tv).performClick();
        Intent share = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        try (InputStream in = guide.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(pdf.length(), in.readAllBytes().length);
        }

        guide.findViewById(R.id.email_tv).performClick();
        TestSupport.idle(100);
        View mail = guide.getSupportFragmentManager().findFragmentByTag("email_dialog").getView();
        assertFalse(mail.findViewById(R.id.confirm_tv).isEnabled());
        ((TextView) mail.findViewById(R.id.email_input)).setText("mum@example.com");
        assertTrue(mail.findViewById(R.id.confirm_tv).isEnabled());
        mail.findViewById(R.id.confirm_tv).performClick();
        assertTrue(TestSupport.waitFor(() -> guide.getString(R.string.send_email_success).equals(toast())));
        assertTrue(new File("target/stub-server/mail").list((d, n) -> n.endsWith(o.orderId + ".eml")).length > 0);

        guide.findViewById(R.id.mobile_tv).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AiWriter_" + o.orderId + ".pdf");
        assertEquals(pdf.length(), saved.length());
        assertEquals(guide.getString(R.string.pdf_save_success), toast());
    }

    @Test
    public void myOrdersComesInPagesOfTenAndATapGoesOnByTheOrdersState() throws Exception {
        HomeActivity home = home("13600000010");
        Order finished = finishedOrder("我的妈妈");
        Order generating = finishedOrder("美丽的秋天");
        generating.state = Order.GENERATING;
        String reviewing = null;
        for (int i = 1; i <= 9; i++) {
            reviewing = consult("我的小狗" + i, 0).getOrderId();
        }
        home.findViewById(R.id.orders_btn).performClick();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, started(home)).setup().get();
        LoadMoreRecycleView list = orders.findViewById(R.id.orders_rv);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(View.GONE, orders.findViewById(R.id.default_tv).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("我的小狗9", ((TextView) row(list, 0).findViewById(R.id.question_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(order(reviewing).orderTime)),
                ((TextView) row(list, 0).findViewById(R.id.order_time_Tv)).getText().toString());

        list.smoothScrollToPosition(9);
        assertTrue(TestSupport.waitFor(() -> {
            frame();
            return !list.canLoadMore();
        }));
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        row(list, 0).performClick();
        ConsultResponse resumed = (ConsultResponse) started(orders).getSerializableExtra("extra_consult_response");
        assertEquals(reviewing, resumed.getOrderId());

        list.scrollToPosition(9);
        row(list, 9).performClick();
        Intent waiting = started(orders);
        assertEquals(WaitingGeneratingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(generating.orderId, waiting.getStringExtra("extra_order_id"));
        generating.state = Order.FINISHED;
        row(list, 9).performClick();
        assertEquals(WritingGuideResultActivity.class.getName(), started(orders).getComponent().getClassName());

        list.scrollToPosition(10);
        row(list, 10).performClick();
        Intent guide = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(finished.orderId, guide.getStringExtra("extra_order_id"));
        assertEquals(TestSupport.server().baseUrl() + "files/" + finished.pdfName, guide.getStringExtra("extra_pdf_url"));
    }

    @Test
    public void anEmptyOrderListShowsTheDefaultText() throws Exception {
        HomeActivity home = home("13600000011");
        home.findViewById(R.id.orders_btn).performClick();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, started(home)).setup().get();
        LoadMoreRecycleView list = orders.findViewById(R.id.orders_rv);
        assertTrue(TestSupport.waitFor(() -> !list.canLoadMore()));
        TextView empty = orders.findViewById(R.id.default_tv);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(orders.getString(R.string.no_orders), empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void thePrintPageOpensAndItsToolbarBackClosesIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PrintPageActivity.launch(home);
        PrintPageActivity print = Robolectric.buildActivity(PrintPageActivity.class, started(home)).setup().get();
        assertFalse(print.isFinishing());
        toolbarBack(print.findViewById(R.id.toolbar));
        assertTrue(print.isFinishing());
    }
}
