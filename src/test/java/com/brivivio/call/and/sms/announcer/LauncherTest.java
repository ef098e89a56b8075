/*
 * Robolectric tests that start the app through its launcher intent instead of a named class,
 * render on a 360×640 dp configuration and check the first-launch values. launch resolves the
 * package's MAIN/LAUNCHER activity and sets it up. screenshot draws the window's decor view into a
 * bitmap using native graphics and writes it as PNG.
 */
package com.brivivio.call.and.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher does (README: the start command) and keeps a screenshot of the
 * main screen in target/main-screen.png. Robolectric plays the phone: it creates MyApplication
 * from the manifest and runs the activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherTest {

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Uses the first match. An empty list throws here, before any activity starts.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setClassName(app, name);
        // setup runs create, start, postCreate, resume and visible, so the views are laid out when
        // the screenshot is taken.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                .setup().get();
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Size comes from the laid-out decor view, which the w360dp-h640dp qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void firstLaunchShowsSeededDefaults() throws Exception {
        Activity activity = launch();
        File shot = new File("target/main-screen.png");
        screenshot(activity, shot);

        assertTrue(activity instanceof MainActivity);
        // First-launch defaults: speed and pitch 1.0, one call announcement, and the suffix
        // "Calling".
        assertEquals("1.0", text(activity, R.id.Setspeedvalue));
        assertEquals("1.0", text(activity, R.id.setpitchvalue));
        assertEquals("1", text(activity, R.id.numberofcallsvalue));
        assertEquals("Calling", text(activity, R.id.TextViewmsgaftercallvalue));
        // A non-empty file shows the bitmap was actually written.
        assertTrue(shot.length() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
