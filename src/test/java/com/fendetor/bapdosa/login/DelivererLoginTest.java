/*
 * Deliverer-side login tests with a fixed 1280×800 mdpi screen, built on the static steps of
 * DeliveryScreens. Each test first uses the delivery screen to register a deliverer through member
 * cell 0 and to assign delivery orders to member cells. It then opens LoginA on the deliverer tab
 * and logs in by phone number. The deliverer screen's list, day arrows and money-confirm dialog
 * are checked against those orders.
 */
package com.fendetor.bapdosa.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.delivery.activity.DelivererMainFA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.fendetor.bapdosa.delivery.DeliveryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 (deliverer part) and J34: LoginA's deliverer tab opens the deliverer's own screen, with that
 * deliverer's deliveries of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class DelivererLoginTest {

    /**
     * Setup: member cell 2 receives orders 101 and 102, and cell 1 receives 103; only the first
     * two should show for the new deliverer.
     */
    @Test
    public void delivererTabOpensOwnDeliveries() throws Exception {
        FragmentActivity d = toDelivery();
        click(d, R.id.btn_delivery_member);
        cell(workArea(d), R.id.grid_member, 0);
        newDeliverer(d, "김배달", "010", "1234", "5678");
        cell(workArea(d), R.id.grid_member, 2);
        order(d, "101", PORK);
        order(d, "102", STEW);
        click(d, R.id.btn_delivery_member);
        cell(workArea(d), R.id.grid_member, 1);
        order(d, "103", STEW);

        // LoginA is started straight from an intent on the delivery activity, so the orders made
        // above are already stored.
        Activity login = AppStart.open(new Intent(d, LoginA.class));
        tab(login, R.id.tabs, 1);
        // Tab 1 is the deliverer tab; it hides the second field, so only the phone number is
        // asked.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.edit_2).getVisibility());
        click(login, R.id.btn_login);
        // An empty phone is refused first; an unregistered number is refused next, and neither
        // starts an activity.
        assertEquals("전화번호를 입력해주세요", toast());
        type(root(login), R.id.edit_1, "010-0000-0001");
        click(login, R.id.btn_login);
        assertEquals("배달원이 등록되어 있지 않습니다", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The number with surrounding spaces matches the deliverer registered as "010", "1234",
        // "5678", so the input is trimmed and joined with dashes before lookup.
        type(root(login), R.id.edit_1, " 010-1234-5678 ");
        click(login, R.id.btn_login);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(DelivererMainFA.class.getName(), started.getComponent().getClassName());
        Activity main = AppStart.open(started);
        assertEquals("김배달", text(main, R.id.deliveryman));
        ListView deliveries = (ListView) main.findViewById(android.R.id.list);
        assertEquals(2, deliveries.getAdapter().getCount());
        // Two rows in order-entry order: 101 and 102; order 103 belongs to another member cell.
        assertEquals("힐링APT(샘플) 101|힐링 102", text(deliveries.getChildAt(0), R.id.target) + "|" + text(deliveries.getChildAt(1), R.id.target));
        // btn_left moves to the previous day, which has no deliveries, so the list empties.
        click(main, R.id.btn_left);
        assertEquals(0, deliveries.getAdapter().getCount());
        click(main, R.id.btn_back);
        assertTrue(main.isFinishing());
    }

    /** J34: the money-confirm dialog of a delivery shows that order's card and cash amounts. */
    @Test
    public void moneyConfirmShowsOrdersPayment() throws Exception {
        FragmentActivity d = toDelivery();
        click(d, R.id.btn_delivery_member);
        cell(workArea(d), R.id.grid_member, 0);
        newDeliverer(d, "김배달", "010", "1234", "5678");
        cell(workArea(d), R.id.grid_member, 2);
        order(d, "101", PORK);
        tab(d, android.R.id.tabs, 2);
        // On tab 2 of the delivery screen, the first order's cash button is pressed before login,
        // so the dialog should show that payment.
        click(((ListView) d.findViewById(R.id.deliv_tab3_listView1)).getChildAt(0), R.id.lv_cash);

        Activity login = AppStart.open(new Intent(d, LoginA.class));
        tab(login, R.id.tabs, 1);
        type(root(login), R.id.edit_1, "010-1234-5678");
        click(login, R.id.btn_login);
        FragmentActivity main = AppStart.open(shadowOf(login).getNextStartedActivity());
        ListView deliveries = (ListView) main.findViewById(android.R.id.list);
        deliveries.performItemClick(deliveries.getChildAt(0), 0, 0);
        idle();
        View money = dialog(main, "dialog").getView();
        // After the cash choice, the amounts read 0 and 10 for price1 and price2.
        assertEquals("0 10", text(money, R.id.price1) + " " + text(money, R.id.price2));
    }
}
