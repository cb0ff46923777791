package com.telvorix.aiwriter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.activity.BuyVipActivity;
import com.telvorix.aiwriter.activity.ChangeNickNameActivity;
import com.telvorix.aiwriter.activity.ChooseGenderGradeActivity;
import com.telvorix.aiwriter.activity.EditUserProfileActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.activity.MyOrdersActivity;
import com.telvorix.aiwriter.activity.ServiceAndReportActivity;
import com.telvorix.aiwriter.activity.SettingActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.widget.loopwheelview.LoopWheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Drawer, gender and grade, and the profile editor, from HomeActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Logs in and opens the main page once its account and balance have arrived. */
    static HomeActivity home(String mobile) throws Exception {
        // the Room database of an earlier test may still hold its login, which would end login() at once
        UserDataManager.logout();
        TestSupport.login(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> text(home, R.id.remain_count_tv).length() > 0));
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString();
    }

    /** Runs animation frames: the host draws nothing by itself, so a frame is drawn here each 16 ms. */
    static void frames(Activity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The screen `from` started last, which must be of class `cls`, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the result of the finished screen `child` back to `parent`, which started it. */
    static void result(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(child);
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.grade_title_tv);
    }

    @Test
    public void drawerShowsTheAccountClosesOnBackAndItsRowsOpenTheirScreens() throws Exception {
        String mobile = "13500000001";
        UserDataManager.logout();
        TestSupport.login(mobile);
        Account account = TestSupport.server().accounts.get(mobile);
        try (OutputStream out = new FileOutputStream("target/stub-server/files/avatar-13500000001.png")) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        account.avatarUrl = TestSupport.server().baseUrl() + "files/avatar-13500000001.png";
        HomeActivity home = home(mobile);
        assertEquals("写作小能手0001", text(home, R.id.drawer_nickname_tv));
        assertEquals("三年级", text(home, R.id.drawer_grade_title_Tv));
        assertEquals(home.getString(R.string.vip_content_text), text(home, R.id.drawer_vip_content_text_tv));
        assertEquals("剩余免费次数3次", text(home, R.id.remain_count_tv));
        ImageView avatar = home.findViewById(R.id.drawer_avatar);
        assertTrue(TestSupport.waitFor(() -> avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof BitmapDrawable));

        DrawerLayout drawer = home.findViewById(R.id.drawer);
        home.findViewById(R.id.avatar).performClick();
        frames(home);
        assertTrue(drawer.isOpen());
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isOpen());
        assertFalse(home.isFinishing());

        int[] rows = {R.id.drawer_user_layout, R.id.drawer_vip_info_layout, R.id.orders_btn, R.id.setting_btn,
                R.id.service_and_report_btn};
        Class<?>[] screens = {EditUserProfileActivity.class, BuyVipActivity.class, MyOrdersActivity.class,
                SettingActivity.class, ServiceAndReportActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.recommendation_btn).performClick();
        Intent share = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        // a member sees the end of the membership and the member balance
        account.expiresDate = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        HomeActivity member = home(mobile);
        assertEquals(member.getString(R.string.vip_expired_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.expiresDate))),
                text(member, R.id.drawer_vip_content_text_tv));
        assertEquals("会员剩余次数999次", text(member, R.id.remain_count_tv));
    }

    @Test
    public void genderAndGradeAreChosenOnTheirPageAndTheGradeInTheQuickList() throws Exception {
        HomeActivity home = home("13500000002");
        home.findViewById(R.id.change_gender_grade_btn).performClick();
        ChooseGenderGradeActivity choose = next(home, ChooseGenderGradeActivity.class);
        choose.findViewById(R.id.girl_btn).performClick();
        frames(choose);
        row(choose.findViewById(R.id.grades_rv), 4).performClick();
        choose.findViewById(R.id.confirm_btn).performClick();
        result(home, choose);
        assertEquals("五年级,女孩", text(home, R.id.gender_grade_text_tv));
        assertEquals("五年级", text(home, R.id.drawer_grade_title_Tv));

        home.findViewById(R.id.grade_btn).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mask).getVisibility());
        View list = home.findViewById(R.id.grades_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        frames(home);
        row(home.findViewById(R.id.grades_rv), 1).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(2, PreferManager.getGrade());
        assertEquals("二年级", text(home, R.id.grade_title_tv));
    }

    /** Plays the camera: writes a photo turned by its EXIF tag into the file it was handed. */
    static void takePhoto(Activity a, Uri uri) throws Exception {
        try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    @Test
    public void avatarComesFromTheCameraOrTheAlbumAndIsUploadedAndSaved() throws Exception {
        String mobile = "13500000003";
        // as on a device, the public picture folder lies in the external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity home = home(mobile);
        home.findViewById(R.id.drawer_user_layout).performClick();
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        Account account = TestSupport.server().accounts.get(mobile);

        edit.findViewById(R.id.avatar_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_btn).performClick();
        TestSupport.idle(100);
        Dialog instruction = ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.camera_permission_instruction_title),
                ((TextView) instruction.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(edit).getLastRequestedPermission();
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertFalse(instruction.isShowing());
        Intent camera = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telvorix.aiwriter.fileprovider", photo.getAuthority());
        takePhoto(edit, photo);
        Shadows.shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> account.avatarUrl != null));
        assertTrue(TestSupport.waitFor(() -> account.avatarUrl.equals(UserDataManager.getLastLoginAccount().getAvatarUrl())));
        assertEquals(edit.getString(R.string.update_profile_success), toast());
        // the uploaded photo stands upright: the EXIF turn was applied
        Bitmap uploaded = BitmapFactory.decodeFile("target/stub-server/files/" + account.avatarUrl.substring(account.avatarUrl.lastIndexOf('/') + 1));
        assertEquals(20, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());

        String first = account.avatarUrl;
        edit.findViewById(R.id.avatar_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
        TestSupport.idle(100);
        assertEquals(edit.getString(R.string.storage_permission_instruction_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        Shadows.shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        request = Shadows.shadowOf(edit).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(TestSupport.waitFor(() -> !first.equals(account.avatarUrl)));
        assertTrue(TestSupport.waitFor(() -> account.avatarUrl.equals(UserDataManager.getLastLoginAccount().getAvatarUrl())));
    }

    @Test
    public void nicknameGenderAndBirthdayAreSavedStoredAndShown() throws Exception {
        String mobile = "13500000004";
        HomeActivity home = home(mobile);
        home.findViewById(R.id.drawer_user_layout).performClick();
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        Account account = TestSupport.server().accounts.get(mobile);

        edit.findViewById(R.id.nick_name_tv).performClick();
        ChangeNickNameActivity nick = next(edit, ChangeNickNameActivity.class);
        ((TextView) nick.findViewById(R.id.nick_name_et)).setText("  小作家  ");
        nick.findViewById(R.id.save_btn).performClick();
        result(edit, nick);
        assertTrue(TestSupport.waitFor(() -> "小作家".equals(account.nickname)));
        assertTrue(TestSupport.waitFor(() -> "小作家".equals(text(home, R.id.drawer_nickname_tv))));
        assertEquals("小作家", text(edit, R.id.nick_name_tv));
        assertEquals("小作家", UserDataManager.getLastLoginAccount().getNickname());
        assertEquals(edit.getString(R.string.update_profile_success), toast());

        edit.findViewById(R.id.gender_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.female_btn).performClick();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(account.gender)));
        assertTrue(TestSupport.waitFor(() -> edit.getString(R.string.female).equals(text(edit, R.id.gender_tv))));
        assertEquals(Integer.valueOf(1), UserDataManager.getLastLoginAccount().getGender());

        edit.findViewById(R.id.birthday_tv).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        ((LoopWheelView) dates.findViewById(R.id.year_picker)).setCurrentPosition(79 - (year - 2012));
        ((LoopWheelView) dates.findViewById(R.id.month_picker)).setCurrentPosition(2);
        ((LoopWheelView) dates.findViewById(R.id.day_picker)).setCurrentPosition(8);
        dates.findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestSupport.waitFor(() -> "2012-03-09".equals(text(edit, R.id.birthday_tv))));
        assertEquals("2012-03-09", new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.birthday)));
        assertEquals(account.birthday, UserDataManager.getLastLoginAccount().getBirthday());
    }

    @Test
    public void aTooLongNicknameKeepsSaveDisabledAndFebruaryOfALeapYearHas29Days() throws Exception {
        HomeActivity home = home("13500000005");
        home.findViewById(R.id.drawer_user_layout).performClick();
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        edit.findViewById(R.id.nick_name_tv).performClick();
        ChangeNickNameActivity nick = next(edit, ChangeNickNameActivity.class);
        TextView name = nick.findViewById(R.id.nick_name_et);
        name.setText("一二三四五六七八九十一二三四五六");
        assertFalse(nick.findViewById(R.id.save_btn).isEnabled());
        assertEquals(nick.getString(R.string.nick_name_too_long), text(nick, R.id.length_tv));
        name.setText("   ");
        assertFalse(nick.findViewById(R.id.save_btn).isEnabled());
        name.setText("一二三四五六七八九十一二三四五");
        assertTrue(nick.findViewById(R.id.save_btn).isEnabled());

        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        String[] expected = {"2000-02-29", "2001-02-28", "2001-04-30"};
        int[][] picks = {{2000, 1}, {2001, 1}, {2001, 3}};
        for (int i = 0; i < picks.length; i++) {
            edit.findViewById(R.id.birthday_tv).performClick();
            Dialog dates = ShadowDialog.getLatestDialog();
            ((LoopWheelView) dates.findViewById(R.id.year_picker)).setCurrentPosition(79 - (year - picks[i][0]));
            ((LoopWheelView) dates.findViewById(R.id.month_picker)).setCurrentPosition(picks[i][1]);
            ((LoopWheelView) dates.findViewById(R.id.day_picker)).setCurrentPosition(30);
            dates.findViewById(R.id.confirm_btn).performClick();
            String want = expected[i];
            assertTrue(want, TestSupport.waitFor(() -> want.equals(text(edit, R.id.birthday_tv))));
        }
    }
}
