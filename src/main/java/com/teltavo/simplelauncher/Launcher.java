/*
 * Runs the home screen activity. It sizes a four-page pager with a custom trapezoid tab bar,
 * restores the theme, language and stored app list, and hosts one shared music player for the
 * device's audio files. Views, prefs, the song list, the current track and its offset all live in
 * public static fields so fragments and helpers can reach them, and onCreate must run before
 * anything reads them. Playback runs from LoadSongsTask filling songs, through loadTrack or
 * playTrack, to onCompletion, which picks the next track from the repeat and shuffle prefs. The
 * seek bar works on a 0-100 percent scale, and a static map from app or activity identifiers to
 * category names is built once when the class loads.
 */
package com.teltavo.simplelauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltavo.simplelauncher.connection.ConnectionWatcher;
import com.teltavo.simplelauncher.customviews.TrapezoidIconView;
import com.teltavo.simplelauncher.customviews.WallPaperView;
import com.teltavo.simplelauncher.database.AppEntry;
import com.teltavo.simplelauncher.database.AppLoader;
import com.teltavo.simplelauncher.dialogs.TermsDialogBuilder;
import com.teltavo.simplelauncher.music.AlbumArtDrawable;
import com.teltavo.simplelauncher.widget.LetterIndexView;
import com.teltavo.simplelauncher.music.SongInfo;
import com.teltavo.simplelauncher.music.SongListAdapter;
import com.teltavo.simplelauncher.weather.HomePanelFragment;
import com.teltavo.simplelauncher.weather.NowPlayingFragment;
import com.teltavo.simplelauncher.weather.StatusPanelFragment;
import com.teltavo.simplelauncher.weather.WeatherFragment;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is also the player's completion listener and the seek bar's change listener, so
 * track advance and seeking both run through its own methods.
 */
