/*
 * Holds app-wide state for a point-of-sale Android app that is built in several flavors. The
 * constructor maps a flavor string to a version constant kept in a static field. onCreate
 * publishes the instance as a static singleton, builds two dependency components, reads the tablet
 * flag and starts a shared Volley request queue. The static helpers then read the version to pick
 * labels, string resource ids and drawables for each version family: original, beauty, karaoke and
 * night bar. Run the constructor and then onCreate before any static getter that dereferences
 * posApplication, since that field is only assigned in onCreate.
 */
package com.fendetor.bapdosa.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.di.ModelComponent;
import com.fendetor.bapdosa.base.model.TradeVO;

import java.net.CookieHandler;
import java.net.CookieManager;

public class PosApplication {
    /**
     * Package-visible shared queue, assigned by initQueue during onCreate and null before that.
     */
    static RequestQueue mRequestQueue;
    /**
     * Static, so the version mapped by the most recently constructed instance is the one every
     * static helper sees; it stays null until a constructor maps a known flavor.
     */
    private static PosVersion POS_VERSION;
    /**
     * Assigned in onCreate rather than in the constructor, so getInst returns null between
     * construction and onCreate.
     */
    private static PosApplication posApplication;
    private final Application applicationContext;
    private String FLAVOR = "";
    private boolean isDebug;
    private boolean isTablet;
    private DisplayMetrics displayMetrics;
    private ApplicationComponent applicationComponent;
    private ModelComponent modelComponent;

    /**
     * Maps the flavor immediately, so getPosVersion and the static version checks work before
     * onCreate, while getters that go through posApplication do not.
     */
    public PosApplication(Application applicationContext, String flavor, boolean isDebug) {
        this.applicationContext = applicationContext;
        FLAVOR = flavor;
        this.isDebug = isDebug;

        flavorToVersion();
    }

    /**
     * Reads through the singleton, so this needs onCreate to have run.
     */
    public static Context getContext() {
        return posApplication.applicationContext;
    }

    /**
     * Compares the flavor exactly and case-sensitively against fourteen known names; for example
     * "gagenote_dev" selects POS_VERSION_ORIGINAL_GAGENOTE_DEV. A string matching none of them
     * leaves POS_VERSION as it was. The flavor must be non-null because equals is called on it.
     */
    private void flavorToVersion() {
        if (FLAVOR.equals("cafe")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_CAFE;
        } else if (FLAVOR.equals("store")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_STORE;
        } else if (FLAVOR.equals("eatout")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_EATOUT;
        } else if (FLAVOR.equals("data300")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_DATA_300;
        } else if (FLAVOR.equals("gagenote_cafe")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_CAFE;
        } else if (FLAVOR.equals("gagenote_store")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_STORE;
        } else if (FLAVOR.equals("gagenote_eatout")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_EATOUT;
        } else if (FLAVOR.equals("gagenote_dev")) {
            POS_VERSION = PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_DEV;
        } else if (FLAVOR.equals("pos_beauty_store")) {
            POS_VERSION = PosVersion.POS_VERSION_BEAUTY_STORE;
        } else if (FLAVOR.equals("gagenote_beauty_store")) {
            POS_VERSION = PosVersion.POS_VERSION_BEAUTY_GAGENOTE_STORE;
        } else if (FLAVOR.equals("pos_karaoke_store")) {
            POS_VERSION = PosVersion.POS_VERSION_KARAOKE_STORE;
        } else if (FLAVOR.equals("gagenote_karaoke_store")) {
            POS_VERSION = PosVersion.POS_VERSION_KARAOKE_GAGENOTE_STORE;
        } else if (FLAVOR.equals("pos_bar_store")) {
            POS_VERSION = PosVersion.POS_VERSION_NIGHT_BAR_STORE;
        } else if (FLAVOR.equals("gagenote_night_bar_store")) {
            POS_VERSION = PosVersion.POS_VERSION_NIGHT_BAR_GAGENOTE_STORE;
        }
    }

    public static PosApplication getInst() {
        return posApplication;
    }

    public boolean isTablet() {
        return isTablet;
    }

    /**
     * The component is built in onCreate; this reads it through the singleton.
     */
    public static ApplicationComponent getApplicationComponent() {
        return posApplication.applicationComponent;
    }

    public static ModelComponent getModelComponent() {
        return posApplication.modelComponent;
    }

