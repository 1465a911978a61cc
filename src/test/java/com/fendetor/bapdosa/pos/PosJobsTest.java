/*
 * Robolectric tests drive PosA's table board through the PosSteps helpers: they start PosA, place
 * and settle orders on tables, and tap, double-tap or long-press board cells. They then check
 * board cells, the header totals, the screens that open and the stored orders. One test switches
 * the build flavour by re-creating PosApplication, and restores the static table count it may
 * change. The order screens that are started must be returned from with returnTo before the board
 * is read again.
 */
package com.fendetor.bapdosa.pos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Preference;
import com.fendetor.bapdosa.calc.activity.TableOrderCalcA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.order.activity.TakeoutOrderFA;
import com.fendetor.bapdosa.order.activity.TicketOrderFA;
import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.special.activity.BillCollectFA;
import com.fendetor.bapdosa.special.activity.DepositFA;
import com.fendetor.bapdosa.special.activity.LinkTableFA;
import com.fendetor.bapdosa.special.activity.MergeTableFA;
import com.fendetor.bapdosa.special.activity.MoveTableFA;
import com.fendetor.bapdosa.special.activity.RenameTableA;
import com.fendetor.bapdosa.special.activity.RoomCostSettingFA;
import com.fendetor.bapdosa.special.activity.SettingA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.fendetor.bapdosa.pos.PosSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3-J7: the jobs of PosA's table board (food build unless a test names another flavour).
 */
@RunWith(RobolectricTestRunner.class)
public class PosJobsTest {

    /** J3: open orders on the board, the header's all/paid sales and the orders-only toggle. */
    @Test
    public void boardShowsOpenOrdersTotalsAndOrderOnlyToggle() throws Exception {
        // With no open orders the orders-only toggle refuses: it shows a toast and stays
        // unchecked.
        PosA pos = start();
        CheckBox toggle = (CheckBox) pos.findViewById(R.id.toggle);
        toggle.performClick();
        assertEquals("현재 진행 중인 주문이 없습니다", ShadowToast.getTextOfLatestToast());
        assertFalse(toggle.isChecked());

        // Tables 2, 7 and 5 get orders, and table 5 is settled. With PORK at 10,000 and STEW at
        // 6,000, table 2 shows "20", in thousands.
        order(pos, 2, PORK, PORK);
        order(pos, 7, STEW);
        order(pos, 5, STEW);
        settle(pos, 5);
        assertEquals("20", cell(pos, 2, R.id.price));
        assertEquals("00:01", cell(pos, 2, R.id.elapsed_time));
        // A settled table's cell shows no price.
        assertEquals("", cell(pos, 5, R.id.price));
        // The header shows all sales over paid sales, in thousands: 20 + 6 + 6 = 32 over the 6 of
        // settled table 5.
        assertEquals("32/6", text(pos, R.id.amount));

        toggle.performClick();
        // With the toggle on, the grid lists only the two open tables, and position 0 now holds
        // table number 7; toggled off again, it lists all 60 tables.
        assertEquals(2, grid(pos).getAdapter().getCount());
        assertEquals(7, ((HallTableEntity) grid(pos).getAdapter().getItem(0)).getTableNo());
        assertEquals("6", cell(pos, 0, R.id.price));
        toggle.performClick();
        assertEquals(60, grid(pos).getAdapter().getCount());
    }

    /** J4: a tap opens the table's saved order; a table linked to another opens the master's. */
    @Test
    public void tapOpensOrderAndLinkedTableOpensItsMaster() throws Exception {
        PosA pos = start();
        order(pos, 3, PORK, STEW, PORK);
        Activity order = tapTable(pos, 3);
        // The order title is the table position plus one. The two PORKs share one row, so there
        // are 2 rows, and the total is 2 × 10,000 + 6,000 = 26,000.
        assertEquals("No. 4", text(order, R.id.txt_table_name));
        assertEquals(2, rows(order));
        assertEquals("26,000", text(order, R.id.order_price));
        click(order, R.id.btn_back);
        returnTo(pos, order);

        // Special menu item 2 is LinkTableFA in the food build. Positions 8 and 9 are picked and
        // linked, so cell 9 shows "(9)", and tapping it opens the order titled "No. 9", that is
        // position 8 plus one.
        Activity link = AppStart.open(special(pos, 2));
        GridView tables = (GridView) link.findViewById(R.id.tableGridView);
        tables.performItemClick(null, 8, 8);
        tables.performItemClick(null, 9, 9);
        click(link, R.id.btn_save);
        returnTo(pos, link);
        assertEquals("(9)", cell(pos, 9, R.id.status));
        Activity linked = tapTable(pos, 9);
        assertEquals("No. 9", text(linked, R.id.txt_table_name));
    }

