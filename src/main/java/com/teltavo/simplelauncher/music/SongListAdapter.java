/*
 * Backs a list of songs and its letter index. getView builds each row once as two single-line
 * TextViews and refills them on reuse; the SectionIndexer methods work on section letters as char
 * values, matching them against the first character of each song's section.
 */
package com.teltavo.simplelauncher.music;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;

import java.util.ArrayList;

/**
 * Rows of the song panel: the title over the artist. A section is named by its letter itself
 * ('A' to 'Z' or '#'), which is what the letter index passes to getPositionForSection.
 */
public class SongListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * 27 sections: the letters A to Z, then '#'.
     */
    private static final String SECTIONS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final ArrayList<SongInfo> songs;
    private final Context context;

    public SongListAdapter(ArrayList<SongInfo> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row already has both TextViews, so only a null view is built from scratch.
        LinearLayout row = (LinearLayout) view;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(Launcher.gridUnit * 2, Launcher.gridUnit, Launcher.gridUnit * 2, Launcher.gridUnit);
            for (int i = 0; i < 2; i++) {
                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // The title is black and larger, the artist grey below it.
                textView.setTextColor(i == 0 ? Color.BLACK : Color.GRAY);
                // Sizes come from the screen width: on a 1080 px screen the title gets 1080 / 20 =
                // 54 and the artist 1080 / 26 = 41.
                LauncherUtils.applyTextSize(context, Launcher.screenWidth / (i == 0 ? 20 : 26), textView, true);
                row.addView(textView);
            }
        }
        // Child 0 is the title and child 1 the artist, in the order the loop added them.
        SongInfo song = songs.get(position);
        ((TextView) row.getChildAt(0)).setText(song.getTitle());
        ((TextView) row.getChildAt(1)).setText(song.getArtist());
        return row;
    }

    @Override
    public Object[] getSections() {
        // split("") yields one single-letter string for each character of SECTIONS.
        return SECTIONS.split("");
    }

    /**
     * Position of the first song filed under the letter section, or -1 when there is none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < songs.size(); i++) {
            // A linear scan in list order: section 'M' returns the index of the first song whose
            // section starts with 'M'.
            if (songs.get(i).getSection().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Gives the letter itself as a char value, the form getPositionForSection takes, so a song
        // filed under "M" yields 'M'.
        return songs.get(position).getSection().charAt(0);
    }
}
