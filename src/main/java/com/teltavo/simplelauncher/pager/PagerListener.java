/*
 * Callback pair through which the pager is told how the system closed its dialogs, so it can react
 * to the Home key differently.
 */
package com.teltavo.simplelauncher.pager;

/**
 * Told by ConnectionWatcher when the system closes its dialogs: moveToPageOne for the Home key,
 * onDialogsClosed for any other reason.
 */
public interface PagerListener {
    void onDialogsClosed();

    void moveToPageOne();
}
