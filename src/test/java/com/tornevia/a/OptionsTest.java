/*
 * Checks the options screen opened from the menu's top centre. It covers the seven sound toggles,
 * the menu and exit buttons, and the reset button, which clears every mode's records and progress
 * both in memory and in the Pref0, Pref1 and Pref2 files.
 */
package com.tornevia.a;

import static com.tornevia.a.Touch.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * The menu's Options button sits at half the width and 4% of the height, the same spot
     * MainActivityTest taps.
     */
    private static Options openOptions() {
        return openFromMenu(Options.class, 0.5f, 0.04f);
    }

    @Test
    public void eachToggleFlipsItsSoundAndStoresIt() {
        Options options = openOptions();
        for (int k = 0; k < 7; k++) {
            // Toggle rows are 0.09 of the height apart starting from 0.22, so k = 6 is tapped at
            // 0.76.
            float y = 0.22f + 0.09f * k; // middle of toggle k
            // Each toggle is tapped twice, proving it starts on and turns off, then turns back on,
            // so the sounds end as they began.
            tap(content(options), 0.86f, y);
            assertFalse("sound" + k, Options.sounds[k]);
            assertFalse("sound" + k, prefs("Pref2").getBoolean("sound" + k, true));
            tap(content(options), 0.86f, y);
            assertTrue("sound" + k, Options.sounds[k]);
            assertTrue("sound" + k, prefs("Pref2").getBoolean("sound" + k, false));
        }
    }

    @Test
    public void menuReturnsToTheMenuAndExitGoesHome() {
        Options options = openOptions();
        assertEquals(MainActivity.class.getName(), tapFor(options, 0.15f, 0.04f).getComponent().getClassName());
        assertTrue(options.isFinishing());
        // A new Options screen is needed because the menu tap has already finished the first one.
        assertTrue(isHome(tapFor(openOptions(), 0.8f, 0.04f)));
    }

    @Test
    public void resetClearsHighScoresAndSetsLevelsThenOpensTheMenu() {
        // Seeds records in two modes and progress in mode 2 so the reset has something to clear;
        // the 8 read back below proves that the menu launch loaded them first.
        prefs("Pref1").edit().putInt("05", 3).putInt("27", 8).commit();
        prefs("Pref0").edit().putInt("levelKey2", 5).putInt("choiceKey2", 4).commit();
        Options options = openOptions();
        assertEquals(8, Play.highScore[2][7]);

        // The reset button sits at 91.5% of the height; its intent is read before the checks so
        // the screen it started can be compared last.
        String started = tapFor(options, 0.5f, 0.915f).getComponent().getClassName();

        for (int mode = 0; mode < 3; mode++) {
            for (int choice = 0; choice < 8; choice++) {
                assertEquals(-10, Play.highScore[mode][choice]);
                assertEquals(-10, prefs("Pref1").getInt("" + mode + choice, 0));
            }
            assertEquals(1, MainActivity.level[mode]);
            assertEquals(1, MainActivity.choice[mode]);
            assertEquals(1, prefs("Pref0").getInt("levelKey" + mode, 0));
            assertEquals(1, prefs("Pref0").getInt("choiceKey" + mode, 0));
        }
        assertEquals(MainActivity.class.getName(), started);
        assertTrue(options.isFinishing());
    }
}
