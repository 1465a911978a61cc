package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;

/**
 * A table screen of the special menu (activity_request_fa): a table grid in fragment_holder1
 * beside the fragment in fragment_holder2 that acts on the picked tables.
 */
public abstract class AbstractTablePanesFA extends BaseFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies fragment_holder1 and fragment_holder2 for showPanes.
        setContentView(R.layout.activity_request_fa);
    }

    /**
     * Shows both panes in one transaction.
     */
    protected void showPanes(Fragment tableGridF, Fragment actionF) {
        // Both replaces commit together so the two panes appear at once. commit runs later, so
        // subclasses wire the fragments to each other before calling this.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder2, actionF)
                .replace(R.id.fragment_holder1, tableGridF)
                .commit();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    protected void bindView() {

    }
}
