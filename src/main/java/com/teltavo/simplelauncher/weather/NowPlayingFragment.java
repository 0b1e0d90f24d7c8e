/*
 * Builds the music page of the launcher entirely in code. It holds a dial with album art and round
 * playback, shuffle, volume and repeat buttons, a seek row, text rows for title and artist, and a
 * small circle at the top edge that goes with a full-screen song list panel. That panel is
 * attached to the screen's root, not to the page. onCreateView assembles the page through
 * createControlPanel, createProgressPanel and createPlaylistPanel, and stores most of the views in
 * static fields imported from Launcher, which every rebuild overwrites. createPlaylistPanel also
 * restores the saved track index and offset, which playNext and playPrevious then move through the
 * shared songs list according to the shuffle preference.
 */
package com.teltavo.simplelauncher.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherState;
import com.teltavo.simplelauncher.LauncherUtils;
import com.teltavo.simplelauncher.R;
import com.teltavo.simplelauncher.customviews.DialIconView;
import com.teltavo.simplelauncher.widget.LetterIndexView;

import static com.teltavo.simplelauncher.Launcher.prefs;
import static com.teltavo.simplelauncher.Launcher.albumArtView;
import static com.teltavo.simplelauncher.Launcher.appContext;
import static com.teltavo.simplelauncher.Launcher.artistView;
import static com.teltavo.simplelauncher.Launcher.currentTrack;
import static com.teltavo.simplelauncher.Launcher.currentPosition;
import static com.teltavo.simplelauncher.Launcher.letterPopupView;
import static com.teltavo.simplelauncher.Launcher.emptyMessageView;
import static com.teltavo.simplelauncher.Launcher.gridUnit;
import static com.teltavo.simplelauncher.Launcher.elapsedTimeView;
import static com.teltavo.simplelauncher.Launcher.letterIndexView;
import static com.teltavo.simplelauncher.Launcher.mediaPlayer;
import static com.teltavo.simplelauncher.Launcher.musicPanelLayout;
import static com.teltavo.simplelauncher.Launcher.pagerHeight;
import static com.teltavo.simplelauncher.Launcher.playButton;
import static com.teltavo.simplelauncher.Launcher.playTrack;
import static com.teltavo.simplelauncher.Launcher.screenHeight;
import static com.teltavo.simplelauncher.Launcher.screenWidth;
import static com.teltavo.simplelauncher.Launcher.seekBarContainer;
import static com.teltavo.simplelauncher.Launcher.songListView;
import static com.teltavo.simplelauncher.Launcher.songProgress;
import static com.teltavo.simplelauncher.Launcher.songs;
import static com.teltavo.simplelauncher.Launcher.totalTimeView;
import static com.teltavo.simplelauncher.Launcher.themeColor;
import static com.teltavo.simplelauncher.Launcher.titleView;
import static com.teltavo.simplelauncher.Launcher.wallPaperView;
import static com.teltavo.simplelauncher.LauncherState.KEY_SONG_POSITION;
import static com.teltavo.simplelauncher.LauncherState.KEY_REPEAT;
import static com.teltavo.simplelauncher.LauncherState.KEY_SHUFFLE;
import static com.teltavo.simplelauncher.LauncherState.KEY_SONG_INDEX;

/**
 * Every instance writes the same static views, so after several pages are built the shared fields
 * point only at the most recently created page.
 */
public class NowPlayingFragment extends Fragment {

    /**
     * Page index taken from the "val" argument, or 1 when the fragment has no arguments.
     */
    int position;
    /**
     * The bundle handed to onCreate, kept as it came; the platform passes null on a first
     * creation.
     */
    Bundle savedState;

