/*
 * Plays whole games on the table screen under Robolectric: the render thread draws on a live
 * surface while the test thread taps the table and reads Play's private state through reflection.
 * startGame chooses the mode on the menu and keeps each table it opens in play, so stopTable can
 * halt that table's thread. The proxy holder shares frames, the last canvas and the oneFrame
 * switch between the two threads, hence volatile. Games run in real milliseconds, so waits poll
 * against deadlines.
 */
package com.tornevia.a;

import static com.tornevia.a.Touch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game table. Play's render thread draws only on a live surface, the device's part, so each
 * game here is handed one (see liveHolder) and tapped from the test's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private Play play;
    private volatile Canvas canvas; // the last frame drawn
    /**
     * Counted on each lockCanvas; tests compare it before and after a pause to tell whether the
     * table is drawing.
     */
    private volatile int frames;
    private volatile boolean oneFrame; // the table stops after each frame it draws
    /**
     * Kept so a test can pause and resume the table's activity, as when leaving the screen and
     * coming back.
     */
    private ActivityController<Play> controller;

    @After
    public void stopTable() throws InterruptedException {
        if (play != null) {
            // Clearing running asks the render thread to leave its loop, and the 100 ms sleep
            // gives it time to end before the next game starts; it is also called mid-test between
            // games.
            play.running = false;
            Thread.sleep(100);
        }
    }

    private SurfaceHolder liveHolder() {
        Surface surface = new Surface(new SurfaceTexture(0));
        ReentrantLock drawing = new ReentrantLock(); // a device's SurfaceView holds one the same way
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSurface": return surface;
                        // Holds the lock for the whole frame, clears the shadow's history so
                        // canvas records only this frame, counts the frame and publishes the
                        // canvas to the test thread.
                        case "lockCanvas":
                            drawing.lock();
                            Canvas next = surface.lockCanvas(null);
                            shadowOf(next).resetCanvasHistory();
                            frames++;
                            return canvas = next;
                        case "unlockCanvasAndPost":
                            surface.unlockCanvasAndPost((Canvas) args[0]);
                            drawing.unlock();
                            // With oneFrame set, the table stops right after posting, so a test
                            // can run exactly one frame.
                            if (oneFrame) play.running = false;
                            return null;
                        // Any other call, such as adding a callback, does nothing and returns
                        // null.
                        default: return null;
                    }
                });
    }

    /** Picks the mode on the menu, taps Play and opens the table on a live surface. */
    private Play startGame(int mode) {
        MainActivity menu = launchMenu();
        tap(content(menu), new float[] {0.2f, 0.5f, 0.8f}[mode], 0.42f);
        // Only create runs here, because Play.renderView exists after create. Its holder is
        // swapped for the live one before start and resume, so drawing goes to this test's
        // surface.
        controller = Robolectric.buildActivity(Play.class, tapFor(menu, 0.5f, 0.78f)).create();
        Play.renderView.holder = liveHolder();
        return play = controller.start().resume().get();
    }

    private static Object field(String name) {
        return ReflectionHelpers.getField(Play.renderView, name);
    }

    private static char ball(int index) {
        // State letters seen in these tests: 'C' before a shot and once a ball is back, 'F' while
        // a ball flies.
        return ((SBall[]) field("SBallObj"))[index].getSBallState();
    }

    /** Balls 5 to 19 are the computer's; each chute's first ball is the first it fires. */
    private static boolean computerBallFlies() {
        return ball(5) == 'F' || ball(10) == 'F' || ball(15) == 'F';
    }

    private static void tapTable(float fx, float fy) {
        tap(Play.renderView, fx, fy);
    }

    private static boolean ended() {
        return (int) field("myPoints") == 10 || (int) field("yourPoints") == 10;
    }

    private boolean tableStopped() {
        // Both checks are needed, because running only asks the thread to stop, and the thread may
        // still be finishing a frame.
        return !play.running && !Play.renderView.renderThread.isAlive();
    }

    /**
     * Shoots at the red ball until the game ends (a Paused table once it has stopped after each
     * shot); returns the texts of the last frame.
     */
    private List<String> playToTheEnd() throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!(ended() && tableStopped())) {
            assertTrue("game still running", System.currentTimeMillis() - start < 180_000);
            // A Paused table is tapped only once it has stopped, since a tap while it moves ends
            // the moving thread, as the rapid-balls test shows.
            if (Play.mode != 0 || tableStopped()) {
                PBall red = (PBall) field("PBallObj");
                // Ball positions are kept at ten times pixel scale, so dividing by 10 and by the
                // display size gives the tap fraction; for example, x = 2400 on a 480 px display
                // taps at 0.5. Y is capped at 0.8 to stay clear of the pause and replay buttons at
                // 0.96.
                tapTable(red.getPBallX() / 10f / MainActivity.width,
                        Math.min(0.8f, red.getPBallY() / 10f / MainActivity.height));
            }
            Thread.sleep(100);
        }
        // Lets the last frame finish before its text history is read.
        Thread.sleep(200);
        List<String> texts = new ArrayList<>();
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static int launchSoundsPlayed() {
        // Copied because the render thread may play sounds while the list is being read.
        List<?> played = new ArrayList<>((List<?>) ReflectionHelpers.getField(
                shadowOf(Play.soundPool), "playedSounds"));
        int count = 0;
        for (Object playback : played) {
            // Launch sounds are told apart by a left volume of 0.1f; null entries are skipped.
            if (playback != null && ((ShadowSoundPool.Playback) playback).leftVolume == 0.1f) {
                count++;
            }
        }
        return count;
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() - start < 10_000);
            Thread.sleep(10);
        }
    }

    @Test
    public void playOpensWithEverySoundClipAndTheTableAsContent() throws Exception {
        play = startGame(1);

        assertSame(Play.renderView, content(play));
        // Every static AssetFileDescriptor field of Play must be loaded once the table opens.
        for (Field f : Play.class.getDeclaredFields()) {
            if (f.getType() == AssetFileDescriptor.class && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                assertNotNull(f.getName(), f.get(null));
            }
        }
    }

    @Test
    public void classicGameEndsWithItsFiguresRecordUnlockAndEmail() throws Exception {
        Properties mailSettings = new Properties();
        // Reads the same mail.properties that Mail sends with, so the test SMTP server listens on
        // the port Mail connects to.
        mailSettings.load(Mail.class.getResourceAsStream("/mail.properties"));
        GreenMail smtp = new GreenMail(new ServerSetup(
                Integer.parseInt(mailSettings.getProperty("mail.smtp.port")), null, ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            play = startGame(1);
            Thread.sleep(300);
            for (int i = 0; i < 20; i++) {
                assertEquals("ball " + i + " before the first shot", 'C', ball(i));
            }
            // A tap in the upper table fires the first yellow ball at once.
            tapTable(0.5f, 0.3f);
            assertEquals('F', ball(0));
            waitFor("a computer chute fires", PlayTest::computerBallFlies);

            List<String> texts = playToTheEnd();

            assertTrue(smtp.waitForIncomingEmail(15_000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("player@mail.example", mail.getAllRecipients()[0].toString());
            Matcher score = Pattern.compile("(\\d+) - (\\d+), C=1, Classic, .*").matcher(mail.getSubject());
            assertTrue(mail.getSubject(), score.matches());
            int mine = Integer.parseInt(score.group(1)), yours = Integer.parseInt(score.group(2));
            // Exactly one side must have reached 10.
            assertTrue(mine + " - " + yours, (mine == 10) != (yours == 10));
            String body = ((String) mail.getContent()).replace("\r\n", "\n");
            // Line endings are normalised so the body can be matched with newlines; no record was
            // stored, so the previous high score reads N/A.
            assertTrue(body, body.contains("\nScore (Point Difference) = " + (mine - yours) + "\nPrevious High Score = N/A\n"));

            assertTrue(texts.contains(mine + " - " + yours));
            assertTrue(texts.contains("Score (Point Difference) = " + (mine - yours)));
            assertTrue(texts.contains("Previous High Score = N/A"));
            assertTrue(texts.stream().anyMatch(t -> t.startsWith("Launches = ")));
            assertTrue(texts.stream().anyMatch(t -> t.startsWith("Hits = ")));
            assertEquals(mine == 10, texts.contains("Winner!"));

            // The record is the difference floored at -10, so a 3 - 10 loss stores -7; key "10" is
            // mode 1, choice 0.
            int record = mine - yours > -10 ? mine - yours : -10;
            assertEquals(record, Play.highScore[1][0]);
            assertEquals(record, prefs("Pref1").getInt("10", -10));
            // Only a win unlocks the next competition, moving both choice and level of mode 1 from
            // 0 to 1.
            int unlocked = mine == 10 ? 1 : 0;
            assertEquals(unlocked, MainActivity.choice[1]);
            assertEquals(unlocked, MainActivity.level[1]);
            assertEquals(unlocked, prefs("Pref0").getInt("choiceKey1", 0));
            assertEquals(unlocked, prefs("Pref0").getInt("levelKey1", 0));
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void aPausedGameAtTheEighthCompetitionKeepsABetterRecordAndUnlocksNoFurther() throws Exception {
        // Mode 0 at level and choice 7 is shown as Competition = 8, with a stored record of 2.
        prefs("Pref0").edit().putInt("levelKey0", 7).putInt("choiceKey0", 7).commit();
        prefs("Pref1").edit().putInt("07", 2).commit();
        play = startGame(0);

        List<String> texts = playToTheEnd();

        // The difference is taken from the last text shaped like a score.
        Matcher score = Pattern.compile("(\\d+) - (\\d+)").matcher("");
        int difference = 0;
        for (String text : texts) {
            if (score.reset(text).matches()) {
                difference = Integer.parseInt(score.group(1)) - Integer.parseInt(score.group(2));
            }
        }
        assertTrue(texts.contains("Mode = Paused"));
        assertTrue(texts.contains("Competition = 8"));
        assertTrue(texts.contains("Previous High Score = 2"));
        // Only a difference above 2 beats the record; otherwise the 2 stays, so the stored value
        // is the larger of the two.
        assertEquals(difference > 2, texts.contains("NEW HIGH SCORE!"));
        assertEquals(Math.max(2, difference), Play.highScore[0][7]);
        assertEquals(Math.max(2, difference), prefs("Pref1").getInt("07", 0));
        // Even a win leaves choice and level at 7.
        assertEquals(7, MainActivity.choice[0]);
        assertEquals(7, MainActivity.level[0]);
        assertEquals(7, prefs("Pref0").getInt("choiceKey0", 0));
        assertEquals(7, prefs("Pref0").getInt("levelKey0", 0));
    }

    @Test
    public void rapidBallsReturnAtOnceAndPausedTableStopsASecondAfterEachShot() throws Exception {
        for (int mode : new int[] {2, 1}) {
            play = startGame(mode);
            tapTable(0.5f, 0.3f);
            Thread.sleep(1500); // past the 1.2 s that a ball stays on the table
            // After 1.5 s, a Rapid ball is back as 'C' while a Classic ball shows 'H'.
            assertEquals(mode == 2 ? 'C' : 'H', ball(0));
            stopTable();
        }

        play = startGame(0);
        // A Paused table draws and then stops until the first shot.
        waitFor("table waits for the first shot", this::tableStopped);
        for (int shot = 0; shot < 2; shot++) {
            long shotAt = System.currentTimeMillis();
            tapTable(0.5f, 0.3f);
            assertTrue(play.running);
            waitFor("table stops", this::tableStopped);
            long stoppedAfter = System.currentTimeMillis() - shotAt;
            // Each shot runs the table for at least one second and stops it within two.
            assertTrue(stoppedAfter + " ms", stoppedAfter >= 1000 && stoppedAfter < 2000);
        }
        tapTable(0.5f, 0.3f);
        // A third shot, then a wait until one of the first two yellows is back while the table
        // still moves.
        waitFor("the other yellows are back", () -> ball(0) == 'C' || ball(1) == 'C');
        Thread moving = Play.renderView.renderThread;
        tapTable(0.5f, 0.3f); // the next shot while the table still moves
        // Checked right after the tap, so the tap itself must end the moving thread before it
        // returns.
        assertFalse(moving.isAlive()); // one loop draws the table
    }

    @Test
    public void pauseStopsTheTableWithoutCountingAndReplayStartsANewGame() throws Exception {
        play = startGame(1);
        tapTable(0.5f, 0.3f);
        SBall yellow = ((SBall[]) field("SBallObj"))[0];
        long launchedAt = yellow.getSBallLaunchTime();
        long gameStart = (long) field("timeBegin");

        // Pause and play share the bottom right spot; replay sits at the bottom left.
        tapTable(0.95f, 0.96f); // pause
        waitFor("table stops", this::tableStopped);
        int pausedAt = frames;
        Thread.sleep(1500);
        assertEquals(pausedAt, frames);
        tapTable(0.95f, 0.96f); // play

        // Resuming shifts the game start and the yellow's launch time by at least the pause, so
        // paused time is not counted and the ball still flies.
        assertTrue((long) field("timeBegin") - gameStart >= 1500);
        assertTrue(yellow.getSBallLaunchTime() - launchedAt >= 1500);
        assertEquals('F', yellow.getSBallState());
        waitFor("table goes on", () -> frames > pausedAt);

        Thread drawing = Play.renderView.renderThread;
        tapTable(0.05f, 0.96f); // replay
        // Replay ends the drawing thread before the tap returns and resets both scores and all 20
        // balls to 'C'.
        assertFalse(drawing.isAlive());
        assertEquals(0, (int) field("myPoints"));
        assertEquals(0, (int) field("yourPoints"));
        for (int i = 0; i < 20; i++) {
            assertEquals("ball " + i, 'C', ball(i));
        }
    }

    @Test
    public void leavingTheScreenStopsTheTableAndComingBackStartsItAgain() throws Exception {
        play = startGame(1);
        tapTable(0.5f, 0.3f);

        controller.pause();
        // Pausing the activity stops the table before pause returns.
        assertTrue(tableStopped());
        controller.resume();

        int resumedAt = frames;
        waitFor("table goes on", () -> frames > resumedAt);
    }

    @Test
    public void theRedBallBouncesOffACornerOnceUntilItIsClear() throws Exception {
        play = startGame(1);
        play.running = false;
        waitFor("table stops", this::tableStopped);
        PBall red = (PBall) field("PBallObj");
        // Half the width in ten-times pixel units beyond pDistance puts the ball inside the rails;
        // for example, a width of 480 adds 240.
        int clear = (int) field("pDistance") + MainActivity.width * 10 / 20;
        red.setPBallX(clear); // past the upper left corner line, inside the rails
        red.setPBallY((int) (0.1f * MainActivity.height * 10) + clear);
        red.setPBallVX(-20);
        red.setPBallVY(-10);
        // With the thread stopped, run is called on the test thread, and oneFrame ends it after a
        // single frame.
        oneFrame = true;

        for (int frame = 0; frame < 2; frame++) {
            play.running = true;
            Play.renderView.run();
            // The first frame turns (-20, -10) into (7, 14), and the second keeps it, so the
            // corner reflects the ball only once while the ball is still near it.
            assertEquals("frame " + frame, 7, red.getPBallVX());
            assertEquals("frame " + frame, 14, red.getPBallVY());
        }
    }

    @Test
    public void launchSoundFollowsItsOption() throws Exception {
        Options options = openFromMenu(Options.class, 0.5f, 0.04f);
        tap(content(options), 0.86f, 0.22f); // Launch of Balls: Off
        play = startGame(1);

        tapTable(0.5f, 0.3f);
        waitFor("a computer chute fires", PlayTest::computerBallFlies);
        Thread.sleep(300);
        // No launch sound plays for either the player's shot or the computer's, with 300 ms
        // allowed for a late one.
        assertEquals(0, launchSoundsPlayed());

        // The options screen is still live, and its toggle changes Options.sounds while the game
        // runs.
        tap(content(options), 0.86f, 0.22f); // On
        tapTable(0.5f, 0.3f);
        assertTrue(launchSoundsPlayed() > 0);
    }

    @Test
    public void leavingTheTableGoesWhereItsButtonsSay() {
        play = startGame(1);
        // In the top row, menu is at 0.15, options at 0.5 and the home exit at 0.8; each tap's
        // intent is read before the next tap.
        assertEquals(MainActivity.class.getName(), tapFor(play, 0.15f, 0.04f).getComponent().getClassName());
        assertEquals(Options.class.getName(), tapFor(play, 0.5f, 0.04f).getComponent().getClassName());
        assertTrue(isHome(tapFor(play, 0.8f, 0.04f)));
        assertTrue(play.isFinishing());

        play.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }
}
