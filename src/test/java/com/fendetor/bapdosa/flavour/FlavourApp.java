package com.fendetor.bapdosa.flavour;

import android.app.Application;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.Preference;

/**
 * Test Applications that start the app in another flavour, as base.PosApp does with the build's
 * BuildConfig.FLAVOR: each builds the process-wide PosApplication with its flavour string.
 * Select one with {@code @Config(application = FlavourApp.Beauty.class)}.
 * <p>
 * Robolectric keeps the app's static fields from one test to the next, where Android would start
 * a new process: PosA leaves the flavour's table count (10 or 8) in
 * Preference.MAX_ORDER_TABLE_COUNT, from which a later food install would build its tables. So
 * each of these puts back, when Robolectric ends the test (onTerminate), the value it found.
 */
public final class FlavourApp {

    private FlavourApp() {
    }

    /** Starts the app with a flavour and restores the table count it found when the test ends. */
    private abstract static class Flavoured extends Application {
        /**
         * The table count found at start-up, restored when the test ends.
         */
        private int tableCount;

        abstract String flavor();

        @Override
        public void onCreate() {
            super.onCreate();
            // Read before PosApplication runs, so the value kept is the one the previous test
            // left.
            tableCount = Preference.MAX_ORDER_TABLE_COUNT;
            new PosApplication(this, flavor(), false).onCreate();
        }

        @Override
        public void onTerminate() {
            // Restored before the Application ends, so a food install in a later test builds its
            // tables from this value.
            Preference.MAX_ORDER_TABLE_COUNT = tableCount;
            super.onTerminate();
        }
    }

    /** The beauty build (pos_beauty_store). */
    public static class Beauty extends Flavoured {
        @Override
        String flavor() {
            return "pos_beauty_store";
        }
    }

    /** The karaoke build (pos_karaoke_store). */
    public static class Karaoke extends Flavoured {
        @Override
        String flavor() {
            return "pos_karaoke_store";
        }
    }

    /** The night-bar build (pos_bar_store). */
    public static class NightBar extends Flavoured {
        @Override
        String flavor() {
            return "pos_bar_store";
        }
    }
}