    // Newinstance constructor for creating fragment with arguments
    public static NowPlayingFragment newInstance(int position) {
        // Stores the page index under "val", the same key that onCreate reads back.
        NowPlayingFragment fragment = new NowPlayingFragment();
        Bundle args = new Bundle();
        args.putInt("val", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaced on every onCreateView; being static, it holds only the latest page's root.
     */
    public static RelativeLayout rootLayout;
    /**
     * Created in createControlPanel, and playNext and playPrevious start it on the text rows, so
     * those methods rely on onCreateView having run first.
     */
    public static Animation titleAnimation;
    public static ImageView arrowView;
    public static TranslateAnimation arrowDownAnimation;
    public static TranslateAnimation arrowUpAnimation;

    // Builds the music page view
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        prefs.edit().putBoolean(LauncherState.KEY_MUSIC_PAGE_FLAG, false).apply();
        rootLayout = new RelativeLayout(appContext);
        // The page fills the pager area, full screen width by pagerHeight tall.
        RelativeLayout.LayoutParams rootLayoutLayoutParams = new RelativeLayout.LayoutParams(screenWidth, pagerHeight);
        rootLayout.setLayoutParams(rootLayoutLayoutParams);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        // The dial is three quarters of the screen wide and half the pager tall, with its top at
        // pagerHeight / 7. For example, pagerHeight 1400 gives a dial 700 tall at y 200;
        // createControlPanel centers it horizontally.
        rootLayout.addView(createControlPanel(appContext, screenWidth * 3 / 4, pagerHeight / 2,
                pagerHeight / 7, gridUnit, themeColor));

        // The seek row spans the full width, pagerHeight / 15 tall, starting pagerHeight / 9 above
        // the bottom. With pagerHeight 1400 it is 93 tall at y 1245.
        rootLayout.addView(createProgressPanel(appContext, screenWidth, pagerHeight / 15, pagerHeight - (pagerHeight / 9)));

        // The playlist circle is screenWidth / 7 across, centered, and raised by half its size so
        // only its lower half shows. With screenWidth 1080 that is 154 across at x 463, y -77. It
        // is added after the dial and seek row, so it draws above them.
        rootLayout.addView(createPlaylistPanel(appContext, screenWidth / 7, screenWidth / 7,
                (screenWidth / 2) - (screenWidth / 14), -screenWidth / 14, gridUnit, themeColor));

        // Each text row pairs a fixed label on the left with a marquee value to its right; the
        // label width screenWidth / 7 + gridUnit decides where the value starts.
        TextView songNameTextView = new TextView(appContext);
        RelativeLayout.LayoutParams textviewParam = new RelativeLayout.LayoutParams(screenWidth / 7 + gridUnit, pagerHeight / 22);
        songNameTextView.setLayoutParams(textviewParam);
        songNameTextView.setX(gridUnit * 2);
        // The title row sits pagerHeight / 11 above the artist row. With pagerHeight 1400 the rows
        // are at y 966 and 1093, each 63 tall, clear of the seek row at 1245.
        songNameTextView.setY((pagerHeight * 3 / 4) + pagerHeight / 32 - (pagerHeight / 11));
        songNameTextView.setText(appContext.getResources().getString(R.string.Song_Name) + " ");
        songNameTextView.setTextColor(Color.WHITE);
        songNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        songNameTextView.setMaxLines(1);
        songNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, songNameTextView, true);

        rootLayout.addView(songNameTextView);

        // Assigns Launcher's shared titleView, the instance that playNext and playPrevious
        // animate.
        titleView = new TextView(appContext);
        RelativeLayout.LayoutParams titleviewParam = new RelativeLayout.LayoutParams(screenWidth * 5 / 8, pagerHeight / 22);
        titleView.setLayoutParams(titleviewParam);
        // Starts exactly where the label ends: the label's left of 2 * gridUnit plus its width.
        titleView.setX(gridUnit * 2 + (screenWidth / 7 + gridUnit));
        titleView.setY((pagerHeight * 3 / 4) + pagerHeight / 32 - (pagerHeight / 11));
        // Shows the unknown placeholder until a track supplies real text.
        titleView.setText(appContext.getResources().getString(R.string.unknown));
        titleView.setTextColor(Color.WHITE);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        titleView.setMarqueeRepeatLimit(500);
        titleView.setSelected(true); //This two line must be here to work marquee
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, titleView, true);

        rootLayout.addView(titleView);

