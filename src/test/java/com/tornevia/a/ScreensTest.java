package com.tornevia.a;

import static com.tornevia.a.Touch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two screens that the menu opens and keeps under them: Instructions and the site page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void instructionsShowBothTextsSizedFromTheDisplayHeight() {
        // 0.25 of the height on the menu is the Instructions button.
        Instructions instructions = openFromMenu(Instructions.class, 0.5f, 0.25f);

        // Each view must show exactly its string resource.
        assertEquals(instructions.getString(R.string.instruction1), instructions.textView21.getText().toString());
        assertEquals(instructions.getString(R.string.instructional2), instructions.textView22.getText().toString());
        // 36 * sqrt(470 / 1920) = 17.8, cut to 17 sp, 17 px at the display's mdpi
        assertEquals(470, MainActivity.height);
        assertEquals(17f, instructions.textView21.getTextSize(), 0f);
        assertEquals(17f, instructions.textView22.getTextSize(), 0f);
    }

    @Test
    public void tableGameSiteLoadsTheSiteAddress() {
        // The site page keeps the menu under it.
        PhysicalGame site = openFromMenu(PhysicalGame.class, 0.5f, 0.875f);

        assertEquals("http://www.tablegame.example", shadowOf(site.webView).getLastLoadedUrl());
    }
}
