package com.fendetor.bapdosa.base.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.fendetor.bapdosa.R;

/**
 * AlertDialog.Builder that shows its dialog in the app's AlertDialogThemeSpecial style.
 */
public class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        // The theme wrapper styles only the dialogs this builder makes; the caller's context keeps
        // its own theme.
        super(new ContextThemeWrapper(context, R.style.AlertDialogThemeSpecial));
    }
}
