package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fendetor.bapdosa.base.activity.SplashA;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app's start as Android runs it (Robolectric has already created the manifest's
 * Application), from the launcher SplashA to the screen it opens.
 */
public final class AppStart {

    /**
     * Static helpers only; never instantiated.
     */
    private AppStart() {
    }

    /** Starts SplashA, waits for its database preparation and returns the PosA it opens. */
    public static Activity toPosA() throws InterruptedException {
        SplashA splash = Robolectric.buildActivity(SplashA.class).setup().get();
        // Stays null if SplashA never starts another activity; open() then fails on the null
        // intent.
        Intent next = null;
        // 600 rounds with a 50 ms sleep give SplashA about 30 s to finish its database
        // preparation.
        for (int i = 0; i < 600 && next == null; i++) {
            // Idle first so work posted to the main looper runs before checking for a started
            // activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        return open(next);
    }

    /** Starts the activity an intent names, as Android would, and returns it resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; the unchecked cast holds only if the
            // caller's T matches that class.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            // Runs what the activity posted during setup before handing it back.
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