        TextView singerNameTextView = new TextView(appContext);
        RelativeLayout.LayoutParams artistNameParam = new RelativeLayout.LayoutParams(screenWidth / 7 + gridUnit, pagerHeight / 22);
        singerNameTextView.setLayoutParams(artistNameParam);
        singerNameTextView.setX(gridUnit * 2);
        singerNameTextView.setY((pagerHeight * 3 / 4) + pagerHeight / 32);
        singerNameTextView.setText(appContext.getResources().getString(R.string.Singer_Name) + " ");
        singerNameTextView.setTextColor(Color.WHITE);
        singerNameTextView.setEllipsize(TextUtils.TruncateAt.END);
        singerNameTextView.setMaxLines(1);
        singerNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, singerNameTextView, true);

        rootLayout.addView(singerNameTextView);

        // Launcher's shared artistView, laid out like titleView one row lower.
        artistView = new TextView(appContext);
        RelativeLayout.LayoutParams artistViewParam = new RelativeLayout.LayoutParams(screenWidth * 5 / 8, pagerHeight / 22);
        artistView.setLayoutParams(artistViewParam);
        // Uses the same x as titleView, so the two values line up in a column.
        artistView.setX(gridUnit * 2 + (screenWidth / 7 + gridUnit));
        artistView.setY((pagerHeight * 3 / 4) + pagerHeight / 32);
        artistView.setText(appContext.getResources().getString(R.string.unknown));
        artistView.setTextColor(Color.WHITE);
        artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistView.setSingleLine(true);
        artistView.setMarqueeRepeatLimit(500);
        artistView.setSelected(true); //This two line must be here to work marquee
        artistView.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, artistView, true);

        rootLayout.addView(artistView);

		return rootLayout;
    }

    // Starts loading the songs when storage may be read
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // From API 23 reading storage is a runtime permission, so Launcher.LoadSongsTask starts
        // only once it is granted; without the grant nothing is loaded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new Launcher.LoadSongsTask().execute();
            }
        } else {
            // Below API 23 the permission is granted at install time, so loading is started with
            // no permission check.
            if (songs.size() >= 0) {
                new Launcher.LoadSongsTask().execute();
            }
        }
    }

    // Keeps the saved state and reads the page position from the arguments
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Kept before super.onCreate runs; it is not read anywhere else in this class.
		this.savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		position = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Moves currentTrack forward in the shared songs list and starts that song. With shuffle on,
     * which is also the default when the preference is unset, it jumps to a random index.
     * Otherwise it steps ahead, and past the last song it wraps to index 0, loads that track and
     * pauses it. In this method only the wrap branch writes KEY_SONG_INDEX.
     */
    void playNext(Context context) {
        if (prefs.getBoolean(KEY_SHUFFLE, true)) {
            int randomIndex = LauncherUtils.randomIndex(songs.size());
            // The outer test lets randomIndex equal songs.size(), but the inner test below plays
            // only when it is below the size. With an empty list, currentTrack and currentPosition
            // are still reset, but nothing plays and no toast appears.
            if (randomIndex <= songs.size() && randomIndex >= 0) {
                currentTrack = randomIndex;
                // Every newly chosen track starts from its beginning.
                currentPosition = 0;
                if (songs.size() > 0) {
                    if (currentTrack >= 0 && currentTrack < songs.size()) {
                        playTrack(currentTrack, songs);
                        playButton.setImageResource(R.drawable.pause_white);
                    }
                }
            }
        } else if (currentTrack + 1 < songs.size()) { //Just next song in the playlist
            currentTrack++;
            currentPosition = 0;
            if (songs.size() > 0) {
                playTrack(currentTrack, songs);
                // Replays the grow-in effect on both text rows; the shuffle branch above skips it.
                titleView.startAnimation(titleAnimation);
                artistView.startAnimation(titleAnimation);
                playButton.setImageResource(R.drawable.pause_white);
            } else Toast.makeText(context, context.getResources().getString(R.string.
                        no_song_to_play_next), Toast.LENGTH_SHORT).show();
        } else { // (currentTrack == songs.size()-1) ; it is not mean (currentTrack+1 == size)
            // Example: five songs, currentTrack 4 and shuffle off make 4 + 1 < 5 fail, so this
            // branch rewinds to track 0.
            if (songs.size() > 0) {
                currentTrack = 0;
                prefs.edit().putInt(KEY_SONG_INDEX, currentTrack).apply();
                currentPosition = 0;
                playTrack(currentTrack, songs);
                // playTrack has just started the first song, and pausing at once leaves it cued at
                // the start rather than looping the list. The icon is switched back to play to
                // match.
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.play);
            } else Toast.makeText(context,
                    context.getResources().getString(R.string.no_song_to_play_next), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors playNext, except that it saves KEY_SONG_INDEX on every change and never wraps: with
     * shuffle off and currentTrack 0 it only shows a toast. Example: currentTrack 2 becomes 1, its
     * offset resets to 0, the index is saved and track 1 plays.
     */
    void playPrevious(Context context) {
        if (prefs.getBoolean(KEY_SHUFFLE, true)) {
            int randomIndex = LauncherUtils.randomIndex(songs.size());
            if (randomIndex <= songs.size() && randomIndex >= 0) {
                currentTrack = randomIndex;
                currentPosition = 0;
                if (songs.size() > 0) {
                    if (currentTrack >= 0 && currentTrack < songs.size()) {
                        playTrack(currentTrack, songs);
                        prefs.edit().putInt(KEY_SONG_INDEX, currentTrack).apply();
                        playButton.setImageResource(R.drawable.pause_white);
                    }
                }
            }
        } else if (currentTrack - 1 >= 0) {//Just previous song in the playlist
            // The decrement sits inside the size check, so an empty list leaves currentTrack
            // unchanged and shows the no_song_to_play message instead.
            if (songs.size() > 0) {
                currentTrack--;
                currentPosition = 0;
                prefs.edit().putInt(KEY_SONG_INDEX, currentTrack).apply();
                playTrack(currentTrack, songs);
                titleView.startAnimation(titleAnimation);
                artistView.startAnimation(titleAnimation);
                playButton.setImageResource(R.drawable.pause_white);
            } else Toast.makeText(context,
                    context.getResources().getString(R.string.no_song_to_play), Toast.LENGTH_SHORT).show();
        } else Toast.makeText(context,
                context.getResources().getString(R.string.no_previous_song_to_play), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the dial: a DialIconView of panelWidth by panelHeight with album art in the middle.
     * Three bordered buttons (previous, play/pause, next) sit on an outer arc above it, and four
     * plain buttons (shuffle, volume down, volume up, repeat) sit on an inner arc below it. Each
     * button lives in a wrapper panelWidth / 6 square whose center is placed at (panelWidth / 2 +
     * r cos a, panelHeight / 2 + gridUnit / 2 + r sin a), with y growing downward.
     */
    private RelativeLayout createControlPanel(final Context context, final int panelWidth, int panelHeight,
                                              int positionY, int gridUnit, String themeColor) {

        // Scales x from 0 to 1 with y fixed and the pivot at pixel (1, 1), so the text grows out
        // from its left edge over 300 ms.
        titleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1f, 1f);
        titleAnimation.setDuration(300);

        DialIconView backgroundView = new DialIconView(context, themeColor);
        RelativeLayout.LayoutParams backgroundViewParam = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        backgroundView.setLayoutParams(backgroundViewParam);
        backgroundViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        backgroundView.setY(positionY);

        // Half of the shorter side, less 3 * gridUnit. Example: panelWidth 810, panelHeight 700
        // and gridUnit 20 give 350 - 60 = 290.
        final int radius = (panelHeight < panelWidth ? panelHeight / 2 : panelWidth / 2) - gridUnit * 3;

        albumArtView = new ImageView(appContext);
        // The art is a square with side 2 * (radius - panelWidth / 5), which is (290 - 162) * 2 =
        // 256 in the example.
        RelativeLayout.LayoutParams albumArtViewParam = new RelativeLayout.LayoutParams(
                (radius - panelWidth / 5) * 2, (radius - panelWidth / 5) * 2);
        albumArtView.setLayoutParams(albumArtViewParam);
        albumArtView.setBackgroundColor(Color.RED);
        albumArtViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Set before layout, so it acts as a downward shift of gridUnit / 2 from the centered
        // spot. Every button center below adds the same gridUnit / 2 so the buttons stay
        // concentric with the art.
        albumArtView.setY(gridUnit / 2);
        albumArtView.setImageResource(R.drawable.music_node);
        albumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        albumArtView.setAdjustViewBounds(true);

        backgroundView.addView(albumArtView);

        GradientDrawable albumArtViewBG = new GradientDrawable();
        albumArtViewBG.setShape(GradientDrawable.OVAL);
        albumArtViewBG.setColor(Color.TRANSPARENT);
        albumArtViewBG.setStroke(0, Color.parseColor("#"+themeColor));
        // This oval drawable replaces the red background that was set above.
        albumArtView.setBackgroundDrawable(albumArtViewBG);

        // Angles grow clockwise on screen because y points down: 5π/4 is upper left, 3π/2 is
        // straight up and 7π/4 is upper right.
        double angle = 5 * Math.PI / 4;

        // The outer arc radius is radius - panelWidth / 10 + 3/2 gridUnit, which is 290 - 81 + 30
        // = 239 in the example. That puts the previous button's center at about (236, 191).
        int radiusX = (int) (panelWidth / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.cos(angle));
        int radiusY = (int) (panelHeight / 2 + gridUnit / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.sin(angle));


        RelativeLayout iconWrapper = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        // Subtracting half the wrapper size makes the computed point its center; in the example
        // the left edge is 236 - 67 = 169.
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        GradientDrawable iconWrapperBG = new GradientDrawable();
        iconWrapperBG.setShape(GradientDrawable.OVAL);
        iconWrapperBG.setColor(Color.BLACK);
        // Outer-arc wrappers get a black disc with a theme-colored ring. themeColor is hex text
        // without the leading #, which is why every parseColor call adds it.
        iconWrapperBG.setStroke(gridUnit / 4, Color.parseColor("#" + themeColor));
        iconWrapper.setBackgroundDrawable(iconWrapperBG);

        ImageView prevButton = new ImageView(context);
        prevButton.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        prevButton.setPadding(gridUnit * 2, gridUnit * 2, gridUnit * 2, gridUnit * 2);
        prevButton.setImageResource(R.drawable.previous);

        iconWrapper.addView(prevButton);

        prevButton.setOnClickListener(new StoragePermissionActionClickListener(this, context));

        angle = 3 * Math.PI / 2;

        radiusX = (int) (panelWidth / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.cos(angle));
        radiusY = (int) (panelHeight / 2 + gridUnit / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        iconWrapperBG = new GradientDrawable();
        iconWrapperBG.setShape(GradientDrawable.OVAL);
        iconWrapperBG.setColor(Color.BLACK);
        iconWrapperBG.setStroke(gridUnit / 4, Color.parseColor("#" + themeColor));
        iconWrapper.setBackgroundDrawable(iconWrapperBG);

        // Stored in Launcher's shared playButton so playNext and playPrevious can switch it
        // between the play and pause images.
        playButton = new ImageView(context);
        RelativeLayout.LayoutParams playButtonLayoutParams =
                new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        playButton.setLayoutParams(playButtonLayoutParams);
        // A padding of 3/2 gridUnit + gridUnit / 6 (30 + 3 = 33 for gridUnit 20) draws the play
        // glyph a little larger than the previous and next glyphs, which use 2 * gridUnit.
        playButton.setPadding(gridUnit * 3 / 2 + gridUnit / 6, gridUnit * 3 / 2 + gridUnit / 6,
                gridUnit * 3 / 2 + gridUnit / 6, gridUnit * 3 / 2 + gridUnit / 6);
        playButton.setImageResource(R.drawable.play);

        iconWrapper.addView(playButton);

        playButton.setOnClickListener(new PlayPauseClickListener(this, context));

        angle = 7 * Math.PI / 4;

        radiusX = (int) (panelWidth / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.cos(angle));
        radiusY = (int) (panelHeight / 2 + gridUnit / 2 + (radius - panelWidth / 10 + (gridUnit * 3 / 2)) * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        iconWrapperBG = new GradientDrawable();
        iconWrapperBG.setShape(GradientDrawable.OVAL);
        iconWrapperBG.setColor(Color.BLACK);
        iconWrapperBG.setStroke(gridUnit / 4, Color.parseColor("#" + themeColor));
        iconWrapper.setBackgroundDrawable(iconWrapperBG);

        ImageView nextButton = new ImageView(context);
        nextButton.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        nextButton.setPadding(gridUnit * 2, gridUnit * 2, gridUnit * 2, gridUnit * 2);
        nextButton.setImageResource(R.drawable.next);

        iconWrapper.addView(nextButton);

        nextButton.setOnClickListener(new StoragePermissionPanelClickListener(this, context));

        //----------------------------------------------------------------------
        int radius2 = radius - (panelWidth / 10);

        // The inner arc uses radius2 = radius - panelWidth / 10 (209 in the example), without the
        // outer arc's extra 3/2 gridUnit. All four angles here lie between 0 and π, so these
        // buttons sit below the art. They are evenly spaced and run from lower right (shuffle) to
        // lower left (repeat).
        angle = 0.6544984694978736;

        radiusX = (int) (panelWidth / 2 + radius2 * Math.cos(angle));
        radiusY = (int) (panelHeight / 2  + gridUnit / 2 + radius2 * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        final ImageView shuffleView = new ImageView(context);
        shuffleView.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        shuffleView.setImageResource(R.drawable.shuffle_white);

        // The tint reflects the shuffle state at build time. The default of true matches the one
        // in playNext and playPrevious, so an unset preference means shuffle is on in all three
        // places.
        if (prefs.getBoolean(KEY_SHUFFLE, true)) {
            shuffleView.setColorFilter(Color.parseColor("#"+themeColor));
        } else {
            shuffleView.setColorFilter(Color.WHITE);
        }

        shuffleView.setPadding(gridUnit * 3 / 2, gridUnit * 3 / 2, gridUnit * 3 / 2, gridUnit * 3 / 2);

        iconWrapper.addView(shuffleView);

        // The click is attached to the wrapper, which covers the same square as the icon inside
        // it.
        iconWrapper.setOnClickListener(new ColorToggleClickListener(this, shuffleView, themeColor));

        // One AudioManager instance is passed to both volume buttons' listeners.
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        angle = 1.2653637076958888;

        radiusX = (int) (panelWidth / 2 + radius2 * Math.cos(angle));
        radiusY = (int) (panelHeight / 2  + gridUnit / 2 + radius2 * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        final ImageView volumeDownView = new ImageView(context);
        volumeDownView.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        volumeDownView.setImageResource(R.drawable.vol_reduce);

        volumeDownView.setPadding(gridUnit * 2, gridUnit * 2, gridUnit * 2, gridUnit * 2);

        iconWrapper.addView(volumeDownView);

        iconWrapper.setOnClickListener(new VolumeDownClickListener(this, audioManager));

        angle = 1.876228945893904;

        radiusX = (int) (panelWidth / 2 + radius2 * Math.cos(angle));
        radiusY = (int) (panelHeight / 2  + gridUnit / 2 + radius2 * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        final ImageView volumeUpView = new ImageView(context);
        volumeUpView.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        volumeUpView.setImageResource(R.drawable.vol_increase);

        volumeUpView.setPadding(gridUnit * 2, gridUnit * 2, gridUnit * 2, gridUnit * 2);

        iconWrapper.addView(volumeUpView);

        iconWrapper.setOnClickListener(new VolumeUpClickListener(this, audioManager));

        // Volume up has a long-press handler in addition to its tap handler.
        iconWrapper.setOnLongClickListener(new MaxVolumeLongClickListener(this, audioManager));

        angle = 2.48709418409192;

        radiusX = (int) (panelWidth / 2 + radius2 * Math.cos(angle));
        radiusY = (int) (panelHeight / 2  + gridUnit / 2 + radius2 * Math.sin(angle));


        iconWrapper = new RelativeLayout(context);
        iconWrapperLayoutParams = new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6);
        iconWrapper.setLayoutParams(iconWrapperLayoutParams);
        iconWrapper.setBackgroundColor(Color.TRANSPARENT);
        iconWrapper.setX(radiusX - panelWidth / 12);
        iconWrapper.setY(radiusY - panelWidth / 12);

        backgroundView.addView(iconWrapper);

        final ImageView repeatView = new ImageView(context);
        repeatView.setLayoutParams(new RelativeLayout.LayoutParams(panelWidth / 6, panelWidth / 6));
        repeatView.setImageResource(R.drawable.repeat_white);

        // KEY_REPEAT is read in this class only to choose this tint, also defaulting to true.
        if (prefs.getBoolean(KEY_REPEAT, true)) {
            repeatView.setColorFilter(Color.parseColor("#"+themeColor));
        } else {
            repeatView.setColorFilter(Color.WHITE);
        }

        repeatView.setPadding(gridUnit * 3 / 2, gridUnit * 3 / 2, gridUnit * 3 / 2, gridUnit * 3 / 2);

        iconWrapper.addView(repeatView);

        iconWrapper.setOnClickListener(new AltColorToggleClickListener(this, repeatView, themeColor));
        //----------------------------------------------------------------------
        return backgroundView;
    }

    /**
     * Builds the translucent circle with its arrow at the top edge. It also rebuilds the song list
     * panel hung from the screen's root: a title bar, the list, a letter index, an empty message
     * and a letter popup, each stored in Launcher's static fields. It ends by restoring
     * currentTrack and currentPosition.
     */
    @SuppressWarnings("ConstantConditions")
    private RelativeLayout createPlaylistPanel(final Context context, int panelWidth, int panelHeight,
                                               int posX, int posY, int gridUnit, String themeColor) {

        RelativeLayout playlistRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams playlistRelativeLayoutLayoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        playlistRelativeLayout.setLayoutParams(playlistRelativeLayoutLayoutParams);

        playlistRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        playlistRelativeLayout.setX(posX);
        playlistRelativeLayout.setY(posY);

        GradientDrawable playlistBG = new GradientDrawable();
        playlistBG.setShape(GradientDrawable.OVAL);
        // Prefixing 4D as the alpha byte makes the fill a translucent shade of the theme color.
        // This form parses only when themeColor is six hex digits.
        playlistBG.setColor(Color.parseColor("#4D" + themeColor));
        playlistBG.setStroke(gridUnit / 6, Color.parseColor("#" + themeColor));
        playlistRelativeLayout.setBackgroundDrawable(playlistBG);

        arrowView = new ImageView(context);
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        arrowView.setLayoutParams(arrowLayoutParams);
        arrowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arrowView.setImageResource(R.drawable.arrow_down);
        // Most of the padding is on top, so the arrow lands in the circle's visible lower half.
        // With gridUnit 20 and integer division the padding is 50, 87, 50 and 12 for left, top,
        // right and bottom.
        arrowView.setPadding(gridUnit * 5 / 2, gridUnit * 5 / 2 * 3 / 4 + (gridUnit * 5 / 2), gridUnit * 5 / 2, gridUnit * 5 / 2 / 4);

        playlistRelativeLayout.addView(arrowView);

        // Slides the view down from one own-height above into its place over 500 ms.
        arrowDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        arrowDownAnimation.setDuration(500);

        // The opposite motion: it moves from its place up by its own height over 500 ms.
        arrowUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        arrowUpAnimation.setDuration(500);

        arrowView.setOnClickListener(new PanelToggleClickListener(this, context));
        //--------------------------Music panel------------------------
        // A rebuilt page replaces the song panel that it added before.
        if (musicPanelLayout != null && musicPanelLayout.getParent() != null) {
            ((ViewGroup) musicPanelLayout.getParent()).removeView(musicPanelLayout);
        }
        musicPanelLayout = new RelativeLayout(context);
        // The song panel hangs from the screen's root, above the tab bar and below the dialog
        // layers, not from this page, and starts invisible. Its top is set at screenWidth / 14,
        // the depth to which the playlist circle reaches below the top edge, so the circle stays
        // visible above it.
        RelativeLayout.LayoutParams musicPanelLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                screenHeight - (screenWidth / 14));
        musicPanelLayout.setLayoutParams(musicPanelLayoutParams);

        musicPanelLayout.setY(screenWidth / 14);
        musicPanelLayout.setBackgroundColor(Color.WHITE);
        // INVISIBLE rather than GONE, so the panel keeps its size and position while hidden.
        musicPanelLayout.setVisibility(View.INVISIBLE);
        // The root is the wallpaper view's parent. Inserting at the index of startupDialogLayout
        // puts the panel just beneath that layer in drawing order. If that layout is not a child,
        // indexOfChild gives -1 and the panel is appended on top.
        ViewGroup root = (ViewGroup) wallPaperView.getParent();
        root.addView(musicPanelLayout, root.indexOfChild(LauncherState.startupDialogLayout));

        // Any click listener makes the panel clickable, so taps on its empty areas stop here
        // instead of reaching the views beneath it.
        musicPanelLayout.setOnClickListener(new NoOpClickListener(this));
        //Music panel top bar
        TextView allSongsTextView = new TextView(context);
        // The bar is screenWidth / 7 tall, the same as the playlist circle, and its id anchors the
        // list and the letter index below it.
        RelativeLayout.LayoutParams allSongsTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 7);
        allSongsTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        allSongsTextView.setLayoutParams(allSongsTextViewParams);
        allSongsTextView.setId(R.id.all_song_tv_id);
        allSongsTextView.setGravity(Gravity.CENTER);
        allSongsTextView.setBackgroundColor(Color.parseColor("#" + themeColor));
        allSongsTextView.setText(R.string.all_Songs);
        allSongsTextView.setPadding(0, 0, 0, 0);
        // Text sizes on this panel scale from panelWidth, which is screenWidth / 7 here.
        LauncherUtils.applyTextSize(context, panelWidth * 3 / 8, allSongsTextView, true);
        allSongsTextView.setTextColor(Color.BLACK);
        musicPanelLayout.addView(allSongsTextView);
        //--------------------------List view------------------------
        songListView = new ListView(context);
        // The list and the letter index split the width nine tenths to one tenth.
        RelativeLayout.LayoutParams songListViewParams = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 10, screenHeight);
        songListViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        songListViewParams.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        songListView.setLayoutParams(songListViewParams);
        songListView.setVerticalScrollBarEnabled(false);
        //List view
        musicPanelLayout.addView(songListView);
        //--------------------------Index letter------------------------
        letterIndexView = new LetterIndexView(context);
        RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(screenWidth / 10, screenHeight);
        indexParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indexParams.addRule(RelativeLayout.BELOW, R.id.all_song_tv_id);
        letterIndexView.setLayoutParams(indexParams);
        //Index letter
        musicPanelLayout.addView(letterIndexView);
        //--------------------------Empty message------------------------
        emptyMessageView = new TextView(context);
        RelativeLayout.LayoutParams emptyMessageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyMessageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyMessageView.setLayoutParams(emptyMessageParams);
        // GONE at first, so it takes no space until it is made visible.
        emptyMessageView.setVisibility(View.GONE);
        emptyMessageView.setText(R.string.no_song_in_the_list);
        LauncherUtils.applyTextSize(context, panelWidth / 5, emptyMessageView, true);
        emptyMessageView.setTextColor(Color.BLACK);
        musicPanelLayout.addView(emptyMessageView);
        //--------------------------Letter popup------------------------
        letterPopupView = new TextView(context);
        RelativeLayout.LayoutParams letterPopupParams = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        letterPopupParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        letterPopupView.setLayoutParams(letterPopupParams);
        // Starts hidden; "A" is only an initial letter.
        letterPopupView.setVisibility(View.GONE);
        letterPopupView.setText("A");
        letterPopupView.setGravity(Gravity.CENTER);
        LauncherUtils.applyTextSize(context, panelWidth / 2, letterPopupView, true);
        letterPopupView.setTextColor(Color.WHITE);
        musicPanelLayout.addView(letterPopupView);
        GradientDrawable letterPopupBG = new GradientDrawable();
        letterPopupBG.setShape(GradientDrawable.OVAL);
        letterPopupBG.setColor(Color.parseColor("#" + themeColor));
        letterPopupView.setBackgroundDrawable(letterPopupBG);

        //---------------------------------------------------------------------------

        currentTrack = prefs.getInt(KEY_SONG_INDEX, 0);
        // Restores the saved track index and playback offset, both 0 when never stored. This runs
        // on every rebuild of the page, after the dial and seek row already exist.
        currentPosition = prefs.getInt(KEY_SONG_POSITION, 0);

        return playlistRelativeLayout;
    }

    /**
     * Wraps the seek row in a full-width container at posY. songProgress is one shared view that
     * outlives page rebuilds, and a view that already has a parent cannot be added again. So if it
     * still sits in an older row, that row (a LinearLayout from createProgressBar) is emptied
     * first, freeing the view for the new row that both branches build.
     */
    private RelativeLayout createProgressPanel(Context context, int panelWidth, int panelHeight, int posY) {
        RelativeLayout songProgressBarlayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams songProgressBarlayoutLayoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        songProgressBarlayout.setLayoutParams(songProgressBarlayoutLayoutParams);

        songProgressBarlayout.setY(posY);
        songProgressBarlayout.setGravity(Gravity.CENTER);
        songProgressBarlayout.setOnClickListener(new StoragePermissionClickListener(this, context));
        if (songProgress.getParent() != null) {
            ((LinearLayout) songProgress.getParent()).removeAllViews();
            songProgressBarlayout.addView(createProgressBar(context, panelHeight));
        } else songProgressBarlayout.addView(createProgressBar(context, panelHeight));

        return songProgressBarlayout;
    }

    /**
     * Builds the row of elapsed time, the shared songProgress and total time, replacing Launcher's
     * seekBarContainer, elapsedTimeView and totalTimeView. The caller must first detach
     * songProgress from any previous parent, as createProgressPanel does.
     */
    public static LinearLayout createProgressBar(Context context, int pagerHeight) {
        seekBarContainer = new LinearLayout(context);
        LinearLayout.LayoutParams seekBarContainerParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        seekBarContainer.setLayoutParams(seekBarContainerParams);

        seekBarContainer.setOrientation(LinearLayout.HORIZONTAL);
        seekBarContainer.setGravity(Gravity.CENTER);
        elapsedTimeView = new TextView(context);
        LinearLayout.LayoutParams elapsedTimeParams = new LinearLayout.LayoutParams(screenWidth / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A gridUnit / 4 margin keeps the elapsed time off the left edge; the total time gets the
        // same on the right.
        elapsedTimeParams.setMargins(gridUnit / 4, 0, 0, 0);
        elapsedTimeView.setLayoutParams(elapsedTimeParams);
        elapsedTimeView.setGravity(Gravity.CENTER);
        // Both times start at 00:00, and each is screenWidth / 6 wide.
        elapsedTimeView.setText("00:00");
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, elapsedTimeView, true);
        elapsedTimeView.setTextColor(Color.WHITE);
        // Explicit indices fix the order: elapsed time, then the bar, then total time.
        seekBarContainer.addView(elapsedTimeView, 0);
        seekBarContainer.addView(songProgress, 1);
        totalTimeView = new TextView(context);
        LinearLayout.LayoutParams totalTimeParams = new LinearLayout.LayoutParams(screenWidth / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalTimeParams.setMargins(0, 0, gridUnit / 4, 0);
        totalTimeView.setLayoutParams(totalTimeParams);
        totalTimeView.setGravity(Gravity.CENTER);
        totalTimeView.setText("00:00");
        LauncherUtils.applyTextSize(appContext, screenWidth / 24, totalTimeView, true);
        totalTimeView.setTextColor(Color.WHITE);
        seekBarContainer.addView(totalTimeView, 2);
        return seekBarContainer;
    }

}
