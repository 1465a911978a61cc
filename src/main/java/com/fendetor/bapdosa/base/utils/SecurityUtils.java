package com.fendetor.bapdosa.base.utils;

import java.util.UUID;

/**
 * Makes the String primary keys of the stored records.
 */
public class SecurityUtils {

    /**
     * A new random UUID, e.g. "3f2b8c1e-9d4a-4e7b-a1c2-5f6e7d8c9b0a"; unique without asking the
     * database.
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}
