package com.teltavo.simplelauncher;

import com.teltavo.simplelauncher.widget.LetterIndexView;

/**
 * Jumps the song list to the first song under a letter chosen on the index bar. Only the section's
 * first character is looked up, and -1 leaves the list where it was.
 */
class SectionSelectListener implements LetterIndexView.SectionListener {

    final Launcher.LoadSongsTask owner;

    SectionSelectListener(Launcher.LoadSongsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSectionChosen(String section) {
        int pos = Launcher.songAdapter.getPositionForSection(section.charAt(0));
        if (pos != -1) {
            Launcher.songListView.setSelection(pos);
        }
    }

}
