package com.teltavo.simplelauncher.weather;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.teltavo.simplelauncher.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicShotTmpTest extends MusicPageTest {
    @Test
    public void shot() throws Exception {
        for (char c = 'A'; c <= 'Z'; c += 3) addSongsPublic(c + "song", c + "tune");
        Launcher l = startPublic();
        Launcher.pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(l, "/tmp/music-shot/page.png");
        NowPlayingFragment.arrowView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(l, "/tmp/music-shot/panel.png");
    }
    static void write(Launcher l, String f) throws Exception {
        View s = l.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
