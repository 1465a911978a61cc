package com.fendetor.bapdosa.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.impl.DeliveryOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the delivery jobs: opens the delivery screen from PosA and works its tabs, grids,
 * number pads and dialogs as the user does, and reads back what the database holds.
 */
public final class DeliveryScreens {

    /**
     * Sample menu names. order() treats PORK as category 0 and every other menu as category 1.
     */
    public static final String PORK = "마늘삼겹살(샘플)";
    public static final String STEW = "차돌된장찌개(샘플)";
    public static final String SAVED = "배달 주문이 저장되었습니다.";

    private DeliveryScreens() {
    }

    public static void idle() {
        // Runs every task already posted to the main looper, so each action's effects are visible
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run on, for screens that act after a delay. */
    public static void idle(long millis) {
        // Moves the looper's clock ahead as well, releasing tasks posted with a delay up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app and taps 배달 on PosA; returns the delivery screen on its order tab. */
    public static FragmentActivity toDelivery() throws InterruptedException {
        Activity pos = AppStart.toPosA();
        click(pos.getWindow().getDecorView(), R.id.btn_delivery);
        // The delivery screen is the activity that tapping 배달 asked to start.
        return AppStart.open(shadowOf(pos).getNextStartedActivity());
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(root(a), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** Taps a tab of the first SingleTabWidget with this id under root. */
    public static void tab(View root, int tabsId, int index) {
        ((SingleTabWidget) root.findViewById(tabsId)).getChildTabViewAt(index).performClick();
        idle();
    }

    public static void tab(Activity a, int tabsId, int index) {
        tab(root(a), tabsId, index);
    }

    /** The area under the order's tabs where the menu, search or deliverer board is shown. */
    public static View workArea(Activity d) {
        return d.findViewById(R.id.workArea);
    }

    /**
     * Taps an item of a grid or list, then waits the half second for which the search grids drop
     * their listener after an action cell.
     */
    public static void cell(View root, int id, int position) {
        AdapterView<?> grid = (AdapterView<?>) root.findViewById(id);
        // Tapped with no item view, and the position doubles as the id.
        grid.performItemClick(null, position, position);
        // 600 ms clears the half-second pause with some margin.
        idle(600);
    }

    public static Object item(View root, int id, int position) {
        return ((AdapterView<?>) root.findViewById(id)).getAdapter().getItem(position);
    }

    public static int count(View root, int id) {
        return ((AdapterView<?>) root.findViewById(id)).getAdapter().getCount();
    }

    /** Touches a view: a down and an up at the given times after now. */
    public static void touch(View v, long... times) {
        // Every event shares the start time t. Even indices are downs and odd indices are ups, all
        // at (1,1). So 0,10 is one tap, and 0,50,150,200 is two taps.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < times.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + times[i],
                    i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0));
        }
        idle();
    }

    /** Presses keys of a number pad, which acts on touch rather than click. */
    public static void keys(View pad, String keys) {
        for (char c : keys.toCharArray()) {
            // Keys are found by resource name: '7' → keypad_7, '-' → keypad_minus.
            String name = c == '-' ? "keypad_minus" : "keypad_" + c;
            touch(pad.findViewById(pad.getResources().getIdentifier(name, "id", pad.getContext().getPackageName())), 0, 10);
        }
    }

    /** On the order tab, opens the menu board at a category and taps the menu of that name. */
    public static void menu(Activity d, int category, String name) {
        // The order screen and the menu board each have a bottom_tabs widget. The activity's
        // widget is tapped first, then the one inside workArea.
        tab(d, R.id.bottom_tabs, 0);
        tab(workArea(d), R.id.bottom_tabs, category);
        ViewGroup pager = (ViewGroup) workArea(d).findViewById(R.id.pager_menu);
        // Menus are spread over pager pages, so every page's grid is searched.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_menu);
            for (int m = 0; m < grid.getAdapter().getCount(); m++) {
                if (name.equals(((MenuEntity) grid.getAdapter().getItem(m)).getName())) {
                    grid.performItemClick(null, m, m);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /**
     * Takes an order on the order tab: the menus, then the sample building 힐링 on the customer
     * board and the hosu's cell there, or a new hosu typed on the pad (a new customer, after the
     * same-address popup if one shows); saves and confirms.
     */
    public static void order(Activity d, String hosu, String... menus) {
        for (String m : menus) {
            menu(d, m.equals(PORK) ? 0 : 1, m);
        }
        // Customer board, building search, then cell 2, which is the building 힐링.
        tab(d, R.id.bottom_tabs, 1);
        tab(d, R.id.search_tab, 0);
        cell(workArea(d), R.id.gridView, 2);
        String typed = hosu;
        // Hosu cells start at position 2. An existing hosu is tapped, and nothing is typed on the
        // pad.
        for (int i = 2; i < count(workArea(d), R.id.gridView); i++) {
            if (hosu.equals(((HosuVO) item(workArea(d), R.id.gridView, i)).getHosu())) {
                cell(workArea(d), R.id.gridView, i);
                typed = "";
                break;
            }
        }
        keys(workArea(d).findViewById(R.id.num_pad), typed);
        click(d, R.id.btn_save);
        // Any other dialog here is the same-address popup, whose save confirms the new customer.
        if (!SAVED.equals(alertMessage())) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
            idle();
        }
        // Dismisses the saved alert.
        ok();
    }

    /** Fills and saves the deliverer dialog a screen has open. */
    public static void newDeliverer(FragmentActivity a, String name, String... tel) {
        View v = dialog(a, "dialog").getView();
        type(v, R.id.edit_name, name);
        int[] ids = {R.id.edit_tel1, R.id.edit_tel2, R.id.edit_tel3};
        // Only the phone parts given are filled, and the rest keep what the dialog shows. More
        // than three parts would run past ids.
        for (int i = 0; i < tel.length; i++) {
            type(v, ids[i], tel[i]);
        }
        click(v, R.id.btn_save);
    }

    /** The message of the AlertDialog on screen, or null. */
    public static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is read. Null when it is not an AlertDialog or no longer
        // showing.
        if (!(d instanceof AlertDialog) || !d.isShowing()) {
            return null;
        }
        TextView message = (TextView) d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    public static void ok() {
        answer(Dialog.BUTTON_POSITIVE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity a screen started, opened as Android would. */
    public static <T extends Activity> T next(Activity a, Intent[] started) {
        // The intent is kept in started[0] so back() can answer that same request.
        started[0] = shadowOf(a).getNextStartedActivity();
        T opened = AppStart.open(started[0]);
        idle(300);
        return opened;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void back(Activity caller, Intent started, Activity screen) {
        // Robolectric does not deliver activity results on its own.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** A dialog fragment shown under this tag, searched through every fragment manager. */
    public static DialogFragment dialog(FragmentActivity a, String tag) {
        return find(a.getSupportFragmentManager(), tag);
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // Only added fragments count. A dismissed dialog is therefore not found, which is what the
        // assertNull checks rely on.
        if (f instanceof DialogFragment && f.isAdded()) {
            return (DialogFragment) f;
        }
        // Searches child fragment managers depth first, since dialogs can be shown from nested
        // fragments.
        for (Fragment child : fm.getFragments()) {
            DialogFragment found = child != null && child.isAdded() ? find(child.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Today's delivery orders of every deliverer, newest first. */
    public static List<DelivOrderEntity> orders() {
        // The date is the sales date from Utils.getSalesDate, taken from today's calendar.
        return new DeliveryOrderServiceImpl().selectByDelivererOnDate(new DelivererEntity("all", "전체"),
                Utils.getSalesDate(Calendar.getInstance()), 0);
    }

    /** The stored customers of a name. */
    public static List<CustomerEntity> customers(String name) {
        try {
            // Matches the stored name exactly. A SQLException fails the test.
            return PosApplication.getApplicationComponent().getDatabaseHelper().getCustomerVOStringDao().queryForEq("name", name);
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }
}
