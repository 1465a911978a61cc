package com.fendetor.bapdosa.base.utils;

import java.util.Locale;
import java.util.UUID;

/**
 * Makes the String primary keys of the stored records.
 */
public class SecurityUtils {

    private static long lastMillis;

    /**
     * A new unique id that sorts in the order the ids were made (lists ordered by id show the newest
     * first when descending): the creation time in milliseconds, zero-padded and made strictly
     * increasing, then a random UUID, e.g. "001700000000000-3f2b8c1e-9d4a-4e7b-a1c2-5f6e7d8c9b0a".
     */
    public static synchronized String getUniqueId() {
        // If the clock repeats a millisecond or steps back, the last value plus one is used, so
        // prefixes stay distinct and increasing within this process.
        lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        return String.format(Locale.US, "%015d-%s", lastMillis, UUID.randomUUID());
    }
}
