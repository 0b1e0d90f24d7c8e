/*
 * Wraps one AppInfo, so an app row can be told apart from a letter heading by its class.
 */
package com.teltavo.simplelauncher.apps;

/**
 * An app row of the picker's grouped list.
 */
public class AppItem {
    final AppInfo app;

    public AppItem(AppInfo app) {
        this.app = app;
    }
}
