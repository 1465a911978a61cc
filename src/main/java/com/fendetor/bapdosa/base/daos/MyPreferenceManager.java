/*
 * Wrapper over the app's default SharedPreferences that stores the search mode as a numeric
 * string, the last deliverer and region number as strings, and two pause flags as booleans. Reads
 * return an empty string or false when a key is absent.
 */
package com.fendetor.bapdosa.base.daos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class MyPreferenceManager {
    private static final String KEY_PAUSE_USE_POINT = "KEY_PAUSE_USE_POINT";
    private static final String KEY_PAUSE_USE_DISCOUNT = "KEY_PAUSE_USE_DISCOUNT";

    private static final String SEARCH_BY = "searchBy";

    /**
     * Set by setContext, which the constructor calls, so every accessor can rely on it.
     */
    private SharedPreferences prefs;

    public void setContext(Context _context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(_context);
    }

    public MyPreferenceManager(Context _context) {
        setContext(_context);
    }

    /**
     * Clears every key in the default preferences file, not only the keys used here.
     */
    public void reset() {
        prefs.edit().clear().apply();
    }

    private void setKey(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void setKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private String getKey(String key) {
        return prefs.getString(key, "");
    }

    private boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }


    public void setSearchBy(final int searchKindFlag) {

        // The write runs on a new thread, so a getSearch call straight after may still read the
        // old value.
        new Thread(new Runnable() {

            @Override
            public void run() {
                setKey(SEARCH_BY, String.valueOf(searchKindFlag));
            }
        }).start();
    }

    public int getSearch() {
        String intvalueSearchBy = getKey(SEARCH_BY);
        // An empty value, or one whose first character is between 'A' and 'T', gives 0; otherwise
        // the text is parsed, so "2" gives 2.
        if (TextUtils.isEmpty(intvalueSearchBy) || (intvalueSearchBy.charAt(0) >= 'A' && intvalueSearchBy.charAt(0) <= 'T'))
            return 0;

        return Integer.parseInt(intvalueSearchBy);
    }


    public void setLastDeliverer(final String lastDeliverer) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                // This key differs from the one setLastDelivererId uses, so the two setters and
                // their getters form separate pairs.
                setKey("lastDrliver_id", lastDeliverer);

            }
        }).start();


    }

    public String getLastDeliverer() {
        return getKey("lastDrliver_id");
    }



    public String getLastDelivererId() {
        return getKey("last_deliverer_id");
    }
    public void setLastDelivererId(final String lastDeliverer) {

        // Unlike setLastDeliverer, this writes on the caller's thread.
        setKey("last_deliverer_id", lastDeliverer);

    }


    public void setLastRegionNumber(final String lastRegion) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                setKey("lastRegionPhoneNumber", lastRegion);
            }
        }).start();
    }

    public String getLastRegionNumber() {
        return getKey("lastRegionPhoneNumber");
    }


    public void setPauseUsePoint(boolean isPassed) {
        setKey(KEY_PAUSE_USE_POINT, isPassed);
    }

    public boolean getPauseUsePoint() {
        return getBoolean(KEY_PAUSE_USE_POINT);
    }

    public void setPauseUseDiscount(boolean isPassed) {
        setKey(KEY_PAUSE_USE_DISCOUNT, isPassed);
    }

    public boolean getPauseUseDiscount() {
        return getBoolean(KEY_PAUSE_USE_DISCOUNT);
    }
}
