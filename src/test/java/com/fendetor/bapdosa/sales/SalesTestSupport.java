package com.fendetor.bapdosa.sales;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TradeServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: takes table orders in OrderFA and settles them in the calc screen, as a user does
 * from PosA, so that the sales screens have trades to show. Menus are named with the tab of the
 * order screen they are on: 0 요리 (마늘삼겹살 10,000), 1 식사 (차돌된장찌개 6,000), 2 주류
 * (설악주 4,000), 3 음료 (탄산소다 2,000).
 */
public final class SalesTestSupport {

    /**
     * menuGrid picks the order screen's tab from these names.
     */
    public static final String PORK = "마늘삼겹살(샘플)";
    public static final String STEW = "차돌된장찌개(샘플)";
    public static final String LIQUOR = "설악주(샘플)";
    public static final String SODA = "탄산소다(샘플)";

    private SalesTestSupport() {
    }

    /** Orders the menus at the table (grid position) and pays the bill in cash or by card. */
    public static void orderAndPay(Activity pos, int table, boolean cash, String... menus) {
        // Robolectric starts no activity by itself, so each screen is built from the intent its
        // caller started.
        Intent toOrder = openTable(pos, table);
        Activity order = AppStart.open(toOrder);
        tapMenus(order, menus);
        order.findViewById(R.id.btn_calc).performClick();
        idle();
        Intent toCalc = shadowOf(order).getNextStartedActivity();
        Activity calc = AppStart.open(toCalc);
        // The calc screen proposes card for the whole bill 200 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        if (cash) {
            calc.findViewById(R.id.cash).performClick();
        }
        calc.findViewById(R.id.btn_ok).performClick();
        idle();
        // Results are handed back by hand, calc to order first, so the order screen has handled
        // its result before its own goes to PosA.
        shadowOf(order).receiveResult(toCalc, shadowOf(calc).getResultCode(), shadowOf(calc).getResultIntent());
        idle();
        shadowOf(pos).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        idle();
    }

    /** Orders the menus at the table and saves the order unpaid. */
    public static void orderAndSave(Activity pos, int table, String... menus) {
        Intent toOrder = openTable(pos, table);
        Activity order = AppStart.open(toOrder);
        tapMenus(order, menus);
        order.findViewById(R.id.btn_save).performClick();
        idle();
        shadowOf(pos).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        idle();
    }

    /**
     * Moves today's order of the table to the sales day of the given time, created at that time,
     * as if it had been taken then.
     */
    public static void moveOrder(int tableNo, Calendar created) {
        // Only trades of the current sales date are searched. Every order of the table is moved,
        // and trades without a table order are skipped.
        for (TradeVO trade : new TradeServiceImpl().selectByDateAllSales(Utils.getCurrentSalesDate())) {
            TableOrderEntity order = trade.getTableOrderEntity();
            if (order != null && order.getTableNo() == tableNo) {
                // Both the sales date and the creation time change, so day lists, comparisons and
                // hourly rows all follow the new time.
                order.setSalesDate(Utils.getSalesDate(created));
                order.setCreationDate(created.getTime());
                new TableOrderServiceImpl().update(order);
            }
        }
    }

    /** Start of the sales day the given number of days before today's. */
    public static Calendar salesDayStart(int daysBack) {
        Calendar day = Utils.fixStartSalesDateCalendar(Calendar.getInstance());
        // Clearing milliseconds keeps the current time's leftover milliseconds out of times built
        // on this start.
        day.set(Calendar.MILLISECOND, 0);
        // Calendar.add on DATE keeps the time of day.
        day.add(Calendar.DATE, -daysBack);
        return day;
    }

    /** Text of the screen's view with the id, outside its lists (whose rows reuse the ids). */
    public static String text(Activity activity, int id) {
        // Throws NullPointerException when no view with the id exists outside lists.
        return ((TextView) find(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // AdapterViews are not entered, so views in list rows that reuse the id never match.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row view the list's adapter makes for the position. */
    public static View row(AdapterView<?> list, int position) {
        // With no convert view, each call builds a new view that is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent openTable(Activity pos, int table) {
        AdapterView<?> tables = (AdapterView<?>) pos.findViewById(R.id.pos_main_middle_grid);
        // The grid position also serves as the item id.
        tables.performItemClick(row(tables, table), table, table);
        // A single tap opens the order once the double-tap time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(pos).getNextStartedActivity();
    }

    /** The order screen's menu grid that holds the menu, its tab picked. */
    public static AdapterView<?> menuGrid(Activity order, String name) {
        // Any name other than the first three goes to tab 3.
        int tab = name.equals(PORK) ? 0 : name.equals(STEW) ? 1 : name.equals(LIQUOR) ? 2 : 3;
        SingleTabWidget tabs = (SingleTabWidget) order.findViewById(R.id.bottom_tabs);
        tabs.getChildTabViewAt(tab).performClick();
        idle();
        // Only a shown grid that holds the menu counts, since the grids of other tabs share the id
        // grid_menu.
        AdapterView<?> grid = findMenuGrid(order.getWindow().getDecorView(), name);
        assertNotNull("menu " + name, grid);
        return grid;
    }

    private static void tapMenus(Activity order, String... menus) {
        for (String name : menus) {
            AdapterView<?> grid = menuGrid(order, name);
            // Each tap orders one more, so a name listed twice is ordered twice.
            grid.performItemClick(row(grid, position(grid.getAdapter(), name)), position(grid.getAdapter(), name), 0);
            idle();
        }
    }

    public static int position(Adapter adapter, String name) {
        // Returns -1 when the adapter is null or holds no MenuEntity of that name.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MenuEntity && name.equals(((MenuEntity) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static AdapterView<?> findMenuGrid(View view, String name) {
        if (view.getId() == R.id.grid_menu && view.isShown() && position(((AdapterView<?>) view).getAdapter(), name) >= 0) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = findMenuGrid(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
