/*
 * Robolectric tests that drive the writing-guide flow end to end against the StubServer from
 * TestSupport, checking both what the screens show and what the server has recorded. Static
 * helpers form a small toolkit: home logs in and waits for the free-use count, ask types and
 * confirms a topic, started and open follow the next started activity, shown finds a showing
 * dialog of a type, and await turns an API manager callback into a return value. consult and
 * finishedOrder call the app's own API managers to put orders into a wanted state without the UI.
 * Tests read and change server.Order objects directly (state, removal, free uses) to steer what
 * the app sees next.
 */
package com.telvorix.aiwriter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telvorix.aiwriter.activity.ChooseWritingPerspectiveActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.activity.MyOrdersActivity;
import com.telvorix.aiwriter.activity.PrintPageActivity;
import com.telvorix.aiwriter.activity.WaitingGeneratingActivity;
import com.telvorix.aiwriter.activity.WritingGuideResultActivity;
import com.telvorix.aiwriter.dialog.AIRecognizingTopicDialog;
import com.telvorix.aiwriter.dialog.ChooseEventDialog;
import com.telvorix.aiwriter.dialog.TopicsDialog;
import com.telvorix.aiwriter.retrofit.api.ConsultAPIManager;
import com.telvorix.aiwriter.retrofit.api.GenerateAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.InAppNetworkErrorMsgUtil;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.widget.loadmorerv.LoadMoreRecycleView;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

