/*
 * Answers pager callbacks: moveToPageOne switches Launcher.pager to page 1 unless it is already
 * there, and does nothing while the pager is null.
 */
package com.teltavo.simplelauncher;

import com.teltavo.simplelauncher.pager.PagerListener;

class PagerSwitchListener implements PagerListener {

    final Launcher launcher;

    PagerSwitchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDialogsClosed() {

    }

    @Override
    public void moveToPageOne() {
        if (Launcher.pager != null && Launcher.pager.getCurrentItem() != 1) {
            Launcher.pager.setCurrentItem(1);
        }
    }

}
