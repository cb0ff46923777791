/*
 * Launches the app's launcher activity under Robolectric with native graphics, against the local
 * StubServer that TestSupport provides, and dumps each screen as text and as a PNG. start asks the
 * package manager for the launch intent, builds that activity through setup, then calls show once
 * before any taps and once after each id named in the taps system property. show prints the
 * visible texts through the recursive printTexts, then measures and lays out the decor view at
 * 1080x1920 and draws it into a bitmap saved under target.
 */
package com.telvorix.aiwriter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start: runs the app in Robolectric as Android does (the manifest's Application, then its
 * launcher activity) against the server stand-in on loopback. Asserts nothing; prints the texts on
 * the screen and saves a PNG of it to target/start.png. -Dtaps=id1,id2 taps those views in turn,
 * printing and saving the screen after each (target/start-1.png, ...).
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.server();
        System.out.println("server stand-in on http://127.0.0.1:" + server.getPort() + "/");
        // The launch intent comes from the manifest's launcher entry, so whichever activity the
        // app declares as its start screen is the one built here.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity, which
        // stops the run before anything is drawn.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        show(activity, "start");
        String taps = System.getProperty("taps", "");
        int step = 0;
        // Splitting "" yields one empty entry, and "a,,b" yields "a", "", "b"; the empty check
        // skips these, so step only counts real taps and the files for "a,,b" are start-1.png and
        // start-2.png.
        for (String tap : taps.split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // The view id is looked up by its resource name in the app's own package, so the taps
            // property takes names such as confirm_btn, not numbers.
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            TestSupport.idle(1000);
            show(activity, "start-" + (++step));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view is measured and laid out at exactly the bitmap's size before draw,
        // because drawing a view that has no size renders nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a whole hidden
        // subtree is skipped and its texts are never printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
