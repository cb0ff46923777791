/*
 * Drives the camera recognition screen end to end under Robolectric, from the main page's
 * take-picture button through permission prompts, a gallery pick, cropping and recognition, and
 * back to the main page's topic input. openCamera logs in, opens HomeActivity, captures the intent
 * it starts and builds CameraRecognizeActivity from it, storing both in fields so a test can later
 * hand the camera screen's result back. answerPermission and pick play the system prompt and the
 * gallery. image writes the picture each pick returns.
 */
package com.telvorix.aiwriter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.telvorix.aiwriter.activity.CameraRecognizeActivity;
import com.telvorix.aiwriter.activity.HomeActivity;
import com.telvorix.aiwriter.ocr.CropView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import org.robolectric.fakes.BaseCursor;

import static org.robolectric.Shadows.shadowOf;

/** Photograph a topic: the camera screen's permissions, the gallery pick, the crop and the recognition. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrRecognizeTest {

    /**
     * Set by openCamera and read afterwards, so each test can deliver the camera screen's result
     * to the same main page through the same starting intent.
     */
    private HomeActivity home;
    private Intent open;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passed or failed, so the next test starts from what
        // TestSupport.reset leaves behind.
        TestSupport.reset();
    }

    @Test
    public void aPickedImageIsRecognisedIntoTheTopicInput() throws Exception {
        CameraRecognizeActivity camera = openCamera("13300000001");
        // The camera screen asks for the camera on start; granting it is what brings up the guide
        // dialog checked next.
        answerPermission(camera, true);
        assertNotNull("the first grant shows the guide", camera.getSupportFragmentManager().findFragmentByTag("OcrGuideDialog"));

        // The album button raises its own permission request, so a second answer is needed before
        // the gallery intent is started.
        camera.findViewById(R.id.album_btn).performClick();
        TestSupport.idle(100);
        answerPermission(camera, true);
        // A square 800 by 800 picture with the word drawn across its middle comes back as the
        // gallery's pick and opens the crop.
        pick(camera, image(800, 800, "SUMMER"));
        camera.findViewById(R.id.crop_confirm_btn).performClick();
        ShadowActivity shadow = shadowOf(camera);
        // Recognition runs off the main thread; waitFor polls until the camera screen has finished
        // with its result set.
        assertTrue(TestSupport.waitFor(camera::isFinishing));
        // Robolectric does not route results between screens by itself, so the code and intent the
        // camera screen set are handed to the main page by hand.
        shadowOf(home).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        TestSupport.idle(100);
        assertEquals("SUMMER", ((EditText) home.findViewById(R.id.input_et)).getText().toString());
        // The recognised word makes the topic non-empty, which is what enables the confirm button.
        assertTrue(home.findViewById(R.id.confirm_btn).isEnabled());
    }

    @Test
    public void refusingTheCameraShowsWhyItIsNeeded() throws Exception {
        CameraRecognizeActivity camera = openCamera("13300000002");
        // The instruction dialog is shown together with the system prompt, so it must still be
        // showing while the request is pending.
        Dialog instruction = ShadowDialog.getLatestDialog();
        assertTrue(instruction.isShowing());
        assertEquals(camera.getString(R.string.camera_permission_instruction_title),
                ((TextView) instruction.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(camera, false);
        // Denying closes the instruction dialog and the refusal reaches the user through the app's
        // own toast layout, read via its content_tv.
        assertFalse(instruction.isShowing());
        assertEquals(camera.getString(R.string.camera_permission_required),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void rotateTurnsTheCropClockwiseBy90Degrees() throws Exception {
        CameraRecognizeActivity camera = openCamera("13300000003");
        // Granting the media permission beforehand lets the album button go straight to the
        // gallery intent, with no prompt to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        camera.findViewById(R.id.album_btn).performClick();
        // 800 wide by 400 high, with a black 100 by 100 square in its top left corner and no text.
        pick(camera, image(800, 400, null));
        CropView cropView = camera.findViewById(R.id.crop_view);
        // A rectangle covering the whole crop view, so the crop returns the full turned picture.
        Rect whole = new Rect(0, 0, cropView.getWidth(), cropView.getHeight());
        camera.findViewById(R.id.crop_rotate_btn).performClick();
        // A clockwise quarter turn moves a point (x, y) of an image h high to (h - 1 - y, x): the
        // square's corner (10, 10) in the 400-high picture lands at (389, 10), which is why (390,
        // 10) is black and (10, 10) white.
        Bitmap turned = cropView.crop(whole);
        assertEquals(400, turned.getWidth());
        assertEquals(800, turned.getHeight());
        // the black corner at the top left is now at the top right
        assertEquals(Color.BLACK, turned.getPixel(390, 10));
        assertEquals(Color.WHITE, turned.getPixel(10, 10));
    }

    @Test
    public void anImageWithoutTextReturnsNoResult() throws Exception {
        CameraRecognizeActivity camera = openCamera("13300000004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        camera.findViewById(R.id.album_btn).performClick();
        // The empty word draws no glyphs, leaving a plain white picture with nothing to recognise.
        pick(camera, image(800, 800, ""));
        camera.findViewById(R.id.crop_confirm_btn).performClick();
        assertTrue(TestSupport.waitFor(camera::isFinishing));
        // Finding no text, the screen finishes with RESULT_CANCELED rather than an empty result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, shadowOf(camera).getResultIntent());
        // A cancelled result leaves the topic empty, and with it the confirm button disabled.
        assertEquals("", ((EditText) home.findViewById(R.id.input_et)).getText().toString());
        assertFalse(home.findViewById(R.id.confirm_btn).isEnabled());
    }


    @Test
    public void aPickWhoseProviderGivesNoFilePathStillOpensTheCrop() throws Exception {
        CameraRecognizeActivity camera = openCamera("13300000005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        camera.findViewById(R.id.album_btn).performClick();
        Uri picked = Uri.parse("content://media/picker/0/1");
        // the provider's cursor has neither the file path column nor a row
        shadowOf(camera.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndex(String columnName) {
                // -1 is what getColumnIndex returns for an absent column.
                return -1;
            }

            @Override
            public boolean moveToFirst() {
                // false tells the caller the cursor has no row to read.
                return false;
            }

            @Override
            public void close() {
            }
        });
        Intent pick = shadowOf(camera).getNextStartedActivity();
        // The picked uri is delivered straight to the camera screen; pick is not used because it
        // would need a real file.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.idle(100);
        // The crop container becoming visible shows the picture was still loaded, from the uri,
        // without a file path.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.crop_container).getVisibility());
    }

    /** Logs in, opens the main page and taps take_picture_btn; the camera screen asks for the camera. */
    private CameraRecognizeActivity openCamera(String mobile) throws Exception {
        // Each test logs in with its own number.
        TestSupport.login(mobile);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.take_picture_btn).performClick();
        // The intent HomeActivity started is kept, both to build the camera screen from it and to
        // hand the result back later.
        open = shadowOf(home).getNextStartedActivity();
        CameraRecognizeActivity camera = Robolectric.buildActivity(CameraRecognizeActivity.class, open).setup().get();
        // Lets the permission request and the instruction dialog the camera screen raises on start
        // take effect before the test inspects them.
        TestSupport.idle(100);
        return camera;
    }

    /** Answers the system prompt of the last permission request. */
    private static void answerPermission(Activity activity, boolean grant) {
        // Answers the most recent request only, and with a single result entry, so it fits
        // requests for one permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting on the application as well as in the callback makes any later permission
            // check agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        TestSupport.idle(100);
    }

    /** Answers the gallery's ACTION_PICK with the image file. */
    private static void pick(Activity activity, File image) {
        // Takes the intent the album button started and checks it is the gallery pick before
        // answering it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file uri of the written picture stands in the result's data, as a gallery would
        // return the chosen image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestSupport.idle(100);
    }

    /**
     * A white JPEG with the word in large black letters across its middle, or with a black square
     * in its top left corner when word is null.
     */
    private static File image(int width, int height, String word) throws Exception {
        // ARGB_8888 keeps full colour, so black and white pixels come back exactly as drawn for
        // later checks.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (word == null) {
            // Only this case draws the square; the rotation test reads its corner after turning.
            canvas.drawRect(0, 0, 100, 100, paint);
        } else {
            paint.setTextSize(120);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred horizontally, with the baseline 40 below the middle to bring 120-pixel
            // letters roughly onto the centre line: for 800 high the baseline sits at y = 440.
            canvas.drawText(word, width / 2f, height / 2f + 40, paint);
        }
        // Every call writes the same file name in the cache folder, so each picture replaces the
        // previous one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG artefacts small enough that the letters and the square stay
            // sharp for recognition and pixel checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
