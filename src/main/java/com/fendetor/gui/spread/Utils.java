package com.fendetor.gui.spread;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the spread views.
 */
class Utils
{
    /**
     * dp to pixels for the context's screen, e.g. 100 dp is 200 px at density 2.
     */
    static float dipToPixels(Context context, float dipValue)
    {
        // applyDimension scales by the display density, e.g. 100 dp at density 2 gives 200; the
        // result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
