// Stand-in for com.fenvilia.util.BXLUtility, a class of the printer SDK that is missing from the
// tree. Written from its callers (the transports in com.fenvilia.connectivity, BitmapBuilder and
// ReadDataDispatchforBLE): byte-array copy, compare and search helpers.
package com.fenvilia.util;

import java.util.Arrays;

/**
 * Byte-array helpers.
 */
public class BXLUtility {

    /**
     * @return a new array holding src[from] up to, not including, src[to]
     */
    public static byte[] copyOfRange(byte[] src, int from, int to) {
        return Arrays.copyOfRange(src, from, to);
    }

    /**
     * @return whether both arrays hold at least length bytes and their first length bytes are equal
     */
    public static boolean equals(byte[] a, byte[] b, int length) {
        if (a.length < length || b.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return whether both arrays have the same length and the same bytes
     */
    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * @return the first index in [from, to) holding value, or -1
     */
    public static int linearSearch(byte[] data, int from, int to, byte value) {
        for (int i = from; i < to; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the first index in [from, to) where the whole pattern starts and ends before to, or -1
     */
    public static int linearSearch(byte[] data, int from, int to, byte[] pattern) {
        for (int i = from; i + pattern.length <= to; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
