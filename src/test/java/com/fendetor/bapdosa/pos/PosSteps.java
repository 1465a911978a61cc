package com.fendetor.bapdosa.pos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.pos.activity.PosA;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps for the POS jobs: what a user does on PosA, the order screen and the calc screen.
 */
public final class PosSteps {

    public static final String PORK = "마늘삼겹살(샘플)";      // sample menu, 10,000
    public static final String STEW = "차돌된장찌개(샘플)";    // sample menu, 6,000

    private PosSteps() {
    }

    /**
     * Robolectric's main looper is paused: posted and delayed tasks run only when its clock is
     * moved on. That is why each step idles after it acts.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The app's start. The table count a build installs comes from a static that PosA sets, and
     * statics outlive Robolectric's per-test reset: it is put back to a new process's value, so an
     * earlier test of another flavour does not shrink this hall.
     */
    public static PosA start() throws InterruptedException {
        Preference.MAX_ORDER_TABLE_COUNT = 60;
        return (PosA) AppStart.toPosA();
    }

    /** Opens the activity the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return AppStart.open(intent);
    }

    /** Delivers a finished screen's result to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        // Only a screen that called finish() has a result to hand back, so this fails fast
        // otherwise.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Gives the work the parent posts on receiving the result time to run.
        idle(10);
    }

    public static GridView grid(Activity pos) {
        return (GridView) pos.findViewById(R.id.pos_main_middle_grid);
    }

    /** A single tap on a table of PosA; the order screen opens after the double-tap window. */
    public static <T extends Activity> T tapTable(PosA pos, int table) {
        // 350 ms outlasts the double-tap window. With less, the order screen has not started yet
        // and next() fails.
        grid(pos).performItemClick(null, table, table);
        idle(350);
        return next(pos);
    }

    /** Takes an order at a table: tap, pick the menus, save, back on PosA. */
    public static void order(PosA pos, int table, String... menus) {
        Activity order = tapTable(pos, table);
        for (String m : menus) {
            pick(order, m);
        }
        click(order, R.id.btn_save);
        returnTo(pos, order);
    }

    /** Goes from the order screen to its calc screen, whose listeners attach after 200 ms. */
    public static Activity toCalc(Activity order) {
        click(order, R.id.btn_calc);
        Activity calc = next(order);
        // This lets the 200 ms delay pass; a click before it finds no listener.
        idle(250);
        return calc;
    }

    /** Confirms a calc screen and hands the results back through the order screen to PosA. */
    public static void pay(PosA pos, Activity order, Activity calc) {
        click(calc, R.id.btn_ok);
        returnTo(order, calc);
        returnTo(pos, order);
    }

    /** Settles a table's open order with the calc screen's default: card for the whole bill. */
    public static void settle(PosA pos, int table) {
        Activity order = tapTable(pos, table);
        pay(pos, order, toCalc(order));
    }

    /** Picks an item of PosA's special menu; returns the intent it started. */
    public static Intent special(PosA pos, int item) {
        click(pos, R.id.btn_special);
        choose(item);
        Intent started = shadowOf(pos).getNextStartedActivity();
        assertNotNull("special item " + item + " opened nothing", started);
        return started;
    }

    /** Picks a menu on the order screen's menu pages (the current page or its neighbour). */
    public static void pick(Activity order, String menuName) {
        // Searches the whole window, because each menu page is its own grid_menu grid.
        GridView g = menuGrid(order.getWindow().getDecorView(), menuName);
        assertNotNull("menu not on screen: " + menuName, g);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (menuName.equals(((MenuEntity) g.getAdapter().getItem(i)).getName())) {
                // Every item with the name is clicked, so a name listed twice on one page is
                // ordered twice.
                g.performItemClick(null, i, i);
            }
        }
        idle(10);
    }

    private static GridView menuGrid(View v, String menuName) {
        // The search is depth-first and returns the first grid holding the name. It returns null
        // when no attached page holds it.
        if (v.getId() == R.id.grid_menu) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                if (menuName.equals(((MenuEntity) g.getAdapter().getItem(i)).getName())) {
                    return g;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = menuGrid(((ViewGroup) v).getChildAt(i), menuName);
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** Selects a row of the order list as a tap does. */
    public static void selectRow(Activity a, int position) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.listView);
        // Passes a real row view, as a tap does, so a listener that reads the view still works.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    public static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
        idle(10);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text a view of a table's cell on PosA's board shows. */
    public static String cell(PosA pos, int table, int id) {
        // Builds a fresh cell for the adapter position, so it works outside the visible rows. With
        // the orders-only toggle on, the position is not the table number.
        View cell = grid(pos).getAdapter().getView(table, null, grid(pos));
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown with the tag "dialog" by an activity or a fragment. */
    public static DialogFragment dialog(Object host) {
        // Idles first so a pending fragment commit has attached the dialog.
        idle(10);
        Fragment f = host instanceof Fragment
                ? ((Fragment) host).getChildFragmentManager().findFragmentByTag("dialog")
                : ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue("no dialog", f instanceof DialogFragment && f.isAdded());
        return (DialogFragment) f;
    }

    public static void clickIn(DialogFragment d, int id) {
        d.getView().findViewById(id).performClick();
        idle(10);
    }

    public static AlertDialog alert() {
        idle(10);
        // The latest dialog must be an appcompat AlertDialog; any other kind fails the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the latest AlertDialog with one of its buttons (DialogInterface.BUTTON_*). */
    public static void answer(int which) {
        alert().getButton(which).performClick();
        idle(10);
    }

    /** Picks an item of the latest AlertDialog's list. */
    public static void choose(int position) {
        ListView lv = alert().getListView();
        // Passes the row's view for the position, as a real tap does.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle(10);
    }

    /** A menu of the database by name. */
    public static MenuEntity menu(String name) {
        for (MenuEntity m : new MenuServiceImpl().selectAllList()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        // An unknown name fails the test at once.
        throw new AssertionError(name);
    }

    /** Today's orders in the database. */
    public static List<TableOrderEntity> today() {
        return new TableOrderServiceImpl().selectListByDate(Utils.getSalesDate(Calendar.getInstance()));
    }

    /** Today's order at a table (the last one listed), paid or not. */
    public static TableOrderEntity orderAt(int table) {
        TableOrderEntity found = null;
        // Later entries replace earlier ones, so the last order listed for the table is returned.
        for (TableOrderEntity o : today()) {
            if (o.getTableNo() == table) {
                found = o;
            }
        }
        assertNotNull("no order at table " + table, found);
        return found;
    }
}
