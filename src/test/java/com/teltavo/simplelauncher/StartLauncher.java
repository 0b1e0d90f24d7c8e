/*
 * Resolves HOME inside this app's package, loads the answering class by name and starts it with
 * that HOME intent, so the activity receives the intent a device would send. After the main looper
 * drains, the whole decor view is drawn to a bitmap through HomeTilesTest.drawn and saved as a
 * PNG.
 */
package com.teltavo.simplelauncher;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device starts its home app: the HOME intent is resolved through the
 * manifest, that activity is brought to the resumed state, and the screen is written to
 * target/launcher-start.png. Run with: mvn -B test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    /**
     * The qualifiers give a 360 by 640 dp screen at xhdpi, two pixels per dp, so the screen is 720
     * by 1280 pixels.
     */
    @Test
    public void start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertNotNull("no activity answers the HOME intent", info);
        // asSubclass throws a ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> homeActivity =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(homeActivity, home).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = HomeTilesTest.drawn(screen);
        File png = new File("target/launcher-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.activityInfo.name + "; screen written to " + png.getAbsolutePath());
    }
}
