/*
 * Exercises the account features reached from HomeActivity under Robolectric: the drawer's account
 * rows, gender and grade choice, the profile editor with avatar, nickname, gender and birthday,
 * changing the bound mobile, cancelling the account, the settings page with its cache clearing and
 * web pages, and the service page. Static helpers, reused by the tests, carry the screens along:
 * next builds the screen one activity started, result hands a finished screen's result back by
 * hand, and requestCode and type play the security check and the code boxes. Each test checks the
 * app's screens together with the accounts the test server keeps and the account stored in Room.
 */
package com.telvorix.aiwriter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.activity.*;
import com.telvorix.aiwriter.database.AppDatabase;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.widget.loopwheelview.LoopWheelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.Account;

import static com.telvorix.aiwriter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer, gender and grade, profile editor, mobile number change, account cancellation, settings,
 * service and web pages, from HomeActivity against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passed or failed, so the next test starts from what
        // TestSupport.reset leaves behind.
        TestSupport.reset();
    }

    /** Logs in and opens the main page. */
    static HomeActivity home(String mobile) throws Exception {
        login(mobile);
        return main();
    }

    /** Starts the app on the main page, once its account and balance have arrived. */
    static HomeActivity main() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // remain_count_tv is filled only once the account and balance have loaded, so a non-empty
        // text marks the page as ready.
        assertTrue(waitFor(() -> text(home, R.id.remain_count_tv).length() > 0));
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's own toast view), "" before any. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the app's own toast view rather than Toast's text, because the app
        // shows its messages in a custom layout.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.content_tv)).getText().toString();
    }

    /** Runs a second of frames: the host draws none by itself, and the drawer slides as it draws. */
    static void frames(Activity a) {
        // Drawing into a 1 by 1 bitmap is enough to run the layout and animation passes without
        // any real output.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms make 960 ms, about one second of frames at 60 per second, long enough
        // for the drawer or list to finish sliding.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The screen `from` started last, which must be a `cls`, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Peeks first so that a wrong screen fails here with both class names, before the intent
        // is taken from the queue.
        assertEquals(cls.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the result of the finished screen `child` back to `parent`, which started it. */
    static void result(Activity parent, Activity child) {
        // The child must already be finishing, meaning it has set its result, before that result
        // is passed on.
        assertTrue(child.isFinishing());
        // The child's own starting intent is used as the request, as it was the one the parent
        // started.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.grades_rv);
        // The position must already be laid out, as findViewHolderForAdapterPosition gives null
        // for rows not bound yet; the callers run frames first for that.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grade_title_tv);
    }

    static void pickDate(Activity edit, int year, int month, int day) {
        click(edit, R.id.birthday_tv);
        Dialog dates = ShadowDialog.getLatestDialog();
        // The current year is read from the device clock, as the year wheel's positions are
        // relative to it.
        int now = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        ((LoopWheelView) dates.findViewById(R.id.year_picker)).setCurrentPosition(79 - (now - year));
        ((LoopWheelView) dates.findViewById(R.id.month_picker)).setCurrentPosition(month - 1);
        ((LoopWheelView) dates.findViewById(R.id.day_picker)).setCurrentPosition(day - 1);
        // Confirms the chosen wheel positions; the wheels themselves may adjust the day, as the
        // leap-year test shows.
        dates.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void drawerShowsTheAccountAndOpensItsRows() throws Exception {
        String mobile = "13500000001";
        HomeActivity home = home(mobile);
        // A fresh account gets its default nickname, grade and free-use count from the test
        // server.
        assertEquals("写作小能手0001", text(home, R.id.drawer_nickname_tv));
        assertEquals("三年级", text(home, R.id.drawer_grade_title_Tv));
        assertEquals(home.getString(R.string.vip_content_text), text(home, R.id.drawer_vip_content_text_tv));
        assertEquals("剩余免费次数3次", text(home, R.id.remain_count_tv));

        Account account = server().accounts.get(mobile);
        // The avatar is written as a 64 by 64 PNG into the server's files folder, where the server
        // serves it from.
        try (OutputStream out = new FileOutputStream("target/stub-server/files/avatar-" + mobile + ".png")) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        account.avatarUrl = server().baseUrl() + "files/avatar-" + mobile + ".png";
        // 30L makes the arithmetic long: 30 days in milliseconds is 2,592,000,000, which would
        // overflow an int.
        account.expiresDate = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // A new main page is built so the changed account, now a member with a future expiry, is
        // fetched again.
        home = main();
        assertEquals(home.getString(R.string.vip_expired_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.expiresDate))),
                text(home, R.id.drawer_vip_content_text_tv));
        assertEquals("会员剩余次数999次", text(home, R.id.remain_count_tv));
        ImageView avatar = home.findViewById(R.id.drawer_avatar);
        // The avatar loads in the background and is shown with a fade, whose second layer is the
        // loaded bitmap once it has arrived.
        assertTrue(waitFor(() -> avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof BitmapDrawable));

        DrawerLayout drawer = home.findViewById(R.id.drawer);
        click(home, R.id.avatar);
        // The drawer only moves as frames are drawn, so it is checked open only after frames has
        // run.
        frames(home);
        assertTrue(drawer.isOpen());
        // With the drawer open, back closes the drawer instead of leaving the main page.
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isOpen());
        assertFalse(home.isFinishing());

        int[] rows = {R.id.drawer_user_layout, R.id.drawer_vip_info_layout, R.id.orders_btn, R.id.setting_btn,
                R.id.service_and_report_btn};
        Class<?>[] screens = {EditUserProfileActivity.class, BuyVipActivity.class, MyOrdersActivity.class,
                SettingActivity.class, ServiceAndReportActivity.class};
        // Each row is clicked in turn and must start the screen at the same index of screens.
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        click(home, R.id.recommendation_btn);
        // The recommendation row shares through a send intent rather than opening a screen.
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void genderAndGradeAreChosen() throws Exception {
        HomeActivity home = home("13500000002");
        click(home, R.id.change_gender_grade_btn);
        ChooseGenderGradeActivity choose = next(home, ChooseGenderGradeActivity.class);
        click(choose, R.id.girl_btn);
        // Lets the grade list lay out before a row is taken from it; position 4 is the fifth
        // grade.
        frames(choose);
        row(choose, 4).performClick();
        click(choose, R.id.confirm_btn);
        // Passing the result back is what updates the main page's gender and grade texts checked
        // below.
        result(home, choose);
        assertEquals("五年级,女孩", text(home, R.id.gender_grade_text_tv));
        assertEquals("五年级", text(home, R.id.drawer_grade_title_Tv));

        click(home, R.id.grade_btn);
        View list = home.findViewById(R.id.grades_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The grade list just shown must be laid out before row 1 can be found and clicked.
        frames(home);
        row(home, 1).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // Position 1 is saved as grade 2, one more than its position.
        assertEquals(2, PreferManager.getGrade());
        assertEquals("二年级", text(home, R.id.grade_title_tv));
    }

    /** Grants the permission the screen asked for last, as the user would. */
    static void grant(Activity a, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Fails if the screen asked for another permission than the test expects.
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(permission);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void avatarFromCameraOrAlbumIsUploadedAndSaved() throws Exception {
        String mobile = "13500000003";
        // as on a device, the public picture folder lies in the external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity home = home(mobile);
        click(home, R.id.drawer_user_layout);
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        Account account = server().accounts.get(mobile);

        click(edit, R.id.avatar_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_btn).performClick();
        idle(50);
        // The camera instruction dialog is up before the system prompt is answered.
        assertEquals(edit.getString(R.string.camera_permission_instruction_title), dialogText(R.id.title_tv));
        grant(edit, Manifest.permission.CAMERA);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is handed to the camera as a content uri under the app's own FileProvider
        // authority.
        assertEquals("com.telvorix.aiwriter.fileprovider", photo.getAuthority());
        // the camera writes a photo turned by its EXIF tag into the file it was handed
        try (OutputStream out = edit.getContentResolver().openOutputStream(photo)) {
            // The picture is 40 wide and 20 high, so a quarter turn should give 20 by 40.
            Bitmap.createBitmap(40, 20, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The EXIF tag is written to the file behind the uri, found by its last path segment in
        // the public pictures folder.
        ExifInterface exif = new ExifInterface(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + photo.getLastPathSegment());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera returns no data; the app reads the photo from the file it handed over.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits until the server holds an avatar and the saved account has picked up the same
        // address.
        assertTrue(waitFor(() -> account.avatarUrl != null
                && account.avatarUrl.equals(UserDataManager.getLastLoginAccount().getAvatarUrl())));
        // uploaded upright: the EXIF turn was applied
        Bitmap uploaded = BitmapFactory.decodeFile("target/stub-server/files/" + Uri.parse(account.avatarUrl).getLastPathSegment());
        // Width and height swapped against the 40 by 20 original show the EXIF rotation was
        // applied before upload.
        assertEquals(20, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());

        String first = account.avatarUrl;
        click(edit, R.id.avatar_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
        idle(50);
        // The gallery button asks for the media permission behind its own instruction dialog.
        assertEquals(edit.getString(R.string.storage_permission_instruction_title), dialogText(R.id.title_tv));
        grant(edit, Manifest.permission.READ_MEDIA_IMAGES);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the album hands back a media uri; each stream the app opens on it is closed again
        Uri album = Uri.parse("content://media/external/images/media/1");
        // The album uri serves the camera photo written above.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment());
        List<FileInputStream> streams = new ArrayList<>();
        // A new stream is opened and recorded for every open of the album uri, so the test can
        // count them and check each is closed.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(album, () -> {
            try {
                streams.add(new FileInputStream(shot));
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
            return streams.get(streams.size() - 1);
        });
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));
        assertTrue(waitFor(() -> !first.equals(account.avatarUrl)
                && account.avatarUrl.equals(UserDataManager.getLastLoginAccount().getAvatarUrl())));
        // The app opens the album picture twice, and both of those streams must be closed once the
        // upload is done.
        assertEquals(2, streams.size());
        for (FileInputStream in : streams) {
            assertFalse(in.getChannel().isOpen());
        }
    }

    @Test
    public void nicknameGenderAndBirthdayAreSaved() throws Exception {
        String mobile = "13500000004";
        HomeActivity home = home(mobile);
        click(home, R.id.drawer_user_layout);
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        Account account = server().accounts.get(mobile);

        click(edit, R.id.nick_name_tv);
        ChangeNickNameActivity nick = next(edit, ChangeNickNameActivity.class);
        ((TextView) nick.findViewById(R.id.nick_name_et)).setText("  小作家  ");
        click(nick, R.id.save_btn);
        // Handing the nickname screen's result back is what starts the save and the refresh of the
        // drawer.
        result(edit, nick);
        assertTrue(waitFor(() -> "小作家".equals(text(home, R.id.drawer_nickname_tv))));
        assertEquals("小作家", UserDataManager.getLastLoginAccount().getNickname());
        assertEquals(edit.getString(R.string.update_profile_success), toast());

        // a birthday after today (the year's last day) is refused, and the next change keeps it out
        pickDate(edit, Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())), 12, 31);
        assertTrue(waitFor(() -> "生日不能晚于今天".equals(toast())));
        click(edit, R.id.gender_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.female_btn).performClick();
        // Choosing the female button shows the female label once the change is saved.
        assertTrue(waitFor(() -> edit.getString(R.string.female).equals(text(edit, R.id.gender_tv))));
        // The refused birthday did not stick: the birthday still shows the prompt text.
        assertEquals(edit.getString(R.string.click_to_choose), text(edit, R.id.birthday_tv));
        // the account refetched after each change also lands in Room: wait until the last one has
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(UserDataManager.getLastLoginAccount().getGender())));

        pickDate(edit, 2012, 3, 9);
        assertTrue(waitFor(() -> "2012-03-09".equals(text(edit, R.id.birthday_tv))));
        // The server's stored birthday, formatted by day, matches the chosen date.
        assertEquals("2012-03-09", new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.birthday)));
        assertTrue(waitFor(() -> account.birthday.equals(UserDataManager.getLastLoginAccount().getBirthday())));
    }

    @Test
    public void tooLongNicknameAndLeapYearFebruary() throws Exception {
        HomeActivity home = home("13500000005");
        click(home, R.id.drawer_user_layout);
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        click(edit, R.id.nick_name_tv);
        ChangeNickNameActivity nick = next(edit, ChangeNickNameActivity.class);
        TextView name = nick.findViewById(R.id.nick_name_et);
        // Sixteen characters are one too many; the fifteen set below enable saving again.
        name.setText("一二三四五六七八九十一二三四五六");
        assertFalse(nick.findViewById(R.id.save_btn).isEnabled());
        assertEquals(nick.getString(R.string.nick_name_too_long), text(nick, R.id.length_tv));
        // Blank input disables saving, the same as too long a name.
        name.setText("   ");
        assertFalse(nick.findViewById(R.id.save_btn).isEnabled());
        name.setText("一二三四五六七八九十一二三四五");
        assertTrue(nick.findViewById(R.id.save_btn).isEnabled());

        // the 31st is beyond February: the day wheel holds 29 days in a leap year, 28 otherwise
        pickDate(edit, 2000, 2, 31);
        assertTrue(waitFor(() -> "2000-02-29".equals(text(edit, R.id.birthday_tv))));
        pickDate(edit, 2001, 2, 31);
        assertTrue(waitFor(() -> "2001-02-28".equals(text(edit, R.id.birthday_tv))));
    }

    /** Types the number, passes the security check (playing the captcha page, as no page runs) and opens the code screen. */
    static InputVerifyCodeActivity requestCode(InputMobileActivity input, String mobile) throws Exception {
        ((TextView) input.findViewById(R.id.phone_et)).setText(mobile);
        assertTrue(input.findViewById(R.id.verification_code_tv).isEnabled());
        click(input, R.id.verification_code_tv);
        idle(50);
        // The security check runs in a dialog fragment whose web view exposes the app's JavaScript
        // interface.
        DialogFragment dialog = (DialogFragment) input.getSupportFragmentManager().findFragmentByTag("SMSVerificationDialog");
        WebView page = dialog.requireView().findViewById(R.id.verification_wv);
        Object js = shadowOf(page).getJavascriptInterface("telvorixNative");
        // The interface method is called by reflection, as the page that would call it does not
        // run here, and setAccessible covers a class that is not public.
        Method finishVerify = js.getClass().getMethod("finishVerify", String.class);
        finishVerify.setAccessible(true);
        // The check hands back a ticket and random string as JSON, which leads the screen to
        // request the code and open the code screen.
        finishVerify.invoke(js, "{\"ticket\":\"t-1\",\"randStr\":\"r-1\"}");
        assertTrue(waitFor(() -> shadowOf(input).peekNextStartedActivity() != null));
        return next(input, InputVerifyCodeActivity.class);
    }

    /** Types the four digits into the code boxes, one box after another. */
    static void type(AppCompatActivity a, String code) {
        int[] boxes = {R.id.vc_et_1, R.id.vc_et_2, R.id.vc_et_3, R.id.vc_et_4};
        // All four boxes are emptied, last to first, before the digits are typed first to last;
        // code must have at least four characters or substring throws.
        for (int i = 3; i >= 0; i--) {
            ((TextView) a.findViewById(boxes[i])).setText("");
        }
        for (int i = 0; i < 4; i++) {
            ((TextView) a.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void boundMobileIsChanged() throws Exception {
        String old = "13500000011", mobile = "13500000012";
        HomeActivity home = home(old);
        click(home, R.id.drawer_user_layout);
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        click(edit, R.id.mobile_tv);
        idle(50);
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("TwoBtnsInformationDialog");
        confirm.requireView().findViewById(R.id.confirm_btn).performClick();
        InputMobileActivity input = next(edit, InputMobileActivity.class);

        InputVerifyCodeActivity code = requestCode(input, old);
        type(code, "0000");
        // A wrong code keeps the code screen open and shows an error toast.
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(code.isFinishing());
        // smsCode gives the code the test server sent to that number.
        type(code, smsCode(old));
        assertTrue(waitFor(code::isFinishing));
        // Verifying the old number sends the mobile screen on to asking for the new one.
        result(input, code);
        assertEquals(input.getString(R.string.verify_code_success), toast());
        assertEquals(input.getString(R.string.input_new_mobile), text(input, R.id.page_title_tv));

        code = requestCode(input, mobile);
        type(code, smsCode(mobile));
        assertTrue(waitFor(code::isFinishing));
        result(input, code);
        // The mobile screen finishes once the new number is verified, and its result saves the
        // change in the profile editor.
        result(edit, input);
        assertEquals(edit.getString(R.string.change_bind_mobile_success), toast());
        // The number shown is masked, keeping the first three and last four digits.
        assertEquals("135****0012", text(edit, R.id.mobile_tv));
        assertEquals(mobile, UserDataManager.getLastLoginAccount().getMobile());
        // The old number no longer has an account on the server.
        assertNull(server().accounts.get(old));
    }

    @Test
    public void accountIsCancelledOnceTheNoticeIsTicked() throws Exception {
        String mobile = "13500000013";
        HomeActivity home = home(mobile);
        String userId = server().accounts.get(mobile).userId;
        click(home, R.id.setting_btn);
        SettingActivity setting = next(home, SettingActivity.class);
        click(setting, R.id.account_cancellation_btn);
        AccountCancellationActivity cancel = next(setting, AccountCancellationActivity.class);

        click(cancel, R.id.confirm_cancellation_btn_tv);
        // Without ticking the notice the button only shows a toast and starts no screen.
        assertEquals(cancel.getString(R.string.read_cancellation_content_first), toast());
        assertNull(shadowOf(cancel).peekNextStartedActivity());
        click(cancel, R.id.read_content_tv);
        click(cancel, R.id.confirm_cancellation_btn_tv);
        InputMobileActivity input = next(cancel, InputMobileActivity.class);

        InputVerifyCodeActivity code = requestCode(input, mobile);
        View confirm = code.findViewById(R.id.confirm_cancellation_btn_tv);
        // The cancellation button stays disabled until all four code digits are filled.
        assertFalse(confirm.isEnabled());
        type(code, smsCode(mobile));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(waitFor(code::isFinishing));
        assertEquals(code.getString(R.string.logout_account_success), toast());
        assertNull(server().accounts.get(mobile));
        // Cancelling logs out, removes the server and Room accounts and shows the logged-out
        // drawer, all before the screens pass results back.
        assertFalse(UserDataManager.isLogin());
        assertNull(AppDatabase.getInstance(home).getUserDao().getAccountEntityByUserId(userId));
        assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_login_text_tv).getVisibility());
        // The screens are then unwound in reverse order, each one checked as finished.
        result(input, code);
        result(cancel, input);
        result(setting, cancel);
    }

    /** The web page `from` opened last, once its WebView was asked to load. */
    static WebViewActivity page(Activity from) {
        WebViewActivity page = next(from, WebViewActivity.class);
        // Gives the page time to ask its WebView to load the address.
        idle(20);
        return page;
    }

    static String url(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.content_wv)).getLastLoadedUrl();
    }

    /** Taps each link of a text in turn: the pages they opened. */
    static List<WebViewActivity> links(Activity a, int id) {
        TextView tv = a.findViewById(id);
        List<WebViewActivity> pages = new ArrayList<>();
        // Each clickable span of the text is tapped in order and the page it opened is collected,
        // so the list follows the spans' order.
        for (ClickableSpan span : ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)) {
            span.onClick(tv);
            pages.add(page(a));
        }
        return pages;
    }

    @Test
    public void settingsOpenTheirPagesAndClearTheCache() throws Exception {
        // External storage is marked mounted before the app starts, as on a device with storage
        // present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = home("13500000021");
        File image = new File(CommonUtils.getImageCacheDir(), "image.0"), cached = new File(home.getCacheDir(), "cached.bin");
        image.getParentFile().mkdirs();
        // 3 KiB in the image cache and 1 KiB in the cache folder make the reported cache size
        // non-zero.
        Files.write(image.toPath(), new byte[3 * 1024]);
        Files.write(cached.toPath(), new byte[1024]);
        click(home, R.id.setting_btn);
        SettingActivity setting = next(home, SettingActivity.class);
        assertNotEquals("0B", text(setting, R.id.cache_size_tv));
        click(setting, R.id.clear_cache_layout);
        // Clearing deletes both files and shows a size of zero.
        assertEquals("0B", text(setting, R.id.cache_size_tv));
        assertFalse(image.exists());
        assertFalse(cached.exists());

        int[] buttons = {R.id.eula_btn, R.id.privacy_btn, R.id.information_check_list_btn_tv, R.id.permission_desc_btn_tv};
        String[] urls = {"https://h5.app.example/eula/index.html", "https://h5.app.example/privacy/index.html",
                "https://h5.app.example/mix/thirdPartyInformationSharingChecklist.html",
                "https://h5.app.example/mix/permissionApplicationAndUsageInstructions.html"};
        // Each button must open a web page loading the address at the same index of urls.
        for (int i = 0; i < buttons.length; i++) {
            click(setting, buttons[i]);
            assertEquals(urls[i], url(page(setting)));
        }
    }

    @Test
    public void serviceAndReportCopyTheirAddresses() throws Exception {
        HomeActivity home = home("13500000022");
        click(home, R.id.service_and_report_btn);
        ServiceAndReportActivity service = next(home, ServiceAndReportActivity.class);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        click(service, R.id.copy_service_mail_btn);
        // Each copy button puts its address in the clipboard and shows the copy toast.
        assertEquals("support@contact.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toast());
        click(service, R.id.copy_report_mail_btn);
        assertEquals("report@contact.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linksOpenTheWebPageWhichWalksBackAndHandsOtherLinksOut() throws Exception {
        // The server is started with no login, so the app starts logged out on its first use.
        server();
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On first use the main page shows a text whose links open the two policy pages.
        List<WebViewActivity> pages = links(first, R.id.main_text_tv);
        assertEquals("https://docs.app.example/privacy/AIwriting.html", url(pages.get(0)));
        assertEquals("https://docs.app.example/eula/AIwriting.html", url(pages.get(1)));

        // Marking the app as used and saving a grade makes the next main page skip the first-use
        // text.
        PreferManager.setIsFirstUseApp(false);
        PreferManager.saveGrade(3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.orders_btn);
        // The orders row asks a logged-out user to log in first.
        LoginActivity login = next(home, LoginActivity.class);
        idle(50);
        pages = links(login, R.id.privacy_text_tv);
        assertEquals("https://h5-test.example/eula/AIwriting.html", url(pages.get(0)));
        WebViewActivity page = pages.get(1);
        assertEquals("https://h5-test.example/privacy/AIwriting.html", url(page));
        WebView web = page.findViewById(R.id.content_wv);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebChromeClient().onReceivedTitle(web, "用户协议");
        // A received page title replaces the page's title bar text.
        assertEquals("用户协议", text(page, R.id.page_title_tv));
        // A title equal to the not-found text is replaced by the app name.
        shadow.getWebChromeClient().onReceivedTitle(web, page.getString(R.string.unfound_page));
        assertEquals(page.getString(R.string.app_name), text(page, R.id.page_title_tv));

        // a web link stays in the view, which loads it itself: its history is played here, as no page runs
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.app.example/eula/more.html"));
        // Two history entries give the view one step back.
        shadow.pushEntryToHistory(url(page));
        shadow.pushEntryToHistory("https://h5.app.example/eula/more.html");
        // The first back goes back in the view instead of finishing the page.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With no step back left, back finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Non-web links are handled by the page: a browsable intent is started in a new task to
        // hand them to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@contact.example"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals("mailto:support@contact.example", out.getDataString());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
