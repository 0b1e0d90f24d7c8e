/*
 * Opens the tile store on a fresh database, checks its six seeded tiles in order, then updates one
 * tile and confirms the change survives a close and reopen.
 */
package com.teltavo.simplelauncher.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {

    @Test
    public void seedsSixTilesAndKeepsAnUpdateAcrossReopen() {
        AppLoader loader = new AppLoader(RuntimeEnvironment.getApplication()).open();
        List<AppEntry> tiles = loader.getTiles();
        assertEquals(6, tiles.size());
        String[] names = {"Phone", "Gmail", "Messaging", "Chrome", "Google Play Store", "YouTube"};
        for (int i = 0; i < 6; i++) {
            // Tile numbers start at 1 while the list is zero-based.
            assertEquals(i + 1, tiles.get(i).getTileNo());
            assertEquals(names[i], tiles.get(i).getLabel());
        }
        assertEquals("com.android.dialer.DialtactsActivity", tiles.get(0).getActivityName());
        loader.updateTile(2, "Maps", "com.google.android.apps.maps");
        loader.close();

        AppLoader reopened = new AppLoader(RuntimeEnvironment.getApplication()).open();
        AppEntry second = reopened.getTiles().get(1);
        reopened.close();
        assertEquals("Maps", second.getLabel());
        assertEquals("com.google.android.apps.maps", second.getPackageName());
        // updateTile takes only a label and a package, so the rebound tile has no activity name.
        assertEquals(null, second.getActivityName());
    }
}
