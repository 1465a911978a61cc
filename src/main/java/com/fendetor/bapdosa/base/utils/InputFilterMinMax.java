/*
 * Accepts an edit in an Android text field only when the text it would produce parses as an
 * integer within the two bounds. Otherwise it drops the inserted text, and if that text parsed but
 * was out of range, it also tells the optional listener.
 */
package com.fendetor.bapdosa.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private int min;
    private int max;
    private InputFilterMinMaxListener listener;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Throws NumberFormatException at construction if either string is not an integer.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        try {
            // Builds the text the edit would produce: source replaces dest between dstart and
            // dend.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Reached on a parse failure or an out-of-range value; returning "" replaces the inserted
        // text with nothing, while returning null keeps the edit as typed.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds work in either order, so (10, 1) also accepts 5. With bounds 1 and 10 and the
        // field holding "1", typing "5" makes 15, which is rejected, and the listener receives (1,
        // 10, 15).
        boolean result = b > a ? c >= a && c <= b : c >= b && c <= a;
        if (!result && listener != null) {
            listener.onOutOfRange(min, max, c);
        }
        return result;
    }

    public void setListener(InputFilterMinMaxListener listener) {
        this.listener = listener;
    }

    public interface InputFilterMinMaxListener {
        void onOutOfRange(int min, int max, int value);
    }
}
