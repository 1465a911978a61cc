package com.fendetor.bapdosa.customer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the customer and memo jobs: the taps a shop owner makes from PosA, and the
 * screens and dialogs they open.
 */
public final class JobScreens {

    private JobScreens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a grid's single tap through: PosA and GridViewDoubleTap wait 300 ms for a second tap. */
    public static void tapWait() {
        // 400 ms clears the 300 ms single-tap delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A customer as the shop has it before the job starts; credit and deposit in won. */
    public static String customer(String name, int credit, int deposit) {
        CustomerEntity c = new CustomerEntity();
        c.setName(name);
        c.setTotalCredit(credit);
        c.setTotalDeposit(deposit);
        // Returns whatever saveCustomer returns; the jobs here ignore it.
        return new SaveServiceImpl().saveCustomer(c);
    }

    /** Taps a table on PosA and returns the order screen it opens. */
    public static FragmentActivity table(Activity pos, int table) {
        GridView grid = (GridView) pos.findViewById(R.id.pos_main_middle_grid);
        // The table number serves as both the grid position and the id.
        grid.performItemClick(null, table, table);
        tapWait();
        // getNextStartedActivity removes the intent it returns, so each call yields the screen
        // started after the one before.
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** Picks an item of PosA's 부가기능 list and returns the screen it opens. */
    public static FragmentActivity special(Activity pos, int item) {
        pos.findViewById(R.id.btn_special).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Items in the dialog's list count from 0.
        list.performItemClick(list.getChildAt(item), item, item);
        idle();
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** Clicks a view and returns the screen it starts (for a result or not). */
    public static FragmentActivity click(Activity from, View button) {
        button.performClick();
        idle();
        // peek leaves the intent queued, unlike table and special.
        return AppStart.open(shadowOf(from).peekNextStartedActivity());
    }

    /** Position of the customer with this name in CustomerF's grid. */
    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((CustomerEntity) grid.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        // Fails the test and names the missing customer.
        throw new AssertionError("no customer " + name);
    }

    /** Taps the customer cell with this name in CustomerF's grid. */
    public static void pick(Activity screen, String name) {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        int i = position(grid, name);
        // The child index equals the adapter position only while the grid's first visible cell is
        // position 0.
        grid.performItemClick(grid.getChildAt(i), i, i);
        tapWait();
    }

    /** Taps 상세 on the customer cell with this name and returns the screen it opens. */
    public static FragmentActivity detail(Activity screen, String name) {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        return click(screen, grid.getChildAt(position(grid, name)).findViewById(R.id.layout_more));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void back(Activity caller, Activity screen) {
        // Robolectric does not deliver a finished screen's result by itself; the started intent
        // matches the caller's pending request.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The dialog fragment a fragment manager shows under the tag "dialog". */
    public static DialogFragment dialog(FragmentManager fm) {
        // Null when no dialog is shown; the tests use this to check that a dialog closed.
        return (DialogFragment) fm.findFragmentByTag("dialog");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the view's TextWatchers, so fields derived from the text, such as edit3 or the
     * suggestions, update at once.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
