/*
 * Tests sending orders out with a deliverer (tab 1) and settling them on the to-deliver list (tab
 * 2), on a 1280x800 mdpi screen. Each test places its orders with order on the screen given by
 * toDelivery, taps cards or rows, and checks the stored orders from orders() and the customer
 * totals from customers(). Both the cards and the stored orders come newest first, so index 0 is
 * the last order placed. For the mixed payment, view and edit screens, next returns the activity
 * started by the row tap.
 */
package com.fendetor.bapdosa.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderCalcA;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderEditA;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderViewA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.fendetor.bapdosa.delivery.DeliveryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30-J31: sending orders out with a deliverer, and settling them on the to-deliver list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class DeliveryDispatchJobsTest {

    /** J30: checked cards start; a tapped card opens its order to change or cancel. */
    @Test
    public void dispatchOrders() throws Exception {
        FragmentActivity d = toDelivery();
        order(d, "101", PORK);
        order(d, "102", PORK, STEW);
        order(d, "103", STEW);
        tab(d, android.R.id.tabs, 1);
        // With no card checked, starting shows an alert and sends nothing out.
        click(d, R.id.btn_delivtab2_11);
        assertEquals("출발할 배달 항목을 선택해주세요", alertMessage());
        ok();
        GridView cards = (GridView) d.findViewById(android.R.id.tabcontent).findViewById(R.id.gridView);
        // Cards come newest first, so card 0 is the 103 order.
        assertEquals("힐링 103", text(cards.getChildAt(0), R.id.addr));
        click(cards.getChildAt(0), R.id.cb_1);
        click(cards.getChildAt(2), R.id.cb_1);
        click(d, R.id.btn_delivtab2_11);
        click(dialog(d, "dialog").getView(), R.id.btn_ok);
        List<DelivOrderEntity> orders = orders();
        // The checked 103 and 101 orders get status 2, and the unchecked 102 order stays at 1.
        assertEquals("2 1 2", orders.get(0).getDeliveryStatus() + " " + orders.get(1).getDeliveryStatus() + " " + orders.get(2).getDeliveryStatus());
        cards = (GridView) d.findViewById(android.R.id.tabcontent).findViewById(R.id.gridView);
        // Started orders leave the dispatch grid, so only 102 is left.
        assertEquals(1, cards.getAdapter().getCount());

        cell(d.findViewById(android.R.id.tabcontent), R.id.gridView, 0);
        assertEquals("102", text(d, R.id.edit_addr2));
        // One more unit of the first item raises the stored price to 22000 when the order is
        // saved.
        click(d, R.id.btn_increase);
        click(d, R.id.btn_save);
        ok();
        // A saved order goes to the top of the day's list.
        assertEquals("힐링 102 22000", orders().get(0).getAddress() + " " + orders().get(0).getPrice());
        cards = (GridView) d.findViewById(android.R.id.tabcontent).findViewById(R.id.gridView);
        assertEquals("22,000", text(cards.getChildAt(0), R.id.price));

        cell(d.findViewById(android.R.id.tabcontent), R.id.gridView, 0);
        click(d, R.id.delete_all);
        ok();
        click(d, R.id.btn_back);
        // Deleting the whole order removes it from storage, which leaves two orders and no waiting
        // card.
        assertEquals(2, orders().size());
        assertEquals(0, count(d.findViewById(android.R.id.tabcontent), R.id.gridView));
    }

    /** J30: the deliverer strip shows every deliverer side by side in one row, the picked one marked. */
    @Test
    public void delivererStripIsOneRow() throws Exception {
        FragmentActivity d = toDelivery();
        click(d, R.id.btn_delivery_member);
        cell(workArea(d), R.id.grid_member, 0);
        newDeliverer(d, "김배달", "010", "1234", "5678");
        tab(d, android.R.id.tabs, 1);
        GridView strip = (GridView) d.findViewById(R.id.horizontalGrid);
        // The two deliverers already there plus the new one make three cells.
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(2).performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            // Each cell having a top of 0 shows that they all sit in one row; the check after the
            // loop shows that the last one fits in the width.
            assertEquals(0, strip.getChildAt(i).getTop());
        }
        assertTrue(strip.getChildAt(2).getRight() <= strip.getWidth());
        // The picked cell is marked by its pressed background drawable.
        assertEquals(R.drawable.p_customer_grid_pressed, shadowOf(strip.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals("김배달", text(strip.getChildAt(2), R.id.name));
    }

    /**
     * J31: cash, card, pickup and start on the list; a mixed payment; the latest paid order opens
     * for editing, an older one for viewing; a settlement cancelled on the edit screen.
     */
    @Test
    public void settleDeliveries() throws Exception {
        FragmentActivity d = toDelivery();
        order(d, "101", PORK);
        order(d, "101", STEW);
        order(d, "102", PORK, STEW);
        tab(d, android.R.id.tabs, 2);
        View tab = d.findViewById(android.R.id.tabcontent);
        ListView rows = (ListView) tab.findViewById(R.id.deliv_tab3_listView1);
        assertEquals("홍길동(샘플)", text(rows.getChildAt(2), R.id.lv_deliver));
        click(rows.getChildAt(2), R.id.lv_cash);
        click(rows.getChildAt(1), R.id.lv_card);
        click(rows.getChildAt(1), R.id.lv_pickup);
        click(rows.getChildAt(0), R.id.lv_start);
        // The sales total for this name counts the cash and card orders: 16000 won.
        assertEquals(16000, customers("홍길동(샘플)").get(0).getTotalSales());
        // In thousands: cash 10, card 6, and sales 32 for all three orders.
        assertEquals("10 6 32", text(tab, R.id.cash) + " " + text(tab, R.id.card) + " " + text(tab, R.id.sales));
        List<DelivOrderEntity> orders = orders();
        assertEquals(2, orders.get(0).getDeliveryStatus());
        // Pickup is kept apart from payment: status 4, with the 6000 card payment still stored.
        assertEquals(4, orders.get(1).getPickupStatus());
        assertEquals(6000, orders.get(1).getCardPayment());

        // One slot shared by the calls to next below, so each call sees the intent from the
        // previous one.
        Intent[] started = new Intent[1];
        click(rows.getChildAt(0), R.id.lv_mix);
        Activity calc = next(d, started);
        assertEquals(DeliveryOrderCalcA.class, calc.getClass());
        // 10000 won is split to card and 6000 to cash, and the order is then stored as paid.
        type(root(calc), R.id.card_price, "10000");
        type(root(calc), R.id.cash_price, "6000");
        click(calc, R.id.btn_ok);
        click(dialog((FragmentActivity) calc, "dialog").getView(), R.id.btn_ok);
        assertTrue(calc.isFinishing());
        DelivOrderEntity mixed = orders().get(0);
        assertEquals("6000 10000 true", mixed.getCashPayment() + " " + mixed.getCardPayment() + " " + mixed.getIsPaid());

        click(rows.getChildAt(2), R.id.lv_mix);
        // Row 2 opens the view-only screen, while row 1 opens the edit screen.
        assertEquals(DeliveryOrderViewA.class, next(d, started).getClass());
        click(rows.getChildAt(1), R.id.lv_mix);
        Activity edit = next(d, started);
        assertEquals(DeliveryOrderEditA.class, edit.getClass());
        click(edit, R.id.btn_cancel);
        ok();
        assertFalse(orders().get(1).getIsPaid());
        // Cancelling the settlement takes its 6000 card payment off the sales: 16000 - 6000 =
        // 10000.
        assertEquals(10000, customers("홍길동(샘플)").get(0).getTotalSales());
    }
}
