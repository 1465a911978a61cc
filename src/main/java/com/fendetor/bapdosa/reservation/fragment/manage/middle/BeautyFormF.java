/*
 * Beauty variant of the serving luxury form: it keeps that form's layout and behaviour and only
 * changes the hint of the serving label.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fendetor.bapdosa.R;

public class BeautyFormF extends LxuryFormServF {
    public BeautyFormF() {
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void bindView(View view) {
        super.bindView(view);
        this.labelServing.setHint(R.string.beautician);
    }
}
