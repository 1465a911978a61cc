package com.fendetor.bapdosa.pos;

import android.app.Activity;
import android.widget.GridView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The app's start: SplashA prepares the database and opens PosA, whose grid shows one cell per
 * table the settings hold (60 for a food shop until the count is changed).
 */
@RunWith(RobolectricTestRunner.class)
public class PosStartTest {

    @Test
    public void startShowsTableGridWithSettingsTableCount() throws Exception {
        // One order table per configured table: 60 rows in the database and one grid cell for
        // each.
        Activity pos = AppStart.toPosA();
        GridView grid = (GridView) pos.findViewById(R.id.pos_main_middle_grid);
        assertEquals(60, new OrderTableServiceImpl().selectList().size());
        assertEquals(60, grid.getAdapter().getCount());
    }
}