    /**
     * posApplication is set first so the component initializers and any static getter reached from
     * them can find the instance. isTablet comes from a boolean resource that can differ by device
     * configuration. The queue is built last.
     */
    public void onCreate() {
        posApplication = this;
        applicationComponent = ApplicationComponent.Initializer.init(this);
        modelComponent = ModelComponent.Initializer.init();
        isTablet = applicationContext.getResources().getBoolean(R.bool.isTablet);
        initQueue();
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public String getString(int id) {
        return applicationContext.getResources().getString(id);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public float getDimension(int id) {
        return applicationContext.getResources().getDimension(id);
    }

    public String getFLAVOR() {
        return FLAVOR;
    }

    /**
     * Changes only the stored string; POS_VERSION keeps the value mapped in the constructor.
     */
    public void setFLAVOR(String FLAVOR) {
        this.FLAVOR = FLAVOR;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public PosVersion getPosVersion() {
        return POS_VERSION;
    }

    /**
     * Returns a display name for each version, and several versions share the same name. The
     * data-300 and dev versions add a parenthesised suffix, and the return after the switch covers
     * any version the cases do not list.
     */
    public static String getAppName() {
        switch (POS_VERSION) {
            case POS_VERSION_ORIGINAL_CAFE:
                return "가게포스-음식업";
            case POS_VERSION_ORIGINAL_STORE:
                return "가게포스-음식업";
            case POS_VERSION_ORIGINAL_EATOUT:
                return "가게포스-음식업";
            case POS_VERSION_ORIGINAL_DATA_300:
                return "가게포스-음식업(300)";
            case POS_VERSION_ORIGINAL_GAGENOTE_CAFE:
                return "가게포스-음식업";
            case POS_VERSION_ORIGINAL_GAGENOTE_STORE:
                return "가게포스-음식업";
            case POS_VERSION_ORIGINAL_GAGENOTE_DEV:
                return "가게포스-음식업(개발서버)";
            case POS_VERSION_ORIGINAL_GAGENOTE_EATOUT:
                return "가게포스-음식업";
            case POS_VERSION_BEAUTY_STORE:
                return "가게포스-미용업";
            case POS_VERSION_BEAUTY_GAGENOTE_STORE:
                return "가게포스-미용업";
            case POS_VERSION_KARAOKE_STORE:
                return "가게포스-노래연습장";
            case POS_VERSION_KARAOKE_GAGENOTE_STORE:
                return "가게포스-노래연습장";
            case POS_VERSION_NIGHT_BAR_STORE:
                return "가게포스-단란유흥주점";
            case POS_VERSION_NIGHT_BAR_GAGENOTE_STORE:
                return "가게포스-단란유흥주점";
        }
        return "가게포스";
    }

    /**
     * Uses case fall-through to group the versions under four category labels. The eight original
     * versions share one label, and the fallback after the switch returns that same label.
     */
    public static String getTypeName() {
        switch (POS_VERSION) {
            case POS_VERSION_ORIGINAL_CAFE:
            case POS_VERSION_ORIGINAL_STORE:
            case POS_VERSION_ORIGINAL_EATOUT:
            case POS_VERSION_ORIGINAL_DATA_300:
            case POS_VERSION_ORIGINAL_GAGENOTE_CAFE:
            case POS_VERSION_ORIGINAL_GAGENOTE_STORE:
            case POS_VERSION_ORIGINAL_GAGENOTE_DEV:
            case POS_VERSION_ORIGINAL_GAGENOTE_EATOUT:
                return "음식";
            case POS_VERSION_BEAUTY_STORE:
            case POS_VERSION_BEAUTY_GAGENOTE_STORE:
                return "미용";
            case POS_VERSION_KARAOKE_STORE:
            case POS_VERSION_KARAOKE_GAGENOTE_STORE:
                return "노래";
            case POS_VERSION_NIGHT_BAR_STORE:
            case POS_VERSION_NIGHT_BAR_GAGENOTE_STORE:
                return "단란";
        }
        return "음식";
    }

    /**
     * True for the eight original versions, including the data-300 and dev ones. Together with the
     * beauty, karaoke and night-bar checks, this splits the fourteen versions into disjoint
     * groups, so exactly one of the four is true for any mapped version.
     */
    public static boolean isPosVersion() {
        return (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_CAFE) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_STORE) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_EATOUT) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_DATA_300) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_CAFE) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_STORE) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_EATOUT) ||
                (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_GAGENOTE_DEV);
    }

    public static boolean isBeautyVersion() {
        return (POS_VERSION == PosVersion.POS_VERSION_BEAUTY_GAGENOTE_STORE) ||
                (POS_VERSION == PosVersion.POS_VERSION_BEAUTY_STORE);
    }

    public static boolean isKaraokeVersion() {
        return (POS_VERSION == PosVersion.POS_VERSION_KARAOKE_GAGENOTE_STORE) ||
                (POS_VERSION == PosVersion.POS_VERSION_KARAOKE_STORE);
    }

    public static boolean isNightBarVersion() {
        return (POS_VERSION == PosVersion.POS_VERSION_NIGHT_BAR_GAGENOTE_STORE) ||
                (POS_VERSION == PosVersion.POS_VERSION_NIGHT_BAR_STORE);
    }

    /**
     * Only the data-300 version matches here, and isPosVersion also counts it.
     */
    public static boolean isTestDataVerion() {
        return (POS_VERSION == PosVersion.POS_VERSION_ORIGINAL_DATA_300);
    }

    /**
     * Beauty versions get their own label; every other version, including an unset one, gets the
     * default.
     */
    public static int getStringReservServing() {
        if (isBeautyVersion()) {
            return R.string.reserv_insert_beautician;
        } else {
            return R.string.reserv_insert_serving;
        }
    }

    /**
     * Follows the same beauty-or-default split as getStringReservServing.
     */
    public static int getStringTableCount() {
        if (isBeautyVersion()) {
            return R.string.setting1_beauty;
        } else {
            return R.string.setting1;
        }
    }

    /**
     * Checks beauty, then karaoke, then night bar; the original versions fall through to the
     * default icon.
     */
    public static int getPosIcon() {
        if (isBeautyVersion()) {
            return R.drawable.beauty_icon;
        } else if (isKaraokeVersion()) {
            return R.drawable.karaoke_icon;
        } else if (isNightBarVersion()) {
            return R.drawable.nightbar_icon;
        } else {
            return R.drawable.pos_icon;
        }
    }

    /**
     * Makes a three-way choice: beauty gets the customer string, karaoke and night bar share the
     * stock string, and the rest get the delivery string.
     */
    public static int getStringDeliveryTab() {
        if (isBeautyVersion()) {
            return R.string.customer;
        } else {
            if (isKaraokeVersion() || isNightBarVersion()) {
                return R.string.pos_stock;
            }
            return R.string.deliv;
        }
    }

    /**
     * Uses the same three-way split as getStringDeliveryTab, so the tab's image and label stay
     * paired.
     */
    public static int getImageDeliveryTab() {
        if (isBeautyVersion()) {
            return R.drawable.p_beauty_icon;
        } else {
            if (isKaraokeVersion() || isNightBarVersion()) {
                return R.drawable.p_karaoke_nightbar_icon;
            }
            return R.drawable.p_icon02;
        }
    }

    /**
     * Only Takeout under a beauty version is relabelled with a fixed string. Every other case uses
     * the type's getSpan, so tradeType must be non-null on that path.
     */
    public static String getStringTradeType(TradeVO.Type tradeType) {
        if (tradeType == TradeVO.Type.Takeout && PosApplication.isBeautyVersion()) {
            return "상품판매";
        } else {
            return tradeType.getSpan();
        }
    }

    /**
     * Follows the same beauty-or-default split as the other string-id helpers.
     */
    public static int getStringTableConfirm() {
        if (isBeautyVersion()) {
            return R.string.confirm_table_count_beauty;
        } else {
            return R.string.confirm_table_count;
        }
    }

    /**
     * Builds a Volley queue backed by a 1 MB disk cache in the app's cache directory and an
     * HttpURLConnection-based stack. It is called once from onCreate, and each call replaces the
     * static queue.
     */
    private void initQueue() {
        // Instantiate the cache
        DiskBasedCache cache = new DiskBasedCache(applicationContext.getCacheDir(), 1024 * 1024); // 1MB cap

        // Set up the network to use HttpURLConnection as the HTTP client.
        BasicNetwork network = new BasicNetwork(new HurlStack());

        // Installs a process-wide default CookieManager, which HttpURLConnection consults. Cookies
        // from responses are therefore kept in memory and sent on later requests. Any default
        // handler set earlier is replaced.
        CookieHandler.setDefault(new CookieManager());
        // Instantiate the RequestQueue with the cache and network.
        mRequestQueue = new RequestQueue(cache, network);

        // Start the queue
        mRequestQueue.start();
    }

    /**
     * Returns null until onCreate has run initQueue.
     */
    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

}
