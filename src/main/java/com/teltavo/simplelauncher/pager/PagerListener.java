package com.teltavo.simplelauncher.pager;

/**
 * Told by ConnectionWatcher when the system closes its dialogs: moveToPageOne for the Home key,
 * onPageIdle for any other reason.
 */
public interface PagerListener {
    void onPageIdle();

    void moveToPageOne();
}
