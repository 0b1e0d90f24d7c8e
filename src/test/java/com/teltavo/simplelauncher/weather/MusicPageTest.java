/*
 * Drives Launcher's music page end to end under Robolectric. addSongs puts rows into
 * FakeMediaStore and registers the same paths with ShadowMediaPlayer so the player can open them.
 * start launches the activity, and each test taps dial controls, the list, the letter index or the
 * seek bar, then reads the static views on Launcher and NowPlayingFragment. Those views and
 * Launcher.mediaPlayer are process-wide, so setUp clears the player and rows first, and a test
 * that restarts the activity must release and null the player itself. Timed playback, progress and
 * song ends happen only while a test calls idle.
 */
package com.teltavo.simplelauncher.weather;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.music.SongInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The music page (page 2) as Launcher builds it, with a stand-in media store and player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicPageTest {

    /** The device's media store: audio rows, sorted by title when the query asks for it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance and setUp must clear it. Each array
         * follows the cursor's column order in query: id, title, artist, duration, data path,
         * album, album id.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and args are ignored, so every query gets all seven columns,
            // filled from rows in that order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "duration", "_data", "album", "album_id"});
            // Sorting a copy keeps rows in insertion order, which addSongs relies on to number ids
            // as size + 1.
            List<Object[]> sorted = new ArrayList<>(rows);
            // Only the exact string "title ASC" sorts. String.compareTo puts digits before
            // capitals, so "Moon", "9 Lives", "Blue" come back as "9 Lives", "Blue", "Moon".
            if ("title ASC".equals(sortOrder)) sorted.sort((a, b) -> ((String) a[1]).compareTo((String) b[1]));
            // Any other uri gets an empty cursor with the same columns.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) for (Object[] row : sorted) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Duration in ms of every song, used both in the store row and in the player's media info.
     * 30000 shows as "00:30", and idling past it ends a song.
     */
    private static final int LENGTH = 30000;
    private Launcher launcher;

    @Before
    public void setUp() {
        // Process-wide state of earlier tests: a fresh player takes this test's activity as listener.
        Launcher.mediaPlayer = null;
        FakeMediaStore.rows.clear();
        // Work handed to an AsyncTask runs at once on the calling thread, so a list load started
        // during setup has finished before the test reads the list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the provider under the "media" authority, so MediaStore content uris resolve
        // to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Presets the launcher's preference file before any activity starts; commit writes
        // synchronously, so the first read already sees false.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
    }

    /**
     * Each title gets a 1-based id in insertion order, a path under /sdcard/Music, and album id 7,
     * the id whose art uri the tap test registers. The path is also given a media info with LENGTH
     * duration and no preparation delay, so setting it as the data source succeeds.
     */
    private static void addSongs(String... titles) {
        for (String title : titles) {
            String path = "/sdcard/Music/" + title + ".mp3";
            FakeMediaStore.rows.add(new Object[]{FakeMediaStore.rows.size() + 1, title, "By " + title, LENGTH, path, "Album", 7});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        }
    }

    /**
     * The grant must come before setup so the permission is already in place when the activity
     * first loads. idle(ZERO) then runs posted work without moving the clock.
     */
    private ActivityController<Launcher> start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle(Duration.ZERO);
        return controller;
    }

    /**
     * Advances the paused main looper's clock and runs every task due in that window. This is the
     * only way playback time passes in these tests.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The round controls of the dial: 1 previous, 2 play, 3 next, 4 shuffle, 5 volume down, 6 volume up, 7 repeat. */
    private static View control(int index) {
        // Child 0 of the dial is not a control, so valid indexes are 1 to 7 as listed above.
        return ((ViewGroup) NowPlayingFragment.rootLayout.getChildAt(0)).getChildAt(index);
    }

    /**
     * Some controls hold their listener on the wrapper, others on its first child image. Tapping
     * whichever one has it mirrors a user tap.
     */
    private static void click(int index) {
        View wrapper = control(index);
        (wrapper.hasOnClickListeners() ? wrapper : ((ViewGroup) wrapper).getChildAt(0)).performClick();
    }

    /**
     * Fails unless the player is running, so one call both checks playback and returns the shown
     * title.
     */
    private static String playing() {
        assertTrue(Launcher.mediaPlayer.isPlaying());
        return Launcher.titleView.getText().toString();
    }

    /**
     * The resource id the drawable was inflated from, compared against R.drawable ids.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * An active toggle is tinted with the theme color, which is stored without '#'; an inactive
     * one is tinted white. Both use SRC_ATOP, and the comparison relies on PorterDuffColorFilter
     * equality of color and mode.
     */
    private static void assertTint(boolean on, View wrapper) {
        int color = on ? Color.parseColor("#" + Launcher.themeColor) : Color.WHITE;
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) ((ViewGroup) wrapper).getChildAt(0)).getColorFilter());
    }

    @Test
    public void withPermissionTheListFillsSortedByTitleWithALetterIndex() {
        // Added as ids 1, 2, 3 but expected in title order, which proves the query asks for "title
        // ASC".
        addSongs("Moon", "9 Lives", "Blue");
        start(true);

        assertEquals(3, Launcher.songListView.getAdapter().getCount());
        String[] titles = {"9 Lives", "Blue", "Moon"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((SongInfo) Launcher.songListView.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(View.VISIBLE, Launcher.letterIndexView.getVisibility());
        assertEquals(View.GONE, Launcher.emptyMessageView.getVisibility());
        // The first song's title is shown even though nothing has been played.
        assertEquals("9 Lives", Launcher.titleView.getText().toString());
    }

    @Test
    public void withoutSongsTheEmptyMessageShowsAndPlayHasNothingToPlay() {
        start(true);

        assertEquals(View.VISIBLE, Launcher.emptyMessageView.getVisibility());
        assertEquals(View.GONE, Launcher.letterIndexView.getVisibility());
        // With an empty list, play only shows a toast and leaves the player stopped.
        click(2);
        assertEquals(launcher.getString(R.string.no_song_to_play), ShadowToast.getTextOfLatestToast());
        assertFalse(Launcher.mediaPlayer.isPlaying());
    }

    @Test
    public void withoutPermissionTheArrowAsksForItAndAGrantLoadsTheList() {
        addSongs("Blue", "Moon");
        start(false);

        // Without the permission the arrow requests it instead of opening the panel.
        NowPlayingFragment.arrowView.performClick();
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(View.VISIBLE, Launcher.musicPanelLayout.getVisibility());

        // The grant comes first so the reload after the result passes the permission check. The
        // result is delivered by hand because requestPermissions only records the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        launcher.onRequestPermissionsResult(23, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(Duration.ZERO);
        assertEquals(2, Launcher.songListView.getAdapter().getCount());
        assertEquals("Blue", Launcher.titleView.getText().toString());
    }

    @Test
    public void aDenialShowsTheEmptyMessage() {
        addSongs("Blue");
        start(false);

        // No grant is made, and the denial alone swaps the list for the empty message.
        launcher.onRequestPermissionsResult(23, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, Launcher.emptyMessageView.getVisibility());
        assertEquals(View.GONE, Launcher.songListView.getVisibility());
    }

    @Test
    public void tappingASongPlaysItAndClosesTheListWhileProgressFollows() {
        addSongs("Blue", "Moon");
        start(true);
        NowPlayingFragment.arrowView.performClick();
        assertEquals(View.VISIBLE, Launcher.musicPanelLayout.getVisibility());
        // Held in an array so the anonymous stream can set it. It proves the album-art read closes
        // its stream even though the bytes are empty.
        boolean[] artClosed = {false};
        // Album id 7 comes from addSongs, so this uri is the one the launcher opens for every song
        // here.
        shadowOf(launcher.getContentResolver()).registerInputStream(Uri.parse("content://media/external/audio/albumart/7"),
                new ByteArrayInputStream(new byte[0]) {
                    @Override
                    public void close() {
                        artClosed[0] = true;
                    }
                });

        // Position 1 in the sorted list "Blue", "Moon" is "Moon".
        Launcher.songListView.performItemClick(null, 1, 1);
        assertEquals("Moon", playing());
        assertTrue("album art stream closed", artClosed[0]);
        assertEquals("By Moon", Launcher.artistView.getText().toString());
        assertEquals(R.drawable.pause_white, iconOf(Launcher.playButton));
        assertNotEquals(View.VISIBLE, Launcher.musicPanelLayout.getVisibility());
        assertEquals(R.drawable.arrow_down, iconOf(NowPlayingFragment.arrowView));

        // After 5 s of a 30 s song, the accepted elapsed range of 3 to 5 s allows for the update
        // interval. The progress bounds 10 to 17 are those same times as a percent of LENGTH: 3/30
        // = 10 and 5/30 ≈ 16.7.
        idle(Duration.ofSeconds(5));
        assertEquals("00:30", Launcher.totalTimeView.getText().toString());
        assertTrue(Launcher.elapsedTimeView.getText().toString().matches("00:0[3-5]"));
        int progress = Launcher.songProgress.getProgress();
        assertTrue(progress >= 10 && progress <= 17);
    }

    @Test
    public void playPausePreviousAndNextActOnTheCurrentSongAndNextWrapsPaused() {
        addSongs("A", "B", "C");
        start(true);

        // From stopped, play starts the current song A, and a second play pauses it.
        click(2);
        assertEquals("A", playing());
        click(2);
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, iconOf(Launcher.playButton));
        // Next from a paused state still starts B playing.
        click(3);
        assertEquals("B", playing());
        click(1);
        assertEquals("A", playing());
        click(3);
        click(3);
        assertEquals("C", playing());

        // Next at the last song wraps to index 0 but stays paused with the play icon, unlike the
        // other steps.
        click(3);
        assertEquals("A", Launcher.titleView.getText().toString());
        assertEquals(0, Launcher.currentTrack);
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, iconOf(Launcher.playButton));
    }

    @Test
    public void shuffleAndRepeatChooseWhatTheEndOfASongDoes() {
        addSongs("A", "B", "C");
        start(true);
        // Repeat starts off.
        assertTint(false, control(7));

        click(7);
        assertTint(true, control(7));
        click(2);
        // With repeat on, A ends at 30 s and restarts, so 1 s later it plays A again below 2000
        // ms.
        idle(Duration.ofMillis(LENGTH + 1000));
        assertEquals("A", playing());
        assertTrue(Launcher.mediaPlayer.getCurrentPosition() < 2000);

        click(7);
        assertTint(false, control(7));
        // A is about 1 s in when repeat is turned off, so another 30 s carries it past its end and
        // on to B.
        idle(Duration.ofMillis(LENGTH));
        assertEquals("B", playing());

        click(3);
        assertEquals("C", playing());
        click(4);
        assertTint(true, control(4));
        // Shuffle is persisted at once under KEY_SHUFFLE, not only held in the view.
        assertTrue(Launcher.prefs.getBoolean(LauncherState.KEY_SHUFFLE, false));
        // At the last song only shuffle keeps playing; in order the list would wrap paused.
        idle(Duration.ofMillis(LENGTH + 1000));
        // Only checks that something is playing, since the shuffled pick is not fixed.
        playing();
        click(4);
        assertTint(false, control(4));
    }

    @Test
    public void draggingTheSeekBarMovesPlaybackAndALongPressSetsFullMusicVolume() {
        addSongs("A");
        start(true);
        click(2);

        View bar = Launcher.songProgress;
        long now = SystemClock.uptimeMillis();
        // The touch lands at the center of the track, excluding padding, so it maps to half of the
        // maximum and expects 15000 ms within 1000.
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ZERO);
        assertEquals(LENGTH / 2, Launcher.mediaPlayer.getCurrentPosition(), 1000);

        // The one-step clicks use adjustVolume, which the audio shadow does not model.
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // Starting at volume 1 makes reaching the maximum proof that the long press changed the
        // volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        control(6).performLongClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theLastSongAndPositionAreRestoredAfterARestart() {
        addSongs("A", "B", "C");
        ActivityController<Launcher> controller = start(true);
        // From stopped, next plays B. Twenty seconds later play pauses it at about 20000 ms, the
        // state that gets saved.
        click(3);
        idle(Duration.ofSeconds(20));
        click(2);
        // Launcher.mediaPlayer is static and outlives destroy, so it is released and cleared here,
        // as setUp does, letting the next activity build a fresh player.
        controller.pause().stop().destroy();
        Launcher.mediaPlayer.release();
        Launcher.mediaPlayer = null;

        controller = start(true);
        // The restored title is shown without pressing play. The position check of 19000 within
        // 1500 accepts about 17.5 to 20.5 s.
        idle(Duration.ofSeconds(3));
        assertEquals("B", Launcher.titleView.getText().toString());
        click(2);
        idle(Duration.ZERO);
        assertEquals("B", playing());
        assertEquals(19000, Launcher.mediaPlayer.getCurrentPosition(), 1500);

        // C, played but never paused, comes back at its start, not at B's position
        click(3);
        idle(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
        Launcher.mediaPlayer.release();
        Launcher.mediaPlayer = null;
        start(true);
        idle(Duration.ofSeconds(3));
        click(2);
        idle(Duration.ZERO);
        assertEquals("C", playing());
        assertTrue(Launcher.mediaPlayer.getCurrentPosition() < 1500);
    }

    @Test
    public void theOpenSongPanelCoversTheTabBarAndARebuiltPageKeepsOnePanel() {
        addSongs("A", "B");
        start(true);
        NowPlayingFragment.arrowView.performClick();
        // A tap on the weather tab's place lands on the open panel
        View screen = launcher.getWindow().getDecorView();
        // Seven eighths of the width and 60 px above the bottom is where the comment places the
        // weather tab. The pager staying on item 1 shows the panel took the touch.
        float x = screen.getWidth() * 7 / 8f, y = screen.getHeight() - 60;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ZERO);
        assertEquals(1, Launcher.pager.getCurrentItem());

        // Moving to item 0 and then 2 makes the pager rebuild the music page. The old panel must
        // be detached and replaced while root keeps the same child count, so panels never pile up.
        ViewGroup root = (ViewGroup) Launcher.musicPanelLayout.getParent();
        int children = root.getChildCount();
        View first = Launcher.musicPanelLayout;
        Launcher.pager.setCurrentItem(0);
        idle(Duration.ZERO);
        Launcher.pager.setCurrentItem(2);
        idle(Duration.ZERO);
        assertNotEquals(first, Launcher.musicPanelLayout);
        assertEquals(null, first.getParent());
        assertEquals(children, root.getChildCount());
    }

    @Test
    public void touchingALetterScrollsTheListToTheFirstSongOfThatLetter() {
        // Two songs per letter, A1 and A2 through Z1 and Z2, gives 52 rows with each letter
        // starting at an even position.
        for (char c = 'A'; c <= 'Z'; c++) addSongs(c + "1", c + "2");
        start(true);
        idle(Duration.ZERO);

        View index = Launcher.letterIndexView;
        // The index is treated as 27 equal slots over the height from its top to its parent's
        // bottom. 'P' - 'A' = 15, so y is the middle of slot 15: visible × 15.5 / 27.
        int visible = ((View) index.getParent()).getHeight() - index.getTop();
        float y = visible * (('P' - 'A') + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        // The popup shows the letter only while the finger is down, and the up event hides it.
        assertEquals("P", Launcher.letterPopupView.getText().toString());
        assertEquals(View.VISIBLE, Launcher.letterPopupView.getVisibility());
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
        idle(Duration.ZERO);
        assertEquals(View.GONE, Launcher.letterPopupView.getVisibility());
        // P1 sits at 2 × 15 = 30, so the list scrolls to put it first.
        assertEquals(30, Launcher.songListView.getFirstVisiblePosition());

        SectionIndexer adapter = (SectionIndexer) Launcher.songListView.getAdapter();
        // '#' is passed as its char code, and the adapter answers -1 for it.
        assertEquals(-1, adapter.getPositionForSection('#'));
    }
}
