package com.fendetor.bapdosa.reservation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.services.impl.Reserv2ServiceImpl;
import com.fendetor.bapdosa.reservation.dialog.CustomerSelectFD;
import com.fendetor.bapdosa.reservation.dialog.NewReservServingFD;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the reservation screens as a user works them, from PosA's 예약 button to the day
 * screen, and what the database then holds.
 */
final class ResvSteps {

    private ResvSteps() {
    }

    /** Runs the main looper past the grids' 300 ms double-tap wait. */
    static void idle() {
        // Robolectric runs only tasks due within the window given, so 400 ms clears the 300 ms
        // wait with room to spare. A window under 300 ms would leave a tap pending when the next
        // step reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Picks the reservation mode (CC00003100) as the app does: the toolbar's settings button, the
     * reservation mode panel and one of its radios, then back to the screen.
     */
    static void chooseMode(Activity screen, int radio) {
        click(screen, R.id.btn_setting);
        Intent toSetting = shadowOf(screen).getNextStartedActivity();
        Activity setting = AppStart.open(toSetting);
        click(setting, R.id.setting_reserv_mode);
        click(setting, radio);
        click(setting, R.id.btn_home);
        // Robolectric does not hand the settings screen's result back by itself. Without this call
        // the screen never learns the new mode.
        shadowOf(screen).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        idle();
    }

    /** PosA's 예약 button opens the calendar. */
    static ReservMainA calendar(Activity pos) {
        pos.findViewById(R.id.btn_reserv).performClick();
        idle();
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    /** A day cell of the shown month opens that day's reservation screen. */
    static ReservManageA day(ReservMainA calendar, int day) {
        AdapterView<?> grid = (AdapterView<?>) calendar.findViewById(R.id.reserv_main_grid);
        // Day d sits at position d - 1, so this assumes the grid starts with day 1 at position 0
        // (day 15 taps position 14). The tapped view is null, so the listener may use only the
        // position.
        grid.performItemClick(null, day - 1, day - 1);
        idle();
        // getNextStartedActivity consumes the intent. A second call gets the next one, or null.
        return AppStart.open(shadowOf(calendar).getNextStartedActivity());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the cell at the position of the bottom grid shown now (tables or menus). */
    static void tapBottom(Activity manage, int position) {
        AdapterView<?> grid = (AdapterView<?>) manage.findViewById(R.id.reserv_manage_normal_grid_bottom);
        grid.performItemClick(null, position, position);
        idle();
    }

    /** Fills the name, picks the tables (0-based numbers) and saves; the time stays as set. */
    static void book(Activity manage, String name, int... tables) {
        type(manage, R.id.reserv_edit_name, name);
        // Tapping the table label switches the bottom grid to tables, so the positions tapped next
        // are table numbers.
        click(manage, R.id.reserv_lable_table_name);
        for (int table : tables) {
            tapBottom(manage, table);
        }
        click(manage, R.id.reserv_btn_save);
    }

    /** Text of the alert shown last. */
    static String alert() {
        // This is null when no dialog has been shown, and the cast below then fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the alert shown last with its positive button. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The reservations kept in the database (not deleted), by time. */
    static List<Reserv2Entity> stored() {
        // The upper bound is Long.MAX_VALUE / 4 ms, about 73 million years after 1970, so every
        // test date falls inside.
        return new Reserv2ServiceImpl().selectAllByLimit(new Date(0), new Date(Long.MAX_VALUE / 4), false, 0);
    }

    /**
     * Taps + (or - when less) on the menu's row of the bottom menu grid, after picking the tab
     * that lists it.
     */
    static void changeMenu(Activity manage, String menu, boolean more) {
        TabWidget tabs = (TabWidget) manage.findViewById(R.id.bottom_tabs);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            // A tab has to be clicked and the looper idled before the grid lists that tab's menus.
            // The first tab whose grid holds the name wins.
            tabs.getChildTabViewAt(tab).performClick();
            idle();
            AdapterView<?> grid = (AdapterView<?>) manage.findViewById(R.id.reserv_manage_normal_grid_bottom);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (menu.equals(((ReservOrderDetailEntity) grid.getAdapter().getItem(i)).getMenu().getName())) {
                    // getChildAt counts laid-out children, not adapter positions. The two agree
                    // only while the grid shows its first row unscrolled.
                    grid.getChildAt(i).findViewById(more ? R.id.reserv_img_hour_increase : R.id.reserv_img_hour_decrease).performClick();
                    idle();
                    return;
                }
            }
        }
        // This is reached only when no tab lists the menu.
        throw new AssertionError("no menu " + menu);
    }

    /** The add cell (first) of the serving staff grid opens the new-staff dialog, saved as typed. */
    static NewReservServingFD addStaff(ReservManageA manage, String name) {
        ((AdapterView<?>) manage.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        idle();
        // The new-staff dialog hangs under the bottom fragment's child manager, not the
        // activity's, with the tag "dialog".
        Fragment grid = manage.getSupportFragmentManager().findFragmentById(R.id.reserv_table_manage_layout_bottom);
        NewReservServingFD dialog = (NewReservServingFD) grid.getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.edit_name)).setText(name);
        dialog.getView().findViewById(R.id.btn_save).performClick();
        idle();
        // The dialog is returned so the caller can check it after the save.
        return dialog;
    }

    /** Takes an order of the first menu shown at the table and saves it, from PosA's board. */
    static void orderAt(Activity pos, int table) {
        AdapterView<?> board = (AdapterView<?>) pos.findViewById(R.id.pos_main_middle_grid);
        // On PosA's board a position is a table number.
        board.performItemClick(null, table, table);
        idle();
        Intent toOrder = shadowOf(pos).getNextStartedActivity();
        Activity order = AppStart.open(toOrder);
        // The order screen holds one grid_menu per menu page, so findViewById could return a
        // hidden one. Only the shown grid with items is tapped.
        AdapterView<?> menus = shownMenuGrid(order.getWindow().getDecorView());
        menus.performItemClick(null, 0, 0);
        click(order, R.id.btn_save);
        shadowOf(pos).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        idle();
    }

    private static AdapterView<?> shownMenuGrid(View view) {
        if (view.getId() == R.id.grid_menu && view.isShown() && ((AdapterView<?>) view).getCount() > 0) {
            return (AdapterView<?>) view;
        }
        // The search is depth-first, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = shownMenuGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null means no shown grid has items; orderAt then fails on its tap.
        return null;
    }

    /** The search button lists the phone numbers known for the typed name; the row is picked. */
    static void pickCustomer(ReservManageA manage, String name, int row) {
        type(manage, R.id.reserv_edit_name, name);
        click(manage, R.id.reserv_btn_search);
        // The customer list is shown from the activity's own fragment manager with the tag
        // "dialog".
        CustomerSelectFD dialog = (CustomerSelectFD) manage.getSupportFragmentManager().findFragmentByTag("dialog");
        ViewGroup rows = (ViewGroup) dialog.getView().findViewById(R.id.reserv_container);
        // The name label of the row is what picks that customer.
        rows.getChildAt(row).findViewById(R.id.reserv_label_name).performClick();
        idle();
    }
}
