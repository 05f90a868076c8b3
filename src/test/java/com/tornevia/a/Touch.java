package com.tornevia.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the menu as a new process would, taps screens at fractions of the display, and reads the
 * app's stored preferences.
 */
final class Touch {

    static MainActivity launchMenu() {
        // newLaunch makes the menu load the stored preferences as a fresh process would.
        MainActivity.newLaunch = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the menu at the given spot and opens the screen that the tap started. */
    static <T extends Activity> T openFromMenu(Class<T> screen, float fx, float fy) {
        return Robolectric.buildActivity(screen, tapFor(launchMenu(), fx, fy)).setup().get();
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, which opens the same files the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static View content(Activity activity) {
        // The first child of the content frame is the screen's own view, which handles taps.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(View view, float fx, float fy) {
        // Only ACTION_DOWN is sent, straight to the view's onTouchEvent. The fractions are scaled
        // by the display size held in MainActivity.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                fx * MainActivity.width, fy * MainActivity.height, 0));
    }

    /** Taps the activity's screen and returns the intent that the tap started, or null. */
    static Intent tapFor(Activity activity, float fx, float fy) {
        tap(content(activity), fx, fy);
        // getNextStartedActivity consumes the intent, so each tap's intent can be read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean isHome(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
    }
}
