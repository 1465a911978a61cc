package com.fendetor.bapdosa.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * EditText holding a number, typed on the keyboard or on a NumberPad. Amounts are often entered
 * in thousands and may carry a decimal part, e.g. "1.5" for 1,500 won.
 */
public class EditDigits extends EditText {

    public EditDigits(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The number in the field; an empty field, or text that is not a number such as a lone ".",
     * counts as 0. Thousands separators are ignored.
     */
    public double getValue() {
        String text = getText().toString().replaceAll(",", "");
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // parseDouble also takes text such as "1e3" or "NaN", which come back as those numbers
            // rather than 0.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the value and puts the cursor after it, so further digits are appended.
     */
    public void setValue(int value) {
        setText(String.valueOf(value));
        setSelection(getText().length());
    }

    /**
     * Shows the value without trailing zeros: 1.50 shows as "1.5" and 2.0 as "2".
     */
    public void setValue(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 shows as "0.1" and not its
        // binary expansion. toPlainString keeps 1000 as "1000" where stripTrailingZeros alone
        // would print "1E+3". NaN or an infinity throws NumberFormatException here.
        setText(BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
        setSelection(getText().length());
    }

    public void clearText() {
        setText("");
    }

    /**
     * Takes the focus with the cursor at the end of the text, ready for input.
     */
    public void initRequestFocus() {
        requestFocus();
        setSelection(getText().length());
    }
}
