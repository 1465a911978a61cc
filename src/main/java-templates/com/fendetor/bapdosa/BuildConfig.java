package com.fendetor.bapdosa;

/**
 * Build constants, filled in by Maven from -Dflavor (default store).
 */
public final class BuildConfig {
    public static final String FLAVOR = "${flavor}";
    public static final boolean DEBUG = false;
}
