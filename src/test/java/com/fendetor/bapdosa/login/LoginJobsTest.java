/*
 * Owner-side login test: LoginA is built with Robolectric's full lifecycle, the owner value is
 * typed into the first field, and the login button is checked to start PosA. The PosA opened from
 * that intent shows a grid of 60 table cells.
 */
package com.fendetor.bapdosa.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.pos.activity.PosA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 (owner part): LoginA, the second launcher, opens PosA from its owner tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void ownerTabOpensPosA() {
        // setup runs create, start and resume, so the views exist before text is typed.
        Activity login = Robolectric.buildActivity(LoginA.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_1)).setText("owner");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PosA.class.getName(), next.getComponent().getClassName());
        Activity pos = AppStart.open(next);
        // A fresh PosA grid has 60 table cells.
        assertEquals(60, ((GridView) pos.findViewById(R.id.pos_main_middle_grid)).getAdapter().getCount());
    }
}
