/*
 * Holds one letter string, fixed at construction, for a heading row.
 */
package com.teltavo.simplelauncher.apps;

/**
 * A letter heading of the picker's grouped list.
 */
public class AppSectionHeader {
    final String letter;

    public AppSectionHeader(String letter) {
        this.letter = letter;
    }
}