public class Launcher extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Rebuilt from the static songs list each time LoadSongsTask finishes with at least one song,
     * then bound to songListView.
     */
    static SongListAdapter songAdapter;
    /**
     * Loaded from the assets in each onCreate; null until the first onCreate has run.
     */
    public static Typeface digitalFont;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Private prefs file opened in onCreate; the static playback helpers write track state into
     * it.
     */
    public static SharedPreferences prefs;
    public static int screenWidth;
    /**
     * One sixtieth of the screen width in pixels, truncated; e.g. 1080 px gives 18. Tab insets and
     * icon padding are multiples of it.
     */
    public static int gridUnit;
    @SuppressLint("StaticFieldLeak")
    public static TabLayout tabLayout;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout tabContainer;
    public static AlbumArtDrawable albumArtDrawable;
    public static MediaPlayer mediaPlayer;
    public static TextView totalTimeView;
    public static TextView elapsedTimeView;
    public static ArrayList<SongInfo> songs;
    public static List<AppEntry> appEntries;
    /**
     * Index into songs of the selected track, restored from KEY_SONG_INDEX in onCreate and reset
     * to 0 when it lies past the end of a freshly loaded list.
     */
    public static int currentTrack;
    /**
     * Offset in milliseconds that loadTrack and playTrack seek to; savePlaybackPosition stores
     * this field, not the player's live position.
     */
    public static long currentPosition;
    public static ImageView playButton;
    public static TextView titleView;
    public static TextView artistView;
    public static TextView letterPopupView;
    public static WallPaperView wallPaperView;
    /**
     * Six hex digits with no '#'; every use prepends '#' before Color.parseColor.
     */
    public static String statusBarColor;
    /**
     * Same six-hex-digit format; passed to the trapezoid views, dialogs and icon tints.
     */
    public static String themeColor;
    /**
     * Counts startup-dialog checks since the process started or since the rate dialog last showed;
     * it is not saved to prefs.
     */
    public static int dialogShowCount;
    public static ImageView albumArtView;
    public static ListView songListView;
    public static SeekBar songProgress;
    public static LinearLayout seekBarContainer;
    public static RelativeLayout musicPanelLayout;
    /**
     * One shared instance: removeCallbacks only removes posts of this same object, so
     * scheduleProgressUpdate and every removeCallbacks call must keep using it.
     */
    private static Runnable progressRunnable;
    /**
     * Keys are either a bare package name or an 'activity##package' pair; values are category
     * names such as 'phone', 'camera' or 'gallery'.
     */
    public static Map<String, String> packageCategories = new HashMap<>();
    Handler handler = new Handler();
    /**
     * Rebuilt in every onStart and stopped in every onStop, so it is active only while the
     * activity is started.
     */
    ConnectionWatcher homeKeyWatcher;
    /**
     * Request code of the launcher's permission requests, the only code that
     * onRequestPermissionsResult handles.
     */
    public static int permissionRequestCode = 23;
    public static LetterIndexView letterIndexView;
    public static ViewPager pager;
    LauncherPagerAdapter pagerAdapter;
    /**
     * Usable height less the tenth kept for the tab bar; e.g. 1848 px gives 1848 - 184 = 1664.
     */
    public static int pagerHeight;
    public static TextView emptyMessageView;

    static {
        /* dialer apps, entries as activity name##package name */
        final String dialerPackages = "com.android.dialer.DialtactsActivity##com.samsung.android.phone|" +
                "com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|" +
                "com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|" +
                "com.android.dialer.DialtactsActivity##com.android.dialer|" +
                "com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|" +
                "com.android.dialer.TwelveKeyDialer##com.android.dialer|" +
                "com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|" +
                "com.android.dialer.DialtactsActivity##com.android.contacts";
        // The pipe is escaped because split takes a regular expression, where a bare | matches the
        // empty string and would split the text into single characters.
        for (String dialer : dialerPackages.split("\\|")) {
            packageCategories.put(dialer, "phone");
        }
        // Bare package names sit next to the activity pairs, so a lookup can match either form.
        packageCategories.put("com.samsung.android.phone", "phone");
        packageCategories.put("com.android.contacts", "phone");
        packageCategories.put("com.android.dialer", "phone");
        packageCategories.put("com.lewa.PIM", "phone");
        packageCategories.put("com.samsung.android.contacts", "phone");
        /* contacts apps, entries as activity name##package name */
        final String contactsPackages = "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|" +
                "com.android.contacts.activities.PeopleActivity##com.android.contacts|" +
                "com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|" +
                "com.android.contacts.activities.PeopleActivity##com.android.dialer|" +
                "com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|" +
                "com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM";
        for (String contacts : contactsPackages.split("\\|")) {
            packageCategories.put(contacts, "contacts");
        }
        /* messaging apps, entries as activity name##package name */
        String messagePackages = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|" +
                "com.android.mms.ui.MmsTabActivity##com.android.mms|" +
                "com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|" +
                "com.android.mms.ui.ConversationList##com.android.mms|" +
                "com.android.mms.ui.ConversationList##com.android.dialer|" +
                "com.android.mms.ui.BootActivity##com.android.mms|" +
                "com.android.contacts.activities.MessageActivity##com.lewa.PIM|" +
                "com.android.mms.ui.ConversationComposer##com.android.mms";
        for (String message : messagePackages.split("\\|")) {
            packageCategories.put(message, "messaging");
        }
        packageCategories.put("com.samsung.android.messaging", "messaging");
        packageCategories.put("com.android.mms", "messaging");
        packageCategories.put("com.android.messaging", "messaging");
        /* calculator apps, entries as activity name##package name */
        String calculatorPackages = "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|" +
                "com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|" +
                "com.android.calculator2.Calculator##com.android.calculator2|" +
                "com.oneplus.calculator.Calculator##com.oneplus.calculator|" +
                "com.android.bbkcalculator.Calculator##com.android.bbkcalculator|" +
                "com.android.calculator2.Calculator##com.google.android.calculator";
        for (String calculator : calculatorPackages.split("\\|")) {
            packageCategories.put(calculator, "calculator");
        }
        packageCategories.put("com.sec.android.app.popupcalculator", "calculator");
        packageCategories.put("com.miui.calculator", "calculator");
        packageCategories.put("com.android.calculator2", "calculator");
        packageCategories.put("com.oneplus.calculator", "calculator");
        packageCategories.put("com.android.bbkcalculator", "calculator");
        packageCategories.put("com.google.android.calculator", "calculator");
        /* camera apps, entries as activity name##package name */
        String cameraPackage = "com.sec.android.app.camera.Camera##com.sec.android.app.camera|" +
                "com.android.camera.CameraLauncher##org.cyanogenmod.snap|" +
                "com.android.camera.CameraLauncher##com.android.camera2|" +
                "com.android.camera.Camera##com.android.camera|" +
                "com.android.camera.CameraLauncher##com.cyngn.cameranext|" +
                "com.oneplus.camera.OPCameraActivity##com.oneplus.camera|" +
                "com.huawei.camera##com.huawei.camera|" +
                "com.android.camera.CameraActivity##com.android.camera|" +
                "com.motorola.camera.Camera##com.motorola.camera|" +
                "com.oppo.camera.Camera##com.oppo.camera|" +
                "com.android.camera.CameraLauncher##com.lewa.gallery3d|" +
                "com.android.camera.CameraLauncher##com.android.gallery3d";
        for (String camera : cameraPackage.split("\\|")) {
            packageCategories.put(camera, "camera");
        }
        packageCategories.put("com.sec.android.app.camera", "camera");
        packageCategories.put("com.android.camera", "camera");
        packageCategories.put("com.cyngn.cameranext", "camera");
        packageCategories.put("com.oneplus.camera", "camera");
        packageCategories.put("com.huawei.camera", "camera");
        // A key that is put twice keeps its last value: com.android.gallery3d is set to 'camera'
        // here and again in the gallery block below, so it ends as 'gallery'.
        packageCategories.put("com.android.gallery3d", "camera");
        packageCategories.put("com.lewa.gallery3d", "camera");
        packageCategories.put("com.motorola.camera", "camera");
        /* calendar apps, entries as activity name##package name */
        String calendarPackage = "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|" +
                "com.android.calendar.homepage.AllInOneActivity##com.android.calendar|" +
                "com.android.calendar.AllInOneActivity##com.boxer.calendar|" +
                "com.android.calendar.AllInOneActivity##com.google.android.calendar|" +
                "com.android.calendar.AllInOneActivity##com.android.calendar|" +
                "com.bbk.calendar.Launcher##com.bbk.calendar";
        for (String calendar : calendarPackage.split("\\|")) {
            packageCategories.put(calendar, "calendar");
        }
        packageCategories.put("com.samsung.android.calendar", "calendar");
        packageCategories.put("com.android.calendar", "calendar");
        packageCategories.put("com.boxer.calendar", "calendar");
        packageCategories.put("com.google.android.calendar", "calendar");
        packageCategories.put("com.bbk.calendar", "calendar");
        /* clock apps, entries as activity name##package name */
        String clockPackage = "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|" +
                "com.android.deskclock.DeskClockTabActivity##com.android.deskclock|" +
                "com.android.deskclock.DeskClock##com.android.deskclock|" +
                "com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|" +
                "com.android.deskclock.AlarmsMainActivity##com.android.deskclock|" +
                "com.android.BBKClock.Timer##com.android.BBKClock|" +
                "com.android.deskclock.DeskClockMainActivity##com.android.deskclock|" +
                "com.android.deskclock.DeskClock##com.google.android.deskclock";
        for (String clock : clockPackage.split("\\|")) {
            packageCategories.put(clock, "clock");
        }
        packageCategories.put("com.sec.android.app.clockpackage", "clock");
        packageCategories.put("com.android.deskclock", "clock");
        packageCategories.put("com.oneplus.deskclock", "clock");
        packageCategories.put("com.android.BBKClock", "clock");
        packageCategories.put("com.google.android.deskclock", "clock");
        /* music apps */
        String musicPackages = "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|" +
                "com.miui.player.ui.MusicBrowserActivity##com.miui.player|" +
                "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|" +
                "net.oneplus.music.activity.Launcher##net.oneplus.music|" +
                "com.android.mediacenter.PageActivity##com.android.mediacenter|" +
                "com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|" +
                "com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|" +
                "com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio";
        for (String music : musicPackages.split("\\|")) {
            packageCategories.put(music, "music");
        }
        packageCategories.put("com.google.android.music", "music");
        packageCategories.put("com.miui.player", "music");
        packageCategories.put("net.oneplus.music", "music");
        packageCategories.put("com.android.mediacenter", "music");
        packageCategories.put("com.android.bbkmusic", "music");
        packageCategories.put("com.lewa.player", "music");
        packageCategories.put("com.sec.android.mimage.sstudio", "music");
        /* gallery apps, entries as activity name##package name */
        String galleryPackages = "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|" +
                "com.miui.gallery.activity.HomePageActivity##com.miui.gallery|" +
                "com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|" +
                "com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|" +
                "com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|" +
                "com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|" +
                "com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|" +
                "com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|" +
                "com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2";
        for (String gallery : galleryPackages.split("\\|")) {
            packageCategories.put(gallery, "gallery");
        }
        packageCategories.put("com.sec.android.gallery3d", "gallery");
        packageCategories.put("com.miui.gallery", "gallery");
        packageCategories.put("com.cyngn.gallerynext",  "gallery");
        packageCategories.put("com.oneplus.gallery", "gallery");
        packageCategories.put("com.android.gallery3d", "gallery");
        packageCategories.put("com.vivo.gallery", "gallery");
        packageCategories.put("com.lewa.gallery3d", "gallery");
        packageCategories.put("com.motorola.MotGallery2", "gallery");
        /*  settings apps */
        String settingsPackages = "com.android.settings.Settings##com.android.settings|" +
                "com.android.settings.MainSettings##com.android.settings|" +
                "com.android.settings.SettingsActivity##com.android.settings|" +
                "com.android.settings.LewaSettings##com.android.settings|" +
                "com.android.settings.GridSettings##com.android.settings";
        for (String settings : settingsPackages.split("\\|")) {
            packageCategories.put(settings, "settings");
        }
        packageCategories.put("com.android.settings", "settings");
        /*  mail apps packages */
        String mailPackages = "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|"+
                "com.android.email.activity.Welcome##com.android.email|" +
                "com.boxer.email.activity.Welcome##com.boxer.email|" +
                "com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|" +
                "com.vivo.email.activity.Welcome##com.vivo.email";
        for (String mail : mailPackages.split("\\|")) {
            packageCategories.put(mail, "mail");
        }
        packageCategories.put("com.samsung.android.email.provider", "mail");
        packageCategories.put("com.android.email", "mail");
        packageCategories.put("com.boxer.email", "mail");
        packageCategories.put("com.google.android.gm", "mail");
        packageCategories.put("com.vivo.email", "mail");
        /* browser packages */
        String browserPackages = "com.android.browser.BrowserActivity##com.android.browser|" +
                "com.android.browser.BrowserLauncher##com.cyngn.browser|" +
                "com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|"+
                "com.google.android.apps.chrome.Main##com.android.browser|"+
                "com.vivo.browser.BrowserActivity##com.vivo.browser";
        for (String browser : browserPackages.split("\\|")) {
            packageCategories.put(browser, "browser");
        }
        packageCategories.put("com.android.browser", "browser");
        packageCategories.put("com.cyngn.browser", "browser");
        packageCategories.put("com.vivo.browser", "browser");
        /* file manager packages*/
        String fileManagerPackages = "com.sec.android.app.myfiles.common.Launcher##com.sec.android.app.myfiles|" +
                "com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|" +
                "com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|" +
                "com.android.documentsui.LauncherActivity##com.android.documentsui|" +
                "com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|" +
                "com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|" +
                "com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|" +
                "com.android.filemanager.FileManagerActivity##com.android.filemanager|" +
                "com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|" +
                "com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|" +
                "com.sec.android.app.myfiles.Launcher##com.sec.android.app.myfiles";
        for (String fileManager : fileManagerPackages.split("\\|")) {
            packageCategories.put(fileManager, "file_manager");
        }
        packageCategories.put("com.sec.android.app.myfiles", "file_manager");
        packageCategories.put("com.android.fileexplorer", "file_manager");
        packageCategories.put("com.cyanogenmod.filemanager", "file_manager");
        packageCategories.put("com.android.documentsui", "file_manager");
        packageCategories.put("com.oneplus.filemanager", "file_manager");
        packageCategories.put("com.huawei.hidisk", "file_manager");
        packageCategories.put("com.mediatek.filemanager", "file_manager");
        packageCategories.put("com.android.filemanager", "file_manager");
        packageCategories.put("com.lewa.filemanager", "file_manager");
        packageCategories.put("com.nimblesoft.filemanager", "file_manager");
        /* downloads packages*/
        String downloadsPackages = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|" +
                "com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui";
        for (String downloads : downloadsPackages.split("\\|")) {
            packageCategories.put(downloads, "downloads");
        }
        packageCategories.put("com.android.providers.downloads.ui", "downloads");
        packageCategories.put("com.lewa.providers.downloads.ui", "downloads");
        /* uc browser packages*/
        packageCategories.put("com_uc_browser_en", "uc_browser");
        packageCategories.put("com_ucmobile_intl", "uc_browser");
        // Playback starts at track 0, offset 0, until onCreate restores the saved index and
        // offset.
        currentTrack = 0;
        currentPosition = 0;
        // Created once per class load, which gives the single instance that every post and removal
        // of progressRunnable depends on.
        progressRunnable = new MediaProgressUpdater();
    }

    /**
     * Static, so the static playback helpers can post to it without an activity instance.
     */
    static Handler progressHandler = new Handler();
    /**
     * Run once, directly, near the end of onCreate, after both dialog overlays are bound.
     */
    final Runnable refreshRunnable = new StatusBarUpdater(this);

    /**
     * Appends albumId to the media store's album art base URI, e.g. id 42 gives .../albumart/42,
     * and decodes the stream into a bitmap. If no art exists the open throws or the decode returns
     * null, and in both cases the view falls back to music_node1. appContext and albumArtView must
     * already be set.
     */
    private static void loadAlbumArt(long albumId) {
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);
            ContentResolver res = appContext.getContentResolver();
            InputStream in = res.openInputStream(albumArtUri);
            Bitmap albumArtBitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (albumArtBitmap != null) {
                // The drawable is kept in the static field as well as shown in the view.
                albumArtDrawable = new AlbumArtDrawable(albumArtBitmap);
                albumArtView.setImageDrawable(albumArtDrawable);
            } else {
                albumArtView.setImageResource(R.drawable.music_node1);
            }

        } catch (FileNotFoundException exception) {
            albumArtView.setImageResource(R.drawable.music_node1);
        } catch (Exception exception) {
            albumArtView.setImageResource(R.drawable.music_node1);
        }
    }

    /**
     * Readies a track paused at currentPosition, then shows its title, artist, art and the play
     * icon and marks a track as loaded. A null path falls back to track 0 at offset 0; that change
     * to trackID is local, so currentTrack keeps its old value. trackID must be a valid index,
     * because IndexOutOfBoundsException is not one of the caught types.
     */
    public static void loadTrack(int trackID, ArrayList<SongInfo> songs) {
        try {
            String trackPath = songs.get(trackID).getPath();
            if (trackPath == null) {
                currentPosition = 0;
                trackID = 0;
                trackPath = songs.get(trackID).getPath();
            }
            // reset returns the player to the idle state that setDataSource needs, whatever state
            // the last track left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(trackPath);
            mediaPlayer.prepare();
            // Starting before the seek and pausing after it leaves the player paused at
            // currentPosition, so a later start resumes from there.
            mediaPlayer.start();
            mediaPlayer.seekTo((int) currentPosition);
            mediaPlayer.pause();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // A failed load returns before any view or pref changes, so the screen keeps showing
            // the previous track.
            return;
        }

        try {
            try {
                // The album id comes from the static songs list, not the parameter; every caller
                // in this class passes that same list.
                loadAlbumArt(Launcher.songs.get(trackID).getAlbumId());
            } catch (Exception exception) {
                albumArtView.setImageResource(R.drawable.music_node1);
            }

            // The play icon, not pause, because the player was just left paused.
            playButton.setImageResource(R.drawable.play);
            titleView.setText(songs.get(trackID).getTitle());
            titleView.setText(songs.get(trackID).getTitle());
            artistView.setText(songs.get(trackID).getArtist());
            // Each pref gets its own editor. Setting KEY_SONG_LOADED to true is what makes
            // onCompletion move between tracks instead of only reloading the current one.
            prefs.edit().putString(LauncherState.KEY_SONG_TITLE, songs.get(trackID).getTitle()).apply();
            prefs.edit().putString(LauncherState.KEY_SONG_ARTIST, songs.get(trackID).getArtist()).apply();
            prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, trackID).apply();
            prefs.edit().putBoolean(LauncherState.KEY_SONG_LOADED, true).apply();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the title, artist, art and play/pause icon for a track without touching the
     * player, and restarts progress polling from zero. Unlike loadTrack, it saves the title and
     * artist but not the index or the loaded flag.
     */
    private static void updateTrackInfo(int trackID, ArrayList<SongInfo> songs) {
        try {
            if (titleView != null) {
                titleView.setText(songs.get(trackID).getTitle());
            }
            if (artistView != null) {
                artistView.setText(songs.get(trackID).getArtist());
            }

            prefs.edit().putString(LauncherState.KEY_SONG_TITLE, songs.get(trackID).getTitle()).apply();
            prefs.edit().putString(LauncherState.KEY_SONG_ARTIST, songs.get(trackID).getArtist()).apply();
            loadAlbumArt(Launcher.songs.get(trackID).getAlbumId());
            // The icon follows the player's real state: pause while it is playing, play otherwise,
            // including when there is no player yet.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.pause_white);
            } else {
                playButton.setImageResource(R.drawable.play);
            }
            // Progress uses a 0-100 percent scale; toSeekPosition reads it back on that scale.
            songProgress.setProgress(0);
            songProgress.setMax(100);
            scheduleProgressUpdate();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }

    }

    /**
     * Stores the static currentPosition, so the saved offset is whatever was last written to that
     * field, then pauses. mediaPlayer must not be null.
     */
    public static void savePlaybackPosition() {
        prefs.edit().putInt(LauncherState.KEY_SONG_POSITION, (int) currentPosition).apply();
        mediaPlayer.pause();
    }

    /**
     * Queues one run of progressRunnable 100 ms from now on progressHandler.
     */
    public static void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Same as loadTrack, but the track keeps playing. Any failure from setDataSource or prepare
     * skips all the view and pref updates that follow it. loadAlbumArt handles its own exceptions.
     * The start position is saved with the index, so that a restart brings this track back there.
     */
    public static void playTrack(int trackID, ArrayList<SongInfo> songs) {
        try {
            String trackPath = songs.get(trackID).getPath();
            // Same null-path fallback as in loadTrack: offset 0, track 0, and the change to
            // trackID stays local.
            if (trackPath == null) {
                currentPosition = 0;
                trackID = 0;
                trackPath = songs.get(trackID).getPath();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(trackPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // With no pause after the seek, the player is left in the started state at
            // currentPosition.
            mediaPlayer.seekTo((int) currentPosition);
            loadAlbumArt(Launcher.songs.get(trackID).getAlbumId());
            titleView.setText(songs.get(trackID).getTitle());
            titleView.setText(songs.get(trackID).getTitle());
            artistView.setText(songs.get(trackID).getArtist());
            prefs.edit().putString(LauncherState.KEY_SONG_TITLE, songs.get(trackID).getTitle()).apply();
            prefs.edit().putString(LauncherState.KEY_SONG_ARTIST, songs.get(trackID).getArtist()).apply();
            // Index and start offset share one editor, so they are applied together.
            prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, trackID)
                    .putInt(LauncherState.KEY_SONG_POSITION, (int) currentPosition).apply();
            prefs.edit().putBoolean(LauncherState.KEY_SONG_LOADED, true).apply();

        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a 0-100 seek value to milliseconds, rounded down to whole seconds: the duration is cut
     * to whole seconds, scaled, truncated and multiplied back. E.g. progress 37 with 245678 ms
     * gives 245 × 0.37 = 90.65, truncated to 90, so 90000 ms. A duration under 1000 ms, or -1 when
     * none is known, gives 0.
     */
    private static int toSeekPosition(int progress, int duration) {
        return (int) (progress / 100.0 * (duration / 1000)) * 1000;
    }

    /**
     * Init Ads
     */
    private void initAds() {
        // apply() updates the in-memory prefs at once, so the read just below sees the true that
        // was written. The ad SDK is therefore initialised, with its splash turned off, on every
        // call.
        prefs.edit().putBoolean("SHOW_ADDS", true).apply();
        if (prefs.getBoolean("SHOW_ADDS", false)) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            StartAppAd.disableSplash();
        }
    }

    /***
     * Loads the stored app entries
     */
    private void loadAppList() {
        // Reads the stored tiles on the calling thread, which is the main thread when onCreate
        // calls it, and replaces appEntries.
        AppLoader loader = new AppLoader(appContext);
        loader.open();
        appEntries = loader.getTiles();
        loader.close();
    }
    /**
     * Display height less the status bar, set in onCreate; a tenth of it is the tab bar height.
     */
    public static int screenHeight;

    /**
     * Binds the startup overlay into LauncherState and hides it. showStartupDialog and
     * onBackPressed read that field, so onCreate calls this before them.
     */
    private void setupLauncherDialog() {
        LauncherState.startupDialogLayout = findViewById(R.id.launcherActivityDialogLayout);
        LauncherState.startupDialogLayout.setOnClickListener(new HidePanelOnClick(
                this));
        LauncherState.startupDialogLayout.setVisibility(View.GONE);
    }

    /**
     * Same setup for the settings overlay, which onBackPressed closes before the startup overlay
     * when both are visible.
     */
    private void setupSettingsDialog() {
        LauncherState.settingsDialogLayout = findViewById(R.id.settingsDialogLayout);
        LauncherState.settingsDialogLayout.setOnClickListener(new HideSecondaryPanelOnClick(
                this));
        LauncherState.settingsDialogLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the terms and conditions dialog on startup,
     * otherwise the rate dialog after several launches
     */
    private void showStartupDialog() {
        // IS_TERM_CONDITION_DIALOG_OPEN defaults to true, so a fresh install shows the terms. The
        // terms layout replaces whatever is in the overlay's first child, which must be a
        // RelativeLayout.
        if (prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            RelativeLayout termsContainer = (RelativeLayout) LauncherState.startupDialogLayout.getChildAt(0);
            termsContainer.removeAllViews();
            RelativeLayout termsLayout = TermsDialogBuilder.createTermsLayout(
                    appContext, prefs, screenWidth, themeColor);
            termsContainer.addView(termsLayout);
            LauncherState.startupDialogLayout.setVisibility(View.VISIBLE);
            prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true).apply();
        } else {
            // Once the terms are accepted, each call counts one launch. Calls 1 to 6 only count;
            // on the 7th the count is 7 > 6, so the rate dialog shows if the app is not rated and
            // the count restarts. Once the app is rated, the count keeps growing and no dialog
            // shows.
            dialogShowCount += 1;
            if (dialogShowCount > 6) {
                if (!LauncherUtils.isAppRated(appContext)) {
                    LauncherUtils.showRateDialog(appContext, themeColor);
                    dialogShowCount = 0;
                }
            }
        }
    }

    /**
     * Posting instead of running at once makes RecreateRunnable wait until the current callback,
     * such as onResume, has returned.
     */
    private void postDelayedRestart() {
        new Handler().postDelayed(new RecreateRunnable(this), 1);
    }

    /**
     * 'NOT_FOUND' stands for no chosen language, so the system locale stays. Two codes map to
     * fixed Chinese locales; any other code is used as the language itself, e.g. 'fr' gives new
     * Locale("fr"). Both the default locale and the base context's resource configuration are
     * updated.
     */
    public void applyLanguage() {
        if (!prefs.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
            String selectedLanguage = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale locale = new Locale(selectedLanguage);
            if (selectedLanguage.equals("zh-rTW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (selectedLanguage.equals("zh-rCN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            }
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Never calls super, so Back never closes this activity. Open side panels are always closed
     * first. After the terms are accepted, each press closes one more thing in order: the music
     * panel, then the settings or startup overlay, and otherwise the pager goes back to page 1.
     */
    @Override
    public void onBackPressed() {
        if (StatusPanelFragment.leftPanel != null) {
            // The left panel is hidden only when its out animation and arrow icon both exist; its
            // arrow is reset to point right.
            if (StatusPanelFragment.leftPanel.getVisibility() == View.VISIBLE)
                if (StatusPanelFragment.leftPanelOutAnim != null) {
                    if (StatusPanelFragment.arrowIcon != null) {
                        StatusPanelFragment.leftPanel.
                                startAnimation(StatusPanelFragment.leftPanelOutAnim);
                        StatusPanelFragment.leftPanel.setVisibility(View.INVISIBLE);
                        StatusPanelFragment.arrowIcon.setImageResource(R.drawable.arrow_right);
                    }
                }
        }
        if (StatusPanelFragment.rightPanel != null) {
            if (StatusPanelFragment.rightPanel.getVisibility() == View.VISIBLE)
                if (StatusPanelFragment.rightPanelOutAnim != null) {
                    StatusPanelFragment.rightPanel.startAnimation(StatusPanelFragment.rightPanelOutAnim);
                    StatusPanelFragment.rightPanel.setVisibility(View.INVISIBLE);
                }
        }

        // While the terms are still pending, Back does nothing beyond closing the side panels.
        if (!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            if ((musicPanelLayout != null) && (musicPanelLayout.getVisibility() == View.VISIBLE)) {
                // Collapsing the music panel also turns its arrow back to point down.
                musicPanelLayout.startAnimation(NowPlayingFragment.arrowUpAnimation);
                musicPanelLayout.setVisibility(View.INVISIBLE);
                NowPlayingFragment.arrowView.setImageResource(R.drawable.arrow_down);
            } else if ((LauncherState.startupDialogLayout != null) &&
                    (LauncherState.startupDialogLayout.getVisibility() == View.VISIBLE)) {
                // Settings is checked only while the startup overlay is visible too, and it closes
                // first, so one press removes only the top overlay.
                if ((LauncherState.settingsDialogLayout != null) && (
                        LauncherState.settingsDialogLayout.getVisibility() == View.VISIBLE)) {
                    LauncherState.settingsDialogLayout.setVisibility(View.GONE);
                } else {
                    LauncherState.startupDialogLayout.setVisibility(View.GONE);
                }
            } else if (pager != null) {
                // Page 1 is the status panel, which is also the page shown at start.
                pager.setCurrentItem(1);
            }
        }
    }

    /**
     * Before any track has been loaded (KEY_SONG_LOADED false), this only reloads the current
     * track paused at the saved offset. After that, repeat replays the same index from 0, shuffle
     * plays a random valid index, and otherwise the index moves on, wrapping to 0 at the end.
     * Repeat and shuffle default to true when missing, but onCreate writes both as false on first
     * run.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (prefs.getBoolean(LauncherState.KEY_SONG_LOADED, false)) {
            if (prefs.getBoolean(LauncherState.KEY_REPEAT, true)) {
                // currentTrack can be stale after the library changed, so an index at or past the
                // end plays nothing.
                if (currentTrack < songs.size()) {
                    currentPosition = 0;
                    prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                    playTrack(currentTrack, songs);
                }
            } else {
                if (prefs.getBoolean(LauncherState.KEY_SHUFFLE, true)) {
                    // An index outside 0..size-1 plays nothing; with an empty list no index passes
                    // the inner check.
                    int shuffleTrack = LauncherUtils.randomIndex(songs.size());
                    if ((shuffleTrack > songs.size()) || (shuffleTrack < 0)) {
                        return;
                    } else {
                        currentTrack = shuffleTrack;
                        currentPosition = 0;
                        if ((songs.size() > 0) && (currentTrack >= 0) && (currentTrack < songs.size())) {
                            playTrack(currentTrack, songs);
                            prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                            // The icon is set here because playTrack does not change it.
                            playButton.setImageResource(R.drawable.pause_white);
                        }
                    }
                } else {
                    // This branch is only reached after the repeat flag read false, so the index
                    // always moves on by one.
                    if (!prefs.getBoolean(LauncherState.KEY_REPEAT, true))
                        currentTrack = currentTrack + 1;
                    if (currentTrack < songs.size()) {
                        currentPosition = 0;
                        prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                        playTrack(currentTrack, songs);
                    } else {
                        // Past the end, e.g. 10 songs with the index going from 9 to 10, the list
                        // wraps to track 0, which is loaded paused rather than played, so playback
                        // stops after the last song.
                        currentTrack = 0; //play first
                        currentPosition = 0;
                        songProgress.setProgress(0);
                        if (songs.size() > 0) {
                            loadTrack(currentTrack, songs);
                        }
                        prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                    }
                }
            }
        } else {
            // A track that is still playing is left alone; otherwise the saved offset is restored
            // before the reload.
            if (!mediaPlayer.isPlaying()) {
                currentPosition = prefs.getInt(LauncherState.KEY_SONG_POSITION, 0);
                if (currentTrack < songs.size()) {
                    prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                    loadTrack(currentTrack, songs);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Order matters: statics and prefs first, then sizes, the pager, the tabs (which need the
     * pager's tabs), the receivers, the language and the overlays, and last the startup dialog,
     * which needs the overlays.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        appContext = this;
        activity = this;
        prefs = appContext.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE);
        digitalFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");
        /* Screen Width and grid unit */
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        gridUnit = screenWidth / 60;
        // E.g. 1920 px tall with a 72 px status bar gives 1848; the tab bar then takes 184 px (a
        // tenth) and the pager 1664 px.
        screenHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(appContext);
        pagerHeight = screenHeight - (screenHeight / 10);
        /* Init Ads */
        initAds();
        /* Load app entries */
        loadAppList();
        /* init prefs */
        if (prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) || LauncherUtils.getVersionCode(this) > prefs.getInt("APP_STORE_VERSION_CODE", 1)) {
            // Runs on first launch and whenever the installed version code is above the stored one
            // (default 1), e.g. an update from 5 to 6. Each time, it resets the rater counters,
            // both colours and the shuffle and repeat prefs to their defaults.
            prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            prefs.edit().putBoolean("IS_RATING_DONE", false).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();
            prefs.edit().putInt("APP_STORE_VERSION_CODE", LauncherUtils.getVersionCode(this)).apply();
            prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            prefs.edit().putBoolean("IS_THEME_COLOR_CHANGED", false).apply();
            prefs.edit().putBoolean(LauncherState.KEY_SHUFFLE, false).apply();
            prefs.edit().putBoolean(LauncherState.KEY_REPEAT, false).apply();
            prefs.edit().putString("THEME_COLOR", "00FF00").apply();
            prefs.edit().putString("STATUS_BAR_COLOR", "000000").apply();
        }
        themeColor = prefs.getString("THEME_COLOR", "00FF00");
        statusBarColor = prefs.getString("STATUS_BAR_COLOR", "000000");
        // setStatusBarColor exists only from API 21, so older devices keep the window's own bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#" + statusBarColor));
        }
        // Starts empty and is filled later by LoadSongsTask; the saved index and offset are
        // restored now so the task can bring that track back.
        songs = new ArrayList<>();
        currentTrack = prefs.getInt(LauncherState.KEY_SONG_INDEX, 0);
        currentPosition = prefs.getInt(LauncherState.KEY_SONG_POSITION, 0);
        // The player is static and outlives the activity, so after recreate() the existing player
        // and its playback are kept; only the first onCreate builds one.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        LayoutInflater inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View seekBar = null;
        if (inflater != null) {
            // Inflated with no parent, so the seek bar stays detached until some layout adds it;
            // the weighted LinearLayout params only take effect inside a LinearLayout.
            seekBar = inflater.inflate(R.layout.seekbar_layout, null);
        }
        songProgress = seekBar != null ? seekBar.findViewById(R.id.songProgressBar) : null;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        songProgress.setLayoutParams(layoutParams);
        songProgress.setOnSeekBarChangeListener(this);
        songProgress.setProgress(0);
        // The 0-100 scale that toSeekPosition and updateTrackInfo also use.
        songProgress.setMax(100);
        /*init wallpaper view*/
        wallPaperView = findViewById(R.id.mainBackGround);
        pager = findViewById(R.id.pager);
        AppBarLayout appBarLayout;
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        pager.setLayoutParams(pagerLayoutParams);
        pagerAdapter = new LauncherPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(1);
        appBarLayout = findViewById(R.id.appBarLay);
        // Placed directly under the pager at y = pagerHeight; the tab bar is a tenth of the
        // height.
        appBarLayout.setY(screenHeight - (screenHeight / 10));
        tabLayout = findViewById(R.id.tabs);
        AppBarLayout.LayoutParams tabLayoutParams = new AppBarLayout.LayoutParams(screenWidth,
                (screenHeight / 10));
        tabLayout.setLayoutParams(tabLayoutParams);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager makes one tab per adapter page, four here. setupTabLayout fetches
        // tabs 0 to 3, so it must run after this.
        tabLayout.setupWithViewPager(pager);
        setupTabLayout(appContext);
        int wallpaperIndex = prefs.getInt(LauncherState.KEY_WALLPAPER_INDEX, 4);
        wallPaperView.setWallpaper(wallpaperIndex, themeColor);
        // Register the receiver for connectivity changes and package installs
        packageChangeReceiver = new AppListner();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Package broadcasts carry a package: URI, so they only match a filter with that scheme.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");

        // One receiver serves both filters: connectivity changes and package installs or removals.
        if (packageChangeReceiver!=null){
            appContext.registerReceiver(packageChangeReceiver,intentFilter);
            appContext.registerReceiver(packageChangeReceiver,packageFilter);
        }
        applyLanguage(); //apply language
        setupLauncherDialog();
        setupSettingsDialog();
        // Runs the status updater once, directly on the main thread, before the startup dialog
        // appears.
        refreshRunnable.run();
        showStartupDialog();
        LauncherUtils.initRateDialog(activity);
    }
    /**
     * A new receiver is assigned on every onCreate and registered on appContext, which is this
     * activity.
     */
    public static BroadcastReceiver packageChangeReceiver;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver drops every filter registered for the receiver, so both registrations
        // end with this one call.
        appContext.unregisterReceiver(packageChangeReceiver);
    }

    /**
     * Rebuilds the static songs list from the device's external audio in the media store.
     * onPreExecute clears it on the main thread, doInBackground adds one SongInfo per row sorted
     * by title, and onPostExecute binds the list and restores the current track.
     */
    public static class LoadSongsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ContentResolver contentResolver = appContext.getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor musicCursor = contentResolver.query(musicUri, null, null, null,
                    MediaStore.Audio.Media.TITLE + " ASC");
            // moveToFirst returns false for an empty result, so nothing is added and the cursor is
            // only closed.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                int titleColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ARTIST);
                int durationColumn = musicCursor.getColumnIndex(
                        MediaStore.Audio.Media.DURATION);
                int pathColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.DATA);
                int albumColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM);
                int albumIdColumn = musicCursor.getColumnIndex(
                        MediaStore.Audio.Media.ALBUM_ID);
                do {
                    long audioId = musicCursor.getLong(idColumn);
                    String audioTitle = musicCursor.getString(titleColumn);
                    String audioArtist = musicCursor.getString(artistColumn);
                    String audioDuration = musicCursor.getString(durationColumn);
                    String audioPath = musicCursor.getString(pathColumn);
                    String audioAlbum = musicCursor.getString(albumColumn);
                    long audioAlbumId = musicCursor.getLong(albumIdColumn);
                    // The section is the upper-cased first character: 'hello' gives 'H', 'a' gives
                    // 'A', and a null or empty title gives 'Z'. Anything that is not A-Z after
                    // upper-casing, such as '7' or 'é' (which becomes 'É'), goes to '#'.
                    String initialLetter = "";
                    if ((audioTitle != null) && (audioTitle.length() >= 2)) {
                        initialLetter = audioTitle.substring(0, 1).toUpperCase();
                    } else if ((audioTitle != null) && (audioTitle.length() == 1)) {
                        initialLetter = audioTitle.toUpperCase();
                    } else {
                        initialLetter = "Z";
                    }
                    SongInfo audioInfo = new SongInfo();
                    audioInfo.setId(audioId);
                    audioInfo.setAlbumId(audioAlbumId);
                    audioInfo.setTitle(audioTitle);
                    audioInfo.setArtist(audioArtist);
                    audioInfo.setDuration(audioDuration);
                    audioInfo.setPath(audioPath);
                    audioInfo.setAlbum(audioAlbum);
                    if (initialLetter.matches("[A-Z]")) {
                        audioInfo.setSection(initialLetter.toUpperCase());

                    } else {
                        audioInfo.setSection("#");
                    }
                    // Each row is added from the background thread to the static list that
                    // onPreExecute cleared.
                    songs.add(audioInfo);
                } while (musicCursor.moveToNext());
            }
            if (musicCursor != null) {
                musicCursor.close();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the query starts, so each run rebuilds the list
            // from empty.
            songs.clear();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once the query is done.
            super.onPostExecute(result);
            if (songListView != null) {
                songListView.setVisibility(View.VISIBLE);
            }
            // With songs, the list and letter index show and the empty message hides. A saved
            // index past the end, e.g. 12 with only 8 songs, falls back to track 0.
            if ((songs.size() > 0) && (songListView != null)) {
                emptyMessageView.setVisibility(View.GONE);
                songListView.setVisibility(View.VISIBLE);
                letterIndexView.setVisibility(View.VISIBLE);
                songAdapter = new SongListAdapter(songs, appContext);
                songListView.setAdapter(songAdapter);
                if (currentTrack < songs.size()) {
                    updateTrackInfo
                            (currentTrack, songs);
                    prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                    loadAlbumArt(songs.get(currentTrack).getAlbumId());
                } else {
                    currentTrack = 0; //play first track
                    updateTrackInfo(currentTrack, songs);
                    prefs.edit().putInt(LauncherState.KEY_SONG_INDEX, currentTrack).apply();
                    loadAlbumArt(songs.get(currentTrack).getAlbumId());
                }
                // An idle player is readied paused at the restored position before progress polls it.
                if (!mediaPlayer.isPlaying()) loadTrack(currentTrack, songs);
            } else if ((emptyMessageView) != null && (letterIndexView != null) && (songListView != null)) {
                songListView.setVisibility(View.VISIBLE);
                emptyMessageView.setVisibility(View.VISIBLE);
                letterIndexView.setVisibility(View.GONE);
            }
            // The listeners get this task instance and are attached whether or not any songs were
            // found.
            if (songListView != null)
                songListView.setOnItemClickListener(new ListItemClickListener(this));
            if ((songListView != null) && (letterIndexView != null))
                letterIndexView.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation as the activity leaves the screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests made with permissionRequestCode, as in onStopTrackingTouch, are answered here.
        // permissions and grantResults are parallel arrays, paired by index.
        if (requestCode == permissionRequestCode) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                // Only these two permissions are handled; any other entry in the result is
                // skipped.
                switch (permission) {
                    // On a calendar grant, the first installed app from the same activity##package
                    // list used for 'calendar' in the static map is launched.
                    case Manifest.permission.READ_CALENDAR:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            LauncherUtils.launchFirstInstalled(appContext,"com.android.calendar.AllInOneActivity##com.samsung.android.calendar|" +
                                    "com.android.calendar.homepage.AllInOneActivity##com.android.calendar|" +
                                    "com.android.calendar.AllInOneActivity##com.boxer.calendar|" +
                                    "com.android.calendar.AllInOneActivity##com.google.android.calendar|" +
                                    "com.android.calendar.AllInOneActivity##com.android.calendar|" +
                                    "com.bbk.calendar.Launcher##com.bbk.calendar");

                        }
                        break;
                    // A grant is saved and starts the song scan. A denial is saved, zeroes the
                    // seek bar and hides the list behind the empty message.
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            prefs.edit().putBoolean(LauncherState.KEY_STORAGE_PERMISSION, true).apply();
                            new LoadSongsTask().execute();
                        } else {
                            prefs.edit().putBoolean(LauncherState.KEY_STORAGE_PERMISSION, false).apply();
                            songProgress.setProgress(0);
                            if ((emptyMessageView != null) && (letterIndexView != null) && (songListView != null)) {
                                songListView.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                                letterIndexView.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Each resume re-reads the settings and, once the terms are accepted, applies the theme
        // colour again.
        super.onResume();
        LauncherUtils.refreshSettings(appContext);
        if (!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true))
            LauncherUtils.applyThemeColor(appContext, themeColor);
        // The flag is cleared before the restart is posted, so the recreated activity does not
        // restart again for it.
        if (LauncherState.shouldRecreate) {
            LauncherState.shouldRecreate = false;
            postDelayedRestart();
        }
        // Each flag is cleared before its restart, so the new onResume does not loop. When both
        // are set, the language restart goes first, and the theme flag stays set until the next
        // resume, which then restarts again.
        if (prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            postDelayedRestart();
        } else if (prefs.getBoolean("IS_THEME_COLOR_CHANGED", false)) {
            prefs.edit().putBoolean("IS_THEME_COLOR_CHANGED", false).apply();
            postDelayedRestart();
        }
    }

    @Override
    protected void onStart() {
        // A fresh watcher per start; its listener moves the pager when the watcher reports.
        super.onStart();
        homeKeyWatcher = new ConnectionWatcher(this);
        homeKeyWatcher.setListener(new PagerSwitchListener(this));
        homeKeyWatcher.start();
        // Turns off the transition animation as the activity comes on screen.
        overridePendingTransition(0, 0);
    }

    /**
     * Empty: the player seeks only when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops for the length of the drag and resumes in onStopTrackingTouch.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeKeyWatcher.stop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // From API 23 (M), seeking needs read access to external storage. Without it, the
        // permission is requested with permissionRequestCode, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permission check against the support library
            int hasReadPermission = android.support.v4.content.ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            // Polling stops, the player seeks to the whole-second offset, and polling resumes 100
            // ms later.
            if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {
                progressHandler.removeCallbacks(progressRunnable);
                int totalDuration = mediaPlayer.getDuration();
                // Seeking does not set the static currentPosition. A drag-seek therefore
                // leaves the static field, and what savePlaybackPosition writes, unchanged.
                mediaPlayer.seekTo(toSeekPosition(seekBar.getProgress(), totalDuration));
                scheduleProgressUpdate();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            // Before API 23 the storage permission is granted at install, so the seek applies at
            // once, the same way as the granted branch.
            progressHandler.removeCallbacks(progressRunnable);
            int totalDuration = mediaPlayer.getDuration();
            mediaPlayer.seekTo(toSeekPosition(seekBar.getProgress(), totalDuration));
            scheduleProgressUpdate();
        }
    }

    /**
     * Builds the bottom bar: four theme-coloured trapezoid backgrounds, each holding an icon, in a
     * transparent strip at the tab bar's position, plus four custom tab views taken from one
     * inflated custom_tab layout. Every slot is screenWidth/4 wide and screenHeight/10 tall.
     */
    private void setupTabLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTabView = layoutInflater.inflate(R.layout.custom_tab, null, false);
        /* init all tab layout*/
        RelativeLayout.LayoutParams customTabLayoutParams ;
        RelativeLayout trapezoidContainer = new RelativeLayout(context);
        tabContainer = findViewById(R.id.tabLay);
        customTabLayoutParams = new RelativeLayout.LayoutParams(screenWidth, (screenHeight / 10));
        trapezoidContainer.setLayoutParams(customTabLayoutParams);
        // Same y and height as the app bar, so each shape lines up with its tab.
        trapezoidContainer.setY(screenHeight - (screenHeight / 10));
        trapezoidContainer.setBackgroundColor(Color.TRANSPARENT);
        tabContainer.addView(trapezoidContainer);
        LinearLayout mainTabLayoutLayout;
        mainTabLayoutLayout = customTabView.findViewById(R.id.mainLayoutTab);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(screenWidth,
                (screenHeight / 10));
        mainTabLayoutLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainTabLayoutLayout.setLayoutParams(mainLayoutParams);
        /*tab 1st Main layout*/
        LinearLayout mainTabLayoutSubLayout;
        mainTabLayoutSubLayout = customTabView.findViewById(R.id.ll1);
        LinearLayout.LayoutParams mainLayoutLayoutParams = new LinearLayout.LayoutParams(
                screenWidth / 4, (screenHeight / 10));
        mainTabLayoutSubLayout.setLayoutParams(mainLayoutLayoutParams);
        mainTabLayoutSubLayout.setGravity(Gravity.CENTER);
        mainTabLayoutSubLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout tabMenuBackground;
        tabMenuBackground = new TrapezoidIconView(context, themeColor);
        // Each trapezoid is a quarter of the width less 4 grid units, inset 2 units from its
        // slot's left edge; with 1080 px and gridUnit 18 it is 198 px wide at x 36, 306, 576 and
        // 846.
        RelativeLayout.LayoutParams layBackGroundLayoutParams = new RelativeLayout.LayoutParams(
                screenWidth / 4 - (gridUnit * 4), (screenHeight / 10));
        tabMenuBackground.setLayoutParams(layBackGroundLayoutParams);
        tabMenuBackground.setX(gridUnit * 2);
        tabMenuBackground.setBackgroundColor(Color.TRANSPARENT);
        trapezoidContainer.addView(tabMenuBackground);

        /*1st tab icon*/
        int padding = (gridUnit / 4) + ((gridUnit * 3) / 2);
        ImageView tabMenuIcon;
        tabMenuIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                (screenWidth / 4), (screenHeight / 10));
        tabMenuIcon.setLayoutParams(iconLayoutParams);
        // Icons sit an eighth of the bar height below its top, e.g. 184 / 8 = 23 px.
        tabMenuIcon.setY(((screenHeight / 10) / 8));
        tabMenuIcon.setImageResource(R.drawable.menu_white);
        tabMenuIcon.setPadding(gridUnit * 2, gridUnit * 2, gridUnit * 2, gridUnit * 2);
        tabMenuBackground.addView(tabMenuIcon);
        /*tab 2nd Main layout*/
        LinearLayout  mainLayoutSubLayout = customTabView.findViewById(R.id.ll2);
        mainLayoutSubLayout.setLayoutParams(mainLayoutLayoutParams);
        mainLayoutSubLayout.setGravity(Gravity.CENTER);
        mainLayoutSubLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayoutSubLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout tabHomeBackground;
        tabHomeBackground = new TrapezoidIconView(context,
                themeColor);
        RelativeLayout.LayoutParams tabHomeBackgroundParams = new RelativeLayout.LayoutParams(
                screenWidth / 4 - (gridUnit * 4), (screenHeight / 10));

        tabHomeBackground.setLayoutParams(tabHomeBackgroundParams);
        tabHomeBackground.setX((screenWidth / 4) + (gridUnit * 2));
        tabHomeBackground.setBackgroundColor(Color.TRANSPARENT);
        trapezoidContainer.addView(tabHomeBackground);
        ImageView tabHomeIcon;
        tabHomeIcon = new ImageView(context);
        LinearLayout.LayoutParams iconLayoutParams2 = new LinearLayout.LayoutParams(
                (screenWidth / 4), (screenHeight / 10));

        tabHomeIcon.setLayoutParams(iconLayoutParams2);
        tabHomeIcon.setY(((screenHeight / 10) / 8));
        tabHomeIcon.setImageResource(R.drawable.home);
        // At start only the home icon gets the theme tint, matching tab 1, the pager's first page;
        // PagerIconTinter is given all four icons for later page changes.
        tabHomeIcon.setColorFilter(Color.parseColor("#"+themeColor));
        tabHomeIcon.setPadding(padding, padding, padding, padding);
        tabHomeBackground.addView(tabHomeIcon);
        /*tab 3rd Main layout*/
        LinearLayout  mainLayoutSubLayout3 = customTabView.findViewById(R.id.ll3);
        mainLayoutSubLayout3.setLayoutParams(mainLayoutLayoutParams);
        mainLayoutSubLayout3.setGravity(Gravity.CENTER);
        mainLayoutSubLayout3.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout tabMusicBackground;
        tabMusicBackground = new TrapezoidIconView(context,
                themeColor);
        RelativeLayout.LayoutParams tabMusicBackgroundParams = new RelativeLayout.LayoutParams(
                screenWidth / 4 - (gridUnit * 4), (screenHeight / 10));

        tabMusicBackground.setLayoutParams(tabMusicBackgroundParams);
        tabMusicBackground.setX((screenWidth / 2) + (gridUnit * 2));
        tabMusicBackground.setBackgroundColor(Color.TRANSPARENT);
        trapezoidContainer.addView(tabMusicBackground);
        ImageView tabMusicIcon;
        tabMusicIcon = new ImageView(context);
        LinearLayout.LayoutParams iconLayoutParams4 = new LinearLayout.LayoutParams(
                (screenWidth / 4), (screenHeight / 10));
        tabMusicIcon.setLayoutParams(iconLayoutParams4);
        tabMusicIcon.setY(((screenHeight / 10) / 8));
        tabMusicIcon.setImageResource(R.drawable.music_node);
        tabMusicIcon.setPadding(padding, padding, padding, padding);
        tabMusicBackground.addView(tabMusicIcon);
        /*tab 4th Main layout*/
        LinearLayout  mainLayoutLayout4 = customTabView.findViewById(R.id.ll4);
        mainLayoutLayout4.setLayoutParams(mainLayoutLayoutParams);
        mainLayoutLayout4.setGravity(Gravity.CENTER);
        mainLayoutLayout4.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout tabWeatherBackground;
        tabWeatherBackground = new TrapezoidIconView(context,
                themeColor);
        RelativeLayout.LayoutParams tabWeatherBackgroundParams = new RelativeLayout.LayoutParams(
                screenWidth / 4 - (gridUnit * 4), (screenHeight / 10));
        tabWeatherBackground.setLayoutParams(tabWeatherBackgroundParams);
        tabWeatherBackground.setX(((screenWidth *3) / 4) + (gridUnit * 2));
        tabWeatherBackground.setBackgroundColor(Color.TRANSPARENT);
        trapezoidContainer.addView(tabWeatherBackground);
        ImageView tabWeatherIcon;
        tabWeatherIcon = new ImageView(context);
        LinearLayout.LayoutParams iconLayoutParams5 = new LinearLayout.LayoutParams(
                (screenWidth / 4), (screenHeight / 10));
        tabWeatherIcon.setLayoutParams(iconLayoutParams5);
        tabWeatherIcon.setY(((screenHeight / 10) / 8));
        tabWeatherIcon.setImageResource(R.drawable.cloud_white);
        tabWeatherIcon.setPadding(padding, padding, padding, padding);
        tabWeatherBackground.addView(tabWeatherIcon);
        // Tabs 0 to 3 must already exist, which setupWithViewPager in onCreate ensures.
        tabLayout.getTabAt(0).setCustomView(mainTabLayoutSubLayout);
        tabLayout.getTabAt(1).setCustomView(mainLayoutSubLayout);
        tabLayout.getTabAt(2).setCustomView(mainLayoutSubLayout3);
        tabLayout.getTabAt(3).setCustomView(mainLayoutLayout4);

        pager.setOnPageChangeListener(new PagerIconTinter(
                this, tabHomeIcon, tabMenuIcon, tabMusicIcon, tabWeatherIcon));

    }

    /**
     * Supplies the pages: 0 home panel, 1 status panel, 2 now playing, 3 weather. The constructor
     * is private, so only Launcher can create one.
     */
    public static class LauncherPagerAdapter extends FragmentStatePagerAdapter {

        private LauncherPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return HomePanelFragment.newInstance(position);
                case 1:
                    return StatusPanelFragment.newInstance(position);
                case 2:
                    return NowPlayingFragment.newInstance(position);
                case 3:
                    return WeatherFragment.newInstance(position);
                // Never reached through the pager while getCount is 4; any other position would
                // get a home panel.
                default:
                    return HomePanelFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
         * all the fragments instead of keeping them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
