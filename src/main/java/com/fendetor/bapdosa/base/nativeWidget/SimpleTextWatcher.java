package com.fendetor.bapdosa.base.nativeWidget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only reports the finished change, to the callback given at construction.
 */
public class SimpleTextWatcher implements TextWatcher {

    /**
     * Receives the text after each change.
     */
    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    /**
     * Called without a null check, so it must be given.
     */
    private final AfterTextChanged afterTextChanged;

    public SimpleTextWatcher(AfterTextChanged afterTextChanged) {
        this.afterTextChanged = afterTextChanged;
    }

    /**
     * Left empty: callers only want the text after the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including each key typed.
        afterTextChanged.afterTextChanged(s);
    }
}
