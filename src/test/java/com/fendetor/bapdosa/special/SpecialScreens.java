package com.fendetor.bapdosa.special;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the special-function jobs: takes orders through the order screen and opens a
 * special-menu item, as the owner does from PosA.
 */
final class SpecialScreens {

    private SpecialScreens() {
    }

    /**
     * Runs the tasks queued on the main looper, so that work a click posts has happened before the
     * next step reads the screen or the database.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a table on PosA, taps the first menus of the order screen and saves. */
    static void order(Activity pos, int table, int... menus) {
        GridView grid = (GridView) pos.findViewById(R.id.pos_main_middle_grid);
        // The table is passed as both position and id, and the view is null, which works only
        // while the listener ignores its view argument.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, table, table);
        // getNextStartedActivity removes the intent from PosA's queue, so each started screen can
        // be fetched only once.
        Intent started = shadowOf(pos).getNextStartedActivity();
        Activity order = AppStart.open(started);
        GridView menuGrid = (GridView) order.findViewById(R.id.grid_menu);
        for (int m : menus) {
            // Menus are grid positions, and a repeated position taps that menu again: order(pos,
            // 2, 0, 0) orders menu 0 twice.
            menuGrid.performItemClick(null, m, m);
            idle();
        }
        order.findViewById(R.id.btn_save).performClick();
        idle();
        // The intent that started the order screen is passed on, so PosA can match the result to
        // its request.
        back(pos, started, order);
    }

    /** Picks the item with this label in PosA's special menu and returns the screen it opens. */
    static Activity special(Activity pos, String label) {
        pos.findViewById(R.id.btn_special).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int item = 0;
        // Nothing bounds this loop; it stops only on an exact match of the label.
        while (!label.equals(list.getAdapter().getItem(item).toString())) {
            item++;
        }
        list.performItemClick(null, item, item);
        idle();
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** Opens the settings screen from PosA's toolbar. */
    static Activity settings(Activity pos) {
        pos.findViewById(R.id.btn_setting).performClick();
        idle();
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** Types into a field of a screen. */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands a finished screen's result back to PosA, which reloads tables and orders. */
    static void back(Activity pos, Activity screen) {
        // For screens from special() or settings(); order() keeps the started intent itself.
        back(pos, screen.getIntent(), screen);
    }

    static void back(Activity pos, Intent started, Activity screen) {
        // The code and data are read from the finished screen, so it must call setResult before
        // this, or PosA gets RESULT_CANCELED with no data.
        shadowOf(pos).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Answers the latest alert dialog with one of its buttons (AlertDialog.BUTTON_*). */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The message of the latest alert dialog. */
    static String alert() {
        // android.R.id.message is the TextView that shows an AlertDialog's message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps grid cells of a special screen's table grid. */
    static void tap(Activity screen, int... tables) {
        GridView grid = (GridView) screen.findViewById(R.id.tableGridView);
        for (int t : tables) {
            // Cells are numbered as in order(): the position is the table number, counted from 0.
            grid.performItemClick(null, t, t);
            idle();
        }
    }

    /** Today's open orders in the database, by table number. */
    static Map<Integer, TableOrderEntity> openOrders() {
        // The sales date is used as both start and end, so orders from another sales date are left
        // out; the TreeMap keeps table numbers sorted.
        String today = Utils.getSalesDate(Calendar.getInstance());
        Map<Integer, TableOrderEntity> map = new TreeMap<>();
        for (TableOrderEntity o : new TableOrderServiceImpl().selectPosMainListByDoing(today, today)) {
            map.put(o.getTableNo(), o);
        }
        return map;
    }
}
