/*
 * Sorts AppInfo entries by label with the default locale's Collator, so ordering follows language
 * rules rather than raw character codes.
 */
package com.teltavo.simplelauncher;

import java.text.Collator;
import java.util.Comparator;

import com.teltavo.simplelauncher.apps.AppInfo;

class CollatorComparator implements Comparator<AppInfo> {
    private final Collator collator;

    CollatorComparator() {
        collator = Collator.getInstance();
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return collator.compare(o1.getLabel(), o2.getLabel());
    }

}