import server.Order;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The writing-guide flow: topic, consult questions, generation, the guide, my orders, print page. */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    /**
     * Runs after every test, since tests add orders and change accounts and orders on the server
     * object that TestSupport.server() returns.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Each test logs in with its own mobile number, which keeps the owner filter in orderCount
     * from counting another test's orders.
     */
    static HomeActivity home(String mobile) throws Exception {
        TestSupport.login(mobile);
        return startHome();
    }

    /** The main page, once the free-use count has arrived. */
    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView remain = home.findViewById(R.id.remain_count_tv);
        // The remaining-count text is empty until the free-use answer arrives; asserting waitFor's
        // result makes a timeout fail the test here instead of later.
        assertTrue(TestSupport.waitFor(() -> remain.getText().length() > 0));
        return home;
    }

    /**
     * Sets the topic text and taps confirm; any request it starts runs asynchronously, so callers
     * wait for its outcome.
     */
    static void ask(HomeActivity home, String topic) {
        ((TextView) home.findViewById(R.id.input_et)).setText(topic);
        home.findViewById(R.id.confirm_btn).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String toast() {
        // The app's toasts carry a custom view, so the message is read from its content_tv; null
        // means no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.content_tv);
    }

    static Intent started(Activity activity) {
        // A one-slot array lets the lambda store the intent; getNextStartedActivity removes the
        // intent it returns, so each call to started consumes one launch. On timeout the result is
        // null.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Activity from) {
        // The built activity receives the intent that was actually started, extras included, and
        // setup takes it through resume.
        return Robolectric.buildActivity(type, started(from)).setup().get();
    }

    /** Runs the main looper's frames, so that changed views are laid out. */
    static void frame() {
        // With the main looper paused, views only update when its clock moves; 50 ms is enough for
        // pending layout and adapter work to run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static View row(RecyclerView list, int position) {
        frame();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why frame() runs first and callers scroll to far rows before asking for them.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The showing dialog of this type (the loading dialog may come and go around it). */
    static <T extends Dialog> T shown(Class<T> type) {
        // Polling is needed because the dialog may appear only after a request answers; the second
        // showing call returns the instance the wait found.
        assertTrue(TestSupport.waitFor(() -> showing(type) != null));
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        // getShownDialogs also lists dialogs that were dismissed, so isShowing picks out the live
        // one, and the first live match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    static void toolbarBack(Toolbar toolbar) {
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // child triggers back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** Waits for the answer to a request made through the app's API managers. */
    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<RetrofitCallBack<T>> request) {
        Object[] answer = new Object[1];
        // Either callback fills the one slot: an error answer is returned too, and because the
        // cast is unchecked it shows up as a ClassCastException only where the caller uses it as
        // T.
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

    /** A consult on the title, its first `answers` questions answered with their first option. */
    static ConsultResponse consult(String title, int answers) {
        // The initial consult request gives the first question; each later answer needs the
        // previous response's context, order id and current index.
        ConsultResponse r = await(cb -> ConsultAPIManager.init(0, 3, "CARD_WRITING", title, "test", cb));
        for (int i = 0; i < answers; i++) {
            // c is a fresh effectively-final copy for the lambda; with answers = 2 this sends
            // init, then next with the first option of response 0, then next with the first option
            // of response 1.
            ConsultResponse c = r;
            r = await(cb -> ConsultAPIManager.next(c.getContext(), c.getOrderId(),
                    Collections.singletonList(c.getOptions().get(0)), c.getCurrentIndex(), "test", cb));
        }
        return r;
    }

    /** A consult answered and generated, once the stand-in has written the guide. */
    static Order finishedOrder(String title) throws Exception {
        // Five answers are asserted to finish the consult, after which generate can be sent for
        // the order.
        ConsultResponse done = consult(title, 5);
        assertTrue(done.isConsultFinish());
        // The explicit type argument is needed because the lambda's implicit cb cannot fix T, and
        // T inferred as Object would not match generate's callback type.
        GuideFlowTest.<BooleanResultResponse>await(cb -> GenerateAPIManager.generate(done.getOrderId(), done.getContext(), "test", cb));
        // The order is read from the server's map after generate, and the test waits on its state
        // field until the server marks it FINISHED.
        Order o = order(done.getOrderId());
        assertTrue(TestSupport.waitFor(() -> o.state == Order.FINISHED));
        return o;
    }

    static Order order(String orderId) throws Exception {
        // Returns the object held in the server's orders map, so the state changes the tests make
        // are seen by the server's next answer.
        return TestSupport.server().orders.get(orderId);
    }

    static long orderCount(String mobile) throws Exception {
        return TestSupport.server().orders.values().stream().filter(o -> o.owner.mobile.equals(mobile)).count();
    }

    static String pdfUrl(Order o) throws Exception {
        // The guide URL the app is expected to receive: the server's base URL, then files/, then
        // the order's pdf name.
        return TestSupport.server().baseUrl() + "files/" + o.pdfName;
    }

    static ViewGroup lastBlock(ViewGroup blocks) {
        // Each answered question adds a block to consult_layout, so the last child is the question
        // now being asked.
        return (ViewGroup) blocks.getChildAt(blocks.getChildCount() - 1);
    }

    static View tag(ViewGroup blocks, int index) {
        ViewGroup flex = lastBlock(blocks).findViewById(R.id.option_flb_layout);
        // A negative index counts from the end: with four tags, -1 gives child 3, the last tag.
        return flex.getChildAt(index < 0 ? flex.getChildCount() + index : index).findViewById(R.id.title_tv);
    }

    @Test
    public void aTypedTopicIsSentWithTheGradeAndOpensThePerspectivePage() throws Exception {
        HomeActivity home = home("13600000001");
        ((TextView) home.findViewById(R.id.input_et)).setText("  我的妈妈 ");
        // The counter shows 4/500 although the field holds spaces, so leading and trailing blanks
        // do not count towards the length.
        assertEquals("4/500", text(home, R.id.count_tv));
        assertTrue(home.findViewById(R.id.confirm_btn).isEnabled());
        home.findViewById(R.id.confirm_btn).performClick();
        FragmentManager fm = home.getSupportFragmentManager().findFragmentById(R.id.page_container).getChildFragmentManager();
        // The dialog is committed to the page fragment's child manager; executing pending
        // transactions makes findFragmentByTag see it at once.
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("AIRecognizingTopicDialog") instanceof AIRecognizingTopicDialog);
        Intent next = started(home);
        assertEquals(ChooseWritingPerspectiveActivity.class.getName(), next.getComponent().getClassName());
        Order o = order(((ConsultResponse) next.getSerializableExtra("extra_consult_response")).getOrderId());
        // The server stores the topic without its surrounding spaces, and the grade and method key
        // that ask sends with it.
        assertEquals("我的妈妈", o.input);
        assertEquals(3, o.grade);
        assertEquals("CARD_WRITING", o.methodKey);
    }

    @Test
    public void emptyOrOverLongTopicsAreNotSentAndOneTheServerCannotWorkWithShowsWhy() throws Exception {
        HomeActivity home = home("13600000002");
        ((TextView) home.findViewById(R.id.input_et)).setText("   ");
        assertFalse(home.findViewById(R.id.confirm_btn).isEnabled());
        // 501 characters is one over the limit: the counter shows 501/500 and confirm raises a
        // toast instead of a request.
        ask(home, "长".repeat(501));
        assertEquals("501/500", text(home, R.id.count_tv));
        assertEquals(home.getString(R.string.input_max_length_notice, 500), toast());
        // The idle gives any stray request time to arrive, so a count of 0 shows nothing was sent
        // for the blank or over-long topic.
        TestSupport.idle(300);
        assertEquals(0, orderCount("13600000002"));

        ask(home, "？？？");
        FragmentManager fm = home.getSupportFragmentManager().findFragmentById(R.id.page_container).getChildFragmentManager();
        assertTrue(TestSupport.waitFor(() -> fm.findFragmentByTag("OptionNoConsultDialogFragment") != null));
        // The short idle lets the dialog fragment create its view before getView is read.
        TestSupport.idle(100);
        View dialog = fm.findFragmentByTag("OptionNoConsultDialogFragment").getView();
        assertEquals("无法继续引导", text(dialog, R.id.title_tv));
        assertTrue(text(dialog, R.id.content_tv).contains("没有能看懂的文字"));

        // asked again, the kept dialog shows the new answer
        dialog.findViewById(R.id.confirm_tv).performClick();
        // After confirm closes the dialog, a topic that is too short makes the same tag reappear
        // with the new reason.
        ask(home, "我");
        assertTrue(TestSupport.waitFor(() -> fm.findFragmentByTag("OptionNoConsultDialogFragment") != null
                && text(fm.findFragmentByTag("OptionNoConsultDialogFragment").getView(), R.id.content_tv).contains("太短了")));
    }

    @Test
    public void aServerErrorOnAskingShowsTheNetworkError() throws Exception {
        HomeActivity home = home("13600000013");
        // The server's HttpServer is private to StubServer, so it is reached by reflection to add
        // a route.
        Field f = StubServer.class.getDeclaredField("http");
        f.setAccessible(true);
        HttpServer http = (HttpServer) f.get(TestSupport.server());
        // HttpServer matches the longest path prefix, so this context takes /consult/init from the
        // server's own handler; -1 means a 502 with no body.
        http.createContext("/consult/init", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        try {
            ask(home, "我的妈妈");
            assertTrue(TestSupport.waitFor(() -> InAppNetworkErrorMsgUtil.NETWORK_ERROR_MSG.equals(toast())));
        } finally {
            // Removing the context in finally keeps the 502 route from lasting past this test even
            // when an assertion fails.
            http.removeContext("/consult/init");
        }
    }

    @Test
    public void aTopicPickedFromSeveralGoesOnToThePerspectivePageAndCloseDismissesTheList() throws Exception {
        HomeActivity home = home("13600000005");
        // A numbered multi-line input is answered with several topics, which opens TopicsDialog
        // instead of the perspective page.
        ask(home, "1.我的妈妈\n2.美丽的秋天");
        TopicsDialog topics = shown(TopicsDialog.class);
        topics.findViewById(R.id.close_btn).performClick();
        assertFalse(topics.isShowing());

        ask(home, "我的小狗；春节");
        // The same TopicsDialog instance is shown again for the next list, which is why the old
        // reference is polled.
        assertTrue(TestSupport.waitFor(topics::isShowing));
        RecyclerView list = topics.findViewById(R.id.topics_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertFalse(topics.isShowing());
        ConsultResponse asked = (ConsultResponse) started(home).getSerializableExtra("extra_consult_response");
        // Row 1 is the second topic of "我的小狗；春节", and the order is created for that single
        // subject.
        assertEquals("春节", order(asked.getOrderId()).subject);
    }

    @Test
    public void theQuestionsAreAnsweredInTurnAndTheGuideIsGenerated() throws Exception {
        HomeActivity home = home("13600000006");
        ask(home, "我的妈妈");
        ChooseWritingPerspectiveActivity page = open(ChooseWritingPerspectiveActivity.class, home);
        ViewGroup blocks = page.findViewById(R.id.consult_layout);

        // style: a tag answers at once
        tag(blocks, 1).performClick();
        // Each answered question appends one block, so two blocks means the style answer was
        // accepted and the next question came.
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 2));

        // object: the last tag opens the custom input
        tag(blocks, -1).performClick();
        assertEquals(View.VISIBLE, lastBlock(blocks).findViewById(R.id.option_input_layout).getVisibility());
        View inputConfirm = lastBlock(blocks).findViewById(R.id.input_confirm_tv);
        // The custom-input confirm stays disabled until the field has text.
        assertFalse(inputConfirm.isEnabled());
        EditText custom = lastBlock(blocks).findViewById(R.id.option_input);
        custom.requestFocus();
        custom.setText("我的外婆");
        assertTrue(inputConfirm.isEnabled());
        inputConfirm.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 3));
        // an earlier question's confirm sends nothing more
        inputConfirm.performClick();
        TestSupport.idle(300);
        // The block count staying at 3 after the idle shows the repeated confirm on an answered
        // question sent nothing.
        assertEquals(3, blocks.getChildCount());

        // event: row 1 takes an event from the dialog, row 0 the dialog's custom entry and typed text
        assertTrue(text(lastBlock(blocks), R.id.title_tv).startsWith("3. 围绕“我的外婆”"));
        View next = page.findViewById(R.id.next_tv);
        assertEquals(View.VISIBLE, next.getVisibility());
        RecyclerView rows = lastBlock(blocks).findViewById(R.id.option_rv);
        row(rows, 1).findViewById(R.id.modify_tv).performClick();
        ChooseEventDialog events = shown(ChooseEventDialog.class);
        RecyclerView eventList = events.findViewById(R.id.event_rv);
        // The second-to-last event entry is a real event; the custom entry is the last one, used
        // below for row 0.
        assertFalse(((TextView) row(eventList, eventList.getAdapter().getItemCount() - 2)).getText().toString().contains("自己填写"));
        // The entry text carries a "2. " number prefix, which the server answer does not, so it is
        // cut off before comparing.
        String second = ((TextView) row(eventList, 1)).getText().toString().substring("2. ".length());
        row(eventList, 1).performClick();
        assertFalse(events.isShowing());
        row(rows, 0).findViewById(R.id.modify_tv).performClick();
        row(eventList, eventList.getAdapter().getItemCount() - 1).performClick();
        // Choosing the custom entry leaves row 0 empty, which disables next until text is typed.
        assertFalse(next.isEnabled());
        EditText own = row(rows, 0).findViewById(R.id.event_input);
        own.requestFocus();
        own.setText("外婆教我包饺子");
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 4));

        // scene: the first scene goes as it is, whatever is typed into the earlier event rows
        own.requestFocus();
        own.setText("外婆教我擀面");
        next.performClick();
        assertTrue(TestSupport.waitFor(() -> blocks.getChildCount() == 5));

        // title: a tap answers, then the guide is generated
        row(lastBlock(blocks).findViewById(R.id.option_rv), 0).performClick();
        Intent waiting = started(page);
        assertEquals(WaitingGeneratingActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(page.isFinishing());
        Order o = order(waiting.getStringExtra("extra_order_id"));
        assertEquals("我的外婆", o.answer("object"));
        // Row 0 comes first and row 1 second, joined by "；": "外婆教我包饺子" then the picked event text.
        assertEquals("外婆教我包饺子；" + second, o.answer("event"));
        // Generating takes one free use from the account.
        assertEquals(StubServer.FREE_USES - 1, o.owner.freeUses);
    }

    @Test
    public void aGenerateRefusedByTheServerStaysOnThePageAndBackAsksFirst() throws Exception {
        HomeActivity home = home("13600000007");
        // Four answers leave the last question open, so tapping its first row sends generate.
        ConsultResponse asked = consult("我的妈妈", 4);
        ChooseWritingPerspectiveActivity.launch(home, asked);
        ChooseWritingPerspectiveActivity page = open(ChooseWritingPerspectiveActivity.class, home);
        // With the order gone from the server, generate is refused with the "订单不存在" toast and no
        // next page is started.
        TestSupport.server().orders.remove(asked.getOrderId());
        row(lastBlock(page.findViewById(R.id.consult_layout)).findViewById(R.id.option_rv), 0).performClick();
        assertTrue(TestSupport.waitFor(() -> "订单不存在".equals(toast())));
        assertFalse(page.isFinishing());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        toolbarBack(page.findViewById(R.id.toolbar));
        TestSupport.idle(100);
        // Back does not finish the page at once; it shows the quitDialog, and only its confirm
        // finishes the page.
        View quit = page.getSupportFragmentManager().findFragmentByTag("quitDialog").getView();
        assertEquals(page.getString(R.string.quit_choose_writing_perspective_tips), text(quit, R.id.content_tv));
        assertFalse(page.isFinishing());
        quit.findViewById(R.id.confirm_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWaitingPagePollsUntilTheGuideIsThereThenOpensIt() throws Exception {
        HomeActivity home = home("13600000008");
        Order o = finishedOrder("我的妈妈");
        // The finished order is set back to GENERATING so the waiting page at first sees it
        // unfinished and starts nothing.
        o.state = Order.GENERATING;
        WaitingGeneratingActivity.launch(home, o.orderId);
        WaitingGeneratingActivity waiting = open(WaitingGeneratingActivity.class, home);
        TestSupport.idle(500);
        assertNull(Shadows.shadowOf(waiting).getNextStartedActivity());

        o.state = Order.FINISHED;
        // Ten seconds of main-looper time lets a later poll run and see FINISHED, after which the
        // page opens the guide and finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent guide = started(waiting);
        assertEquals(WritingGuideResultActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(pdfUrl(o), guide.getStringExtra("extra_pdf_url"));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void theGuideShowsEveryPageAndIsPrintedSharedMailedAndSaved() throws Exception {
        HomeActivity home = home("13600000009");
        Order o = finishedOrder("我的妈妈");
        WritingGuideResultActivity.launch(home, pdfUrl(o), o.orderId);
        WritingGuideResultActivity guide = open(WritingGuideResultActivity.class, home);
        assertTrue(TestSupport.waitFor(() -> guide.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        // The guide is cached as AiWriter_<orderId>.pdf, and PDFBox gives the page count both page
        // lists must match.
        File pdf = new File(guide.getCacheDir(), "AiWriter_" + o.orderId + ".pdf");
        int pages;
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            pages = doc.getNumberOfPages();
        }
        ViewPager2 pager = guide.findViewById(R.id.detail_page_vp);
        RecyclerView thumbs = guide.findViewById(R.id.preview_page_rv);
        assertEquals(pages, pager.getAdapter().getItemCount());
        assertEquals(pages, thumbs.getAdapter().getItemCount());
        // The one-time print tip dialog appears on the first guide shown.
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("TipsDialog"));
        frame();
        assertEquals("1/" + pages, text(guide, R.id.page_tv));
        guide.findViewById(R.id.next_page_iv).performClick();
        frame();
        assertEquals("2/" + pages, text(guide, R.id.page_tv));
        guide.findViewById(R.id.previous_page_iv).performClick();
        frame();
        assertEquals(0, pager.getCurrentItem());
        // The thumbnail list is scrolled so row 2 is bound before it is tapped; the test assumes
        // the guide has at least three pages.
        thumbs.scrollToPosition(2);
        row(thumbs, 2).performClick();
        frame();
        assertEquals("3/" + pages, text(guide, R.id.page_tv));

        // print: handed to PrintManager, which has no print service on this host
        guide.findViewById(R.id.print_tv).performClick();
        // Robolectric offers no print service, so the hand-off is checked through PrintManager's
        // log line.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").stream().anyMatch(l -> l.msg.contains("print not available")));

        guide.findViewById(R.id.share_tv).performClick();
        Intent share = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The shared stream is a content URI whose bytes are read back and must equal the cached
        // file's length.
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
        // The StubServer writes each mailed guide as a .eml file named after the order into
        // target/stub-server/mail.
        assertEquals(1, new File("target/stub-server/mail").list((d, n) -> n.endsWith(o.orderId + ".eml")).length);

        guide.findViewById(R.id.mobile_tv).performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Saving copies the cached PDF into the public Downloads folder under the same file name.
        assertEquals(pdf.length(), new File(downloads, "AiWriter_" + o.orderId + ".pdf").length());
        assertEquals(guide.getString(R.string.pdf_save_success), toast());

        // a folder in the file's place: the save fails and says so
        File saved = new File(downloads, "AiWriter_" + o.orderId + ".pdf");
        // Replacing the saved file with a directory of that name makes the next save fail.
        assertTrue(saved.delete() && saved.mkdir());
        guide.findViewById(R.id.mobile_tv).performClick();
        assertEquals(guide.getString(R.string.pdf_save_failed), toast());
    }

    @Test
    public void aGuideThatCannotBeFetchedSaysSoAndOneThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        HomeActivity home = home("13600000014");
        Order o = finishedOrder("我的妈妈");
        // A pdf name the server does not have makes the download fail with the net_error toast.
        WritingGuideResultActivity.launch(home, TestSupport.server().baseUrl() + "files/none.pdf", o.orderId);
        WritingGuideResultActivity failed = open(WritingGuideResultActivity.class, home);
        assertTrue(TestSupport.waitFor(() -> failed.getString(R.string.net_error).equals(toast())));

        // a server that answers only once the screen is gone
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A bare loopback socket on a free port with a backlog of 1 accepts the app's
            // connection but answers only when the test writes.
            WritingGuideResultActivity.launch(home, "http://127.0.0.1:" + slow.getLocalPort() + "/g.pdf", o.orderId);
            ActivityController<WritingGuideResultActivity> left = Robolectric.buildActivity(WritingGuideResultActivity.class, started(home)).setup();
            // The screen is paused, stopped and destroyed before accept, so the download is still
            // open when the activity is gone.
            left.pause().stop().destroy();
            byte[] pdf = Files.readAllBytes(new File("target/stub-server/files/" + o.pdfName).toPath());
            try (Socket answer = slow.accept()) {
                // A minimal HTTP/1.1 reply is written by hand: status, Content-Length equal to the
                // PDF's size, and Connection: close, then the body.
                answer.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + pdf.length + "\r\nConnection: close\r\n\r\n").getBytes());
                answer.getOutputStream().write(pdf);
            }
            File cached = new File(left.get().getCacheDir(), "AiWriter_" + o.orderId + ".pdf");
            // The file still reaches the cache at full length after the screen is gone.
            assertTrue(TestSupport.waitFor(() -> cached.length() == pdf.length));
            TestSupport.idle(300);
            // the one-time print tip is kept for a screen that shows it
            assertTrue(PreferManager.isFirstPrintPdf());
        }
    }

    @Test
    public void myOrdersComeInPagesOfTenAndATapGoesOnByTheOrdersState() throws Exception {
        HomeActivity home = home("13600000010");
        // The account's free uses are raised to 11 before the two generated orders are made.
        TestSupport.server().accounts.get("13600000010").freeUses = 11;
        Order finished = finishedOrder("我的妈妈");
        Order generating = finishedOrder("美丽的秋天");
        generating.state = Order.GENERATING;
        String reviewing = null;
        // Nine consult-only orders are made after the two generated ones, eleven in all, so the
        // list needs a second page.
        for (int i = 1; i <= 9; i++) {
            reviewing = consult("我的小狗" + i, 0).getOrderId();
        }
        home.findViewById(R.id.orders_btn).performClick();
        MyOrdersActivity orders = open(MyOrdersActivity.class, home);
        LoadMoreRecycleView list = orders.findViewById(R.id.orders_rv);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertEquals(View.GONE, orders.findViewById(R.id.default_tv).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The newest order comes first: row 0 is "我的小狗9", and its date is the order time formatted
        // yyyy-MM-dd in the default time zone.
        assertEquals("我的小狗9", text(row(list, 0), R.id.question_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(order(reviewing).orderTime)),
                text(row(list, 0), R.id.order_time_Tv));

        list.smoothScrollToPosition(9);
        // Each check runs a frame so scrolling can reach the end and trigger the next page;
        // canLoadMore turning false means the short second page arrived.
        assertTrue(TestSupport.waitFor(() -> {
            frame();
            return !list.canLoadMore();
        }));
        // Ten on the first page plus one on the second gives 11 rows.
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        row(list, 0).performClick();
        // An unfinished consult reopens the perspective page with its consult response.
        assertEquals(reviewing, ((ConsultResponse) started(orders).getSerializableExtra("extra_consult_response")).getOrderId());

        list.scrollToPosition(9);
        row(list, 9).performClick();
        // Row 9 is the generating order, which opens the waiting page; once the order is FINISHED,
        // the same row opens the guide.
        Intent waiting = started(orders);
        assertEquals(WaitingGeneratingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(generating.orderId, waiting.getStringExtra("extra_order_id"));
        generating.state = Order.FINISHED;
        row(list, 9).performClick();
        assertEquals(pdfUrl(generating), started(orders).getStringExtra("extra_pdf_url"));

        list.scrollToPosition(10);
        row(list, 10).performClick();
        // The guide is started as part of the click, so its intent is read directly without
        // waiting.
        Intent guide = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(WritingGuideResultActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(pdfUrl(finished), guide.getStringExtra("extra_pdf_url"));
    }

    @Test
    public void aTopicPickedForAnOrderInMyOrdersContinuesThatOrder() throws Exception {
        HomeActivity home = home("13600000012");
        consult("我的妈妈；美丽的秋天", 0);
        consult("我的小狗；春节", 0);
        home.findViewById(R.id.orders_btn).performClick();
        MyOrdersActivity orders = open(MyOrdersActivity.class, home);
        LoadMoreRecycleView list = orders.findViewById(R.id.orders_rv);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Orders created from multi-topic titles reopen TopicsDialog instead of a page.
        row(list, 1).performClick();
        TopicsDialog topics = shown(TopicsDialog.class);
        topics.findViewById(R.id.close_btn).performClick();
        row(list, 0).performClick();
        assertTrue(TestSupport.waitFor(topics::isShowing));
        row(topics.findViewById(R.id.topics_rv), 1).performClick();
        ConsultResponse asked = (ConsultResponse) started(orders).getSerializableExtra("extra_consult_response");
        // Row 0 is the later consult, "我的小狗；春节", so its second topic is 春节 and the continued order
        // gets that subject.
        assertEquals("春节", order(asked.getOrderId()).subject);
    }

    @Test
    public void anEmptyOrderListShowsTheDefaultText() throws Exception {
        HomeActivity home = home("13600000011");
        home.findViewById(R.id.orders_btn).performClick();
        MyOrdersActivity orders = open(MyOrdersActivity.class, home);
        LoadMoreRecycleView list = orders.findViewById(R.id.orders_rv);
        // With no orders, paging stops after the first empty answer; then the default text
        // replaces the list.
        assertTrue(TestSupport.waitFor(() -> !list.canLoadMore()));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.default_tv).getVisibility());
        assertEquals(orders.getString(R.string.no_orders), text(orders, R.id.default_tv));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void thePrintPageOpensAndItsToolbarBackClosesIt() {
        // No login is made here; the print page opens from the home page and its toolbar back
        // finishes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PrintPageActivity.launch(home);
        PrintPageActivity print = open(PrintPageActivity.class, home);
        assertFalse(print.isFinishing());
        toolbarBack(print.findViewById(R.id.toolbar));
        assertTrue(print.isFinishing());
    }
}