    /**
     * J5: a double tap or long press on a table without an open order offers its previous order
     * of today (settle again, order again, delete); with none it opens a new order.
     */
    @Test
    public void previousOrderOfEmptyTableReorderedOrDeleted() throws Exception {
        PosA pos = start();
        // Two item clicks in a row act as a double tap; with no earlier order today, this opens a
        // new OrderFA.
        grid(pos).performItemClick(null, 4, 4);
        grid(pos).performItemClick(null, 4, 4);
        Activity first = next(pos);
        assertEquals(OrderFA.class, first.getClass());
        pick(first, PORK);
        pick(first, STEW);
        click(first, R.id.btn_save);
        returnTo(pos, first);
        settle(pos, 4);
        String orderId = orderAt(4).getId();

        grid(pos).performItemClick(null, 4, 4);
        grid(pos).performItemClick(null, 4, 4);
        // Choice 0 of the offer settles the previous order again, starting TableOrderCalcA with
        // its food total of 10,000 + 6,000.
        choose(0);
        Intent calc = shadowOf(pos).getNextStartedActivity();
        assertEquals(TableOrderCalcA.class.getName(), calc.getComponent().getClassName());
        assertEquals("16,000", text(AppStart.open(calc), R.id.food_price));

        grid(pos).getOnItemLongClickListener().onItemLongClick(grid(pos), null, 4, 4);
        // Choice 1 reorders: the new order starts with the previous order's 2 rows, and one more
        // PORK makes 26 on an unpaid order.
        choose(1);
        Activity reorder = next(pos);
        assertEquals(2, rows(reorder));
        pick(reorder, PORK);
        click(reorder, R.id.btn_save);
        returnTo(pos, reorder);
        assertFalse(orderAt(4).getIsPaid());
        assertEquals("26", cell(pos, 4, R.id.price));

        settle(pos, 4);
        grid(pos).getOnItemLongClickListener().onItemLongClick(grid(pos), null, 4, 4);
        choose(2);
        // Choice 2 asks before deleting: no keeps the order and yes marks it deleted.
        // selectForcedById still reads the order once it is deleted.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(new TableOrderServiceImpl().selectForcedById(orderId).getDeleted());
        grid(pos).getOnItemLongClickListener().onItemLongClick(grid(pos), null, 4, 4);
        choose(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new TableOrderServiceImpl().selectForcedById(orderId).getDeleted());
        assertEquals("0/0", text(pos, R.id.amount));
    }

    /**
     * Opens the special menu items in turn and checks that item i is the i-th class given and did
     * not finish at once. Each screen is finished before the next is opened.
     */
    private static void opensEach(PosA pos, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            Activity screen = AppStart.open(special(pos, i));
            assertEquals(screens[i], screen.getClass());
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
            screen.finish();
        }
    }

    /** J6: every item of the special menu opens its screen, in each build's own list. */
    @Test
    public void specialMenuOfEachBuild() throws Exception {
        // The static table count is saved and restored in finally, because the flavour start-ups
        // below run in the same process and the field outlives this test.
        int tables = com.fendetor.bapdosa.base.interfaces.Preference.MAX_ORDER_TABLE_COUNT;
        try {
            opensEach(start(), MoveTableFA.class, MergeTableFA.class, LinkTableFA.class, TakeoutOrderFA.class,
                    BillCollectFA.class, DepositFA.class, RenameTableA.class, TicketOrderFA.class, SettingA.class);
            opensEach(startAs("pos_beauty_store"), MoveTableFA.class, LinkTableFA.class, TakeoutOrderFA.class,
                    BillCollectFA.class, DepositFA.class, RenameTableA.class, SettingA.class);
            // The night bar shares the karaoke list.
            opensEach(startAs("pos_karaoke_store"), RoomCostSettingFA.class, MoveTableFA.class, MergeTableFA.class,
                    LinkTableFA.class, BillCollectFA.class, DepositFA.class, RenameTableA.class, SettingA.class);
        } finally {
            com.fendetor.bapdosa.base.interfaces.Preference.MAX_ORDER_TABLE_COUNT = tables;
        }
    }

    /** PosA in another build, as base.PosApp starts the app with that build's flavour. */
    private static PosA startAs(String flavour) throws InterruptedException {
        // Re-creates the application object with the given flavour and runs its onCreate before
        // PosA is started again.
        new PosApplication(RuntimeEnvironment.getApplication(), flavour, false).onCreate();
        return start();
    }

    /** J7: lines of kitchen menus in the chosen window; ticking a line marks it cooked. */
    @Test
    public void kitchenQueryListsKitchenLinesAndMarksCooked() throws Exception {
        PosA pos = start();
        MenuServiceImpl menus = new MenuServiceImpl();
        // Marks every menu except STEW as sent to the kitchen, so only PORK lines reach the
        // kitchen list.
        for (MenuEntity m : menus.selectAllList()) {
            m.setSendKitchen(!m.getName().equals(STEW));
            menus.update(m);
        }
        order(pos, 1, PORK, PORK, STEW);
        order(pos, 2, PORK);
        click(pos, R.id.btn_query_order);
        ListView list = (ListView) pos.findViewById(R.id.orderListView);
        // The two PORK lines, one from table 1 and one from table 2, make 2 entries; STEW is left
        // out.
        assertEquals(2, list.getAdapter().getCount());
        // Choosing the one-hour window keeps both entries and stores "1" under searchTime.
        click(pos, R.id.rb_1hr);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", Preference.getString("searchTime", ""));

        TableOrderDetail first = (TableOrderDetail) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(PORK, ((TextView) row.findViewById(R.id.order_menu)).getText().toString());
        // The row shows the table number plus one.
        assertEquals(String.valueOf(first.getTableOrder().getTableNo() + 1),
                ((TextView) row.findViewById(R.id.order_table)).getText().toString());
        ((CheckBox) row.findViewById(R.id.check_menu)).performClick();
        assertTrue(PosApplication.getApplicationComponent().getDatabaseHelper().getTableOrderDetailVOs()
                .queryForId(first.getId()).isCooked());
    }
}
