/*
 * Drives the menu screen under Robolectric. It launches the menu as a fresh process would, taps it
 * at fractions of the display through the Touch helpers, and checks three things: the static state
 * that MainActivity and Play keep, the Pref0, Pref1 and Pref2 files behind that state, and the
 * intents the menu's buttons start. Most tests begin with launchMenu, which sets newLaunch so the
 * menu reloads stored values.
 */
package com.tornevia.a;

import static com.tornevia.a.Touch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensTheMenuFullScreenAndTheFirstLaunchLoadsStoredValues() {
        // Pref0 keys end in the mode digit; here mode 2 gets level 3 and choice 2, while mode 1 is
        // left unset, so its level must read 0.
        prefs("Pref0").edit().putInt("modeKey", 2).putInt("levelKey2", 3).putInt("choiceKey2", 2).commit();
        // Pref1 keys are the mode digit then the choice digit, so "27" is the record of mode 2,
        // choice 7; an unset record reads as -10, as the check on highScore[0][0] shows.
        prefs("Pref1").edit().putInt("27", 4).commit();
        prefs("Pref2").edit().putBoolean("sound3", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.tornevia.a");
        // Set by hand because this menu is built from the launcher intent rather than through
        // launchMenu.
        MainActivity.newLaunch = true;

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertNotEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Point size = new Point();
        menu.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, MainActivity.width);
        assertEquals(size.y, MainActivity.height);
        assertEquals(2, MainActivity.mode);
        assertEquals(3, MainActivity.level[2]);
        assertEquals(2, MainActivity.choice[2]);
        assertEquals(0, MainActivity.level[1]);
        assertEquals(4, Play.highScore[2][7]);
        assertEquals(-10, Play.highScore[0][0]);
        assertFalse(Options.sounds[3]);
        assertTrue(Options.sounds[0]);

        // A later menu in the same process keeps the high scores held in memory.
        prefs("Pref1").edit().putInt("27", 9).commit();
        // This build leaves newLaunch unset, so the menu must not reload Pref1, and the 9 just
        // stored stays on disk only.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, Play.highScore[2][7]);
    }

    @Test
    public void aModeTapSelectsAndStoresTheMode() {
        MainActivity menu = launchMenu();
        float[] modeX = {0.2f, 0.5f, 0.8f}; // Paused, Classic, Rapid
        // Taps in the order 0, 2, 1 so each tap moves to a mode different from the one before, and
        // every check proves that the tap changed it.
        for (int mode : new int[] {0, 2, 1}) {
            tap(content(menu), modeX[mode], 0.42f);
            assertEquals(mode, MainActivity.mode);
            assertEquals(mode, prefs("Pref0").getInt("modeKey", -1));
        }
    }

    @Test
    public void onlyAnUnlockedCompetitionCanBeChosen() {
        prefs("Pref0").edit().putInt("levelKey1", 2).commit();
        MainActivity menu = launchMenu();

        tap(content(menu), 0.335f, 0.63f); // slot 3, unlocked
        assertEquals(2, MainActivity.choice[1]);
        assertEquals(2, prefs("Pref0").getInt("choiceKey1", -1));

        // The choice stays 2 both in memory and on disk, so a tap on a slot beyond level 2 is
        // ignored rather than stored.
        tap(content(menu), 0.665f, 0.63f); // slot 6, locked
        assertEquals(2, MainActivity.choice[1]);
        assertEquals(2, prefs("Pref0").getInt("choiceKey1", -1));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainActivity menu = launchMenu();
        // Instructions and the site page open over the menu, which stays unfinished and can be
        // tapped again. Options and the home exit finish it, so a fresh menu is launched before
        // each of those.
        assertEquals(Instructions.class.getName(), tapFor(menu, 0.5f, 0.25f).getComponent().getClassName());
        assertEquals(PhysicalGame.class.getName(), tapFor(menu, 0.5f, 0.875f).getComponent().getClassName());
        assertFalse(menu.isFinishing());

        menu = launchMenu();
        assertEquals(Options.class.getName(), tapFor(menu, 0.5f, 0.04f).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        menu = launchMenu();
        assertEquals(Play.class.getName(), tapFor(menu, 0.5f, 0.78f).getComponent().getClassName());
        assertTrue(MainActivity.playVisible);

        menu = launchMenu();
        assertTrue(isHome(tapFor(menu, 0.8f, 0.04f)));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void mainViewDrawsItsMenuSizedToTheDisplay() {
        MainActivity menu = launchMenu();
        Canvas canvas = new Canvas();

        // Calls onDraw directly on a bare Canvas, and ShadowCanvas records each rect and text. For
        // a 470 px high display, the first rect must end at 432.4, and the Instructions label must
        // be 32.9 px tall and centred at half the width.
        new MainView(menu).onDraw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(MainActivity.width, drawn.getDrawnRect(0).right, 0f);
        assertEquals(0.92f * MainActivity.height, drawn.getDrawnRect(0).bottom, 0.01f);
        ShadowCanvas.TextHistoryEvent instructions = drawn.getDrawnTextEvent(0);
        assertEquals("Instructions", instructions.text);
        assertEquals(MainActivity.width / 2.0f, instructions.x, 0f);
        assertEquals(0.07f * MainActivity.height, instructions.paint.getTextSize(), 0.01f);
    }
}
