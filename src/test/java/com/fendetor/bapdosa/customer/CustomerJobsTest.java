/*
 * Drives the customer screens under Robolectric the way a shop owner would: each test starts from
 * the PosA screen given by AppStart.toPosA and seeds customers with JobScreens.customer before it
 * opens any screen. After each tap the test calls idle, or tapWait through pick, so posted work
 * runs before it checks text, dialogs or the stored CustomerEntity, which byName reads back
 * through CustomerServiceImpl. A screen opened with click hands its result to its caller only
 * through back, so back must follow the step that sets the result before the caller's view is
 * checked. Dialog fragments are looked up under the tag "dialog" in the fragment manager that
 * shows them.
 */
package com.fendetor.bapdosa.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.impl.CustomerServiceImpl;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerDetailFA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fendetor.bapdosa.customer.JobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19-J23: regular customers on an order, registering them, their detail and corrections, and
 * collecting credit or taking a deposit from PosA's 부가기능 (amounts typed in thousands there).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Reads the stored customer fresh from the service, so the check sees what was saved and not a
     * copy on screen; results are ordered by name and the first is taken, and get(0) throws if
     * none match.
     */
    private static CustomerEntity byName(String name) {
        return new CustomerServiceImpl().selectByName(name, CustomerService.OrderBy.OrderByName,
                CustomerService.CustomerType.All).get(0);
    }

    /** The 외/예 status the order screen shows beside the customer's name. */
    private static String badge(Activity order) {
        // Takes the first child of the customer_status container as a TextView; a different child
        // type there makes the cast fail.
        return ((TextView) ((ViewGroup) order.findViewById(R.id.customer_status)).getChildAt(0)).getText().toString();
    }

    /** OrderFA → 단골 고객 → CustomerListFA (the button of the order fragment, as the store build shows it). */
    private static FragmentActivity customerList(FragmentActivity order) {
        // The order fragment sits in container_framelayout, and the 단골 고객 button is looked up
        // inside that fragment's view.
        Fragment orderF = order.getSupportFragmentManager().findFragmentById(R.id.container_framelayout);
        // click returns the activity this tap started, peeked from the order screen's queue, so
        // the test can work on the customer list directly.
        return click(order, orderF.getView().findViewById(R.id.btn_regular_guest));
    }

    /** J19: a regular customer picked for a table's order shows its badge and stays on the saved order. */
    @Test
    public void j19_regularCustomerOnOrder() throws Exception {
        Activity pos = AppStart.toPosA();
        // 5,000 won of credit shows as "5" with the 외 badge; 이영희's 3,000 won of deposit shows as
        // "3" with 예.
        customer("김철수", 5000, 0);
        customer("이영희", 0, 3000);
        FragmentActivity order = table(pos, 1);
        ((GridView) order.findViewById(R.id.grid_menu)).performItemClick(null, 0, 0);
        // Runs the queued work from the menu tap so the order has an item before the customer list
        // opens.
        idle();

        FragmentActivity list = customerList(order);
        // The grid holds one more cell than the two customers seeded here.
        assertEquals(3, ((GridView) list.findViewById(R.id.gridView)).getAdapter().getCount());
        pick(list, "김철수");
        list.findViewById(R.id.btn_select).performClick();
        idle();
        // The list's result reaches the order screen only here, and the order screen fills in the
        // name, amount and badge from it.
        back(order, list);
        View screen = order.getWindow().getDecorView();
        assertEquals("김철수", text(screen, R.id.tv_order_name));
        // Amounts on the order screen are in thousands: 5000 won becomes "5".
        assertEquals("5", text(screen, R.id.credit_or_deposit));
        assertEquals("외", badge(order));

        // A second customer replaces the first after the change is confirmed.
        list = customerList(order);
        // With a customer already on the order the button reads 선택해제; picking another customer and
        // pressing it raises a confirmation dialog before the replacement.
        assertEquals("선택해제", text(list.getWindow().getDecorView(), R.id.btn_select));
        pick(list, "이영희");
        list.findViewById(R.id.btn_select).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed replacement finish before the result is handed back.
        idle();
        back(order, list);
        assertEquals("이영희", text(screen, R.id.tv_order_name));
        assertEquals("3", text(screen, R.id.credit_or_deposit));
        assertEquals("예", badge(order));

        order.findViewById(R.id.btn_save).performClick();
        idle();
        back(pos, order);
        // Saving binds the customer to table 1 in the shared model, so the name is read from there
        // and not from the screen.
        assertEquals("이영희", PosApplication.getModelComponent().getPosModel().getTableOrder(1).getCustomerEntity().getName());
    }

    /**
     * J20: a new customer is registered from the list; an empty name is refused, a taken name is
     * shown among the suggestions and registered with a number added; the order gets the customer.
     */
    @Test
    public void j20_registerCustomer() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 0, 0);
        FragmentActivity order = table(pos, 1);
        FragmentActivity list = customerList(order);
        // Typing "김" into the search box is what later prefills the new customer's name.
        type(list.getWindow().getDecorView(), R.id.edit_search, "김");
        list.findViewById(R.id.btn_new_customer).performClick();
        idle();
        // The list screen's first fragment owns the insert dialog in its child fragment manager,
        // not in the activity's.
        Fragment customerF = list.getSupportFragmentManager().getFragments().get(0);
        View insert = dialog(customerF.getChildFragmentManager()).getView();
        assertEquals("김", text(insert, R.id.customer_name));

        // Clearing the name makes the save fail with a toast, and no customer is stored.
        type(insert, R.id.customer_name, "");
        insert.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("고객 이름을 입력해 주세요", ShadowToast.getTextOfLatestToast());

        type(insert, R.id.customer_name, "김철수");
        // A name that is already taken shows up as the first suggestion, select0.
        assertEquals("김철수", text(insert, R.id.select0));
        insert.findViewById(R.id.chk_credit).performClick();
        type(insert, R.id.credit, "2");
        insert.findViewById(R.id.btn_save).performClick();
        idle();
        AlertDialog duplicate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The taken name gets a number added: 김철수 becomes 김철수1.
        assertEquals("김철수1로 등록", duplicate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        duplicate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2000, byName("김철수1").getTotalCredit());
        // The existing customer keeps its zero credit; only the new one gets the 2000.
        assertEquals(0, byName("김철수").getTotalCredit());
        // Registering a customer finishes the list screen, and its result then puts the new
        // customer on the order.
        assertTrue(list.isFinishing());
        back(order, list);
        assertEquals("김철수1", text(order.getWindow().getDecorView(), R.id.tv_order_name));
        assertEquals("2", text(order.getWindow().getDecorView(), R.id.credit_or_deposit));
    }

    /** A row picked before a search narrows the list is dropped; 선택 then offers a new customer. */
    @Test
    public void selectAfterSearchNarrowsList() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 0, 0);
        customer("박민수", 0, 0);
        customer("이영희", 0, 0);
        FragmentActivity list = customerList(table(pos, 1));
        // 이영희 is picked first, then the search narrows the grid to the one name holding "김", so
        // the pick is no longer in the grid.
        pick(list, "이영희");
        type(list.getWindow().getDecorView(), R.id.edit_search, "김");
        assertEquals(1, ((GridView) list.findViewById(R.id.gridView)).getAdapter().getCount());
        list.findViewById(R.id.btn_select).performClick();
        idle();
        // With the pick dropped, 선택 leaves the list open and offers the insert dialog, prefilled
        // with the search text.
        assertFalse(list.isFinishing());
        Fragment customerF = list.getSupportFragmentManager().getFragments().get(0);
        assertEquals("김", text(dialog(customerF.getChildFragmentManager()).getView(), R.id.customer_name));
    }

    /**
     * J21: the customer's detail shows totals and this month's trades; correcting the credit and
     * the deposit books a trade each, whose balance is credit less deposit, and the list reloads.
     */
    @Test
    public void j21_customerDetailCorrections() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 5000, 0);
        customer("이영희", 0, 0);
        FragmentActivity list = customerList(table(pos, 1));
        // Opens the detail through the cell's layout_more area, not through a tap on the cell.
        FragmentActivity detail = detail(list, "김철수");
        View screen = detail.getWindow().getDecorView();
        ListView trades = (ListView) detail.findViewById(R.id.list_trade);
        assertEquals("5,000원", text(screen, R.id.total_credit));
        assertEquals(1, trades.getAdapter().getCount());
        // The collect button is hidden when the detail is opened from the order's customer list;
        // from 부가기능 (J22) it is shown.
        assertFalse(detail.findViewById(R.id.btn_bill_collect).isShown());

        detail.findViewById(R.id.btn_modify_credit).performClick();
        idle();
        View modify = dialog(detail.getSupportFragmentManager()).getView();
        type(modify, R.id.edit2, "2000");
        // The dialog shows new minus old as you type: 2000 - 5000 = -3,000.
        assertEquals("-3,000", text(modify, R.id.edit3));
        modify.findViewById(R.id.btn_ok).performClick();
        idle();
        detail.findViewById(R.id.btn_modify_deposit).performClick();
        idle();
        modify = dialog(detail.getSupportFragmentManager()).getView();
        // The deposit goes from 0 to 4000 won, which books a second correction trade.
        type(modify, R.id.edit2, "4000");
        modify.findViewById(R.id.btn_ok).performClick();
        idle();

        assertEquals("2,000원", text(screen, R.id.total_credit));
        assertEquals("4,000원", text(screen, R.id.total_deposit));
        assertEquals(2000, byName("김철수").getTotalCredit());
        assertEquals(4000, byName("김철수").getTotalDeposit());
        assertEquals(3, trades.getAdapter().getCount());
        assertEquals("외상잔액조정", text(trades.getChildAt(1), R.id.contents));
        // The remaining balance is credit less deposit in thousands: 2,000 - 4,000 = -2.
        assertEquals("-2", text(trades.getChildAt(2), R.id.remain));

        // RESULT_CHANGED is what makes the list reload after back; without it the cell would still
        // show the old balance.
        assertEquals(AbstractCustomerDetailFA.RESULT_CHANGED, shadowOf(detail).getResultCode());
        back(list, detail);
        GridView grid = (GridView) list.findViewById(R.id.gridView);
        assertEquals("-2", text(grid.getChildAt(0), R.id.regular_misu));

        detail.findViewById(R.id.btn_prev_month).performClick();
        idle();
        // Going back a month leaves no trades, which shows that the seeded trade and both
        // corrections all fall in this month.
        assertTrue(detail.findViewById(R.id.text_empty_trade).isShown());
    }

    /** Saves the amount typed (in thousands) in the detail screen's collection or deposit dialog. */
    private static DialogFragment pay(FragmentActivity detail, int button, String thousands) {
        // Opens the collection or deposit dialog, types the amount in thousands and saves; the
        // dialog is returned so that a test can reach the alert in its child manager even after it
        // has closed.
        detail.findViewById(button).performClick();
        idle();
        DialogFragment input = dialog(detail.getSupportFragmentManager());
        type(input.getView(), R.id.money, thousands);
        input.getView().findViewById(R.id.btn_save).performClick();
        idle();
        return input;
    }

    /** J22: 부가기능 → 외상 수금 lists the customers who owe; a collection lowers the credit. */
    @Test
    public void j22_collectCredit() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 5000, 0);
        customer("이영희", 3000, 0);
        customer("박민수", 0, 0);
        // Item 4 of 부가기능 opens the 외상 수금 list, which shows only customers with credit, so 박민수 at 0
        // is left out.
        FragmentActivity bill = special(pos, 4);
        assertEquals(2, ((GridView) bill.findViewById(R.id.gridView)).getAdapter().getCount());
        FragmentActivity detail = detail(bill, "이영희");
        detail.findViewById(R.id.btn_bill_collect).performClick();
        idle();
        View input = dialog(detail.getSupportFragmentManager()).getView();
        // The balance is shown in thousands: 3000 won reads 3천원.
        assertEquals("외상 잔액: 3천원", text(input, R.id.textDebtMoney));
        // "1" means 1000 won, so 3000 - 1000 leaves 2000 of credit.
        type(input, R.id.money, "1");
        input.findViewById(R.id.btn_save).performClick();
        idle();

        // A collection within the debt closes the dialog at once, with no alert.
        assertNull(dialog(detail.getSupportFragmentManager()));
        assertEquals(2000, byName("이영희").getTotalCredit());
        // Only the customer picked has its credit changed.
        assertEquals(5000, byName("김철수").getTotalCredit());
        assertEquals("2,000원", text(detail.getWindow().getDecorView(), R.id.total_credit));
        ListView trades = (ListView) detail.findViewById(R.id.list_trade);
        // Row 1 is the new collection, listed after the existing trade.
        assertEquals("외상수금", text(trades.getChildAt(1), R.id.contents));
    }

    /**
     * More paid than owed: the surplus is offered as deposit; 취소 books nothing, 확인 clears the
     * debt, books the rest as deposit and closes the dialog, so nothing can be booked twice.
     */
    @Test
    public void collectingMoreThanOwedGoesToDeposit() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 5000, 0);
        FragmentActivity detail = detail(special(pos, 4), "김철수");
        // 7000 won is typed against a 5000 won debt, so instead of saving, an alert opens in the
        // input dialog's child manager.
        DialogFragment input = pay(detail, R.id.btn_bill_collect, "7");
        DialogFragment alert = dialog(input.getChildFragmentManager());
        assertTrue(text(alert.getView(), R.id.alert).startsWith("외상 5,000원보다 받은 금액 7,000원이 많습니다."));
        // Cancelling books nothing and keeps the input dialog open, so the same amount can be
        // saved again.
        alert.getView().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(5000, byName("김철수").getTotalCredit());

        input.getView().findViewById(R.id.btn_save).performClick();
        idle();
        // Confirming the alert this time books the amount.
        dialog(input.getChildFragmentManager()).getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertNull(dialog(detail.getSupportFragmentManager()));
        assertEquals(0, byName("김철수").getTotalCredit());
        // The surplus goes to deposit: 7000 - 5000 = 2000.
        assertEquals(2000, byName("김철수").getTotalDeposit());
        assertEquals("2,000원", text(detail.getWindow().getDecorView(), R.id.total_deposit));
    }

    /**
     * J23: 부가기능 → 예치금 입금; picking a customer opens the deposit screen. A deposit first pays
     * the debt; once nothing is owed the whole amount is deposited.
     */
    @Test
    public void j23_takeDeposit() throws Exception {
        Activity pos = AppStart.toPosA();
        customer("김철수", 5000, 0);
        customer("이영희", 0, 0);
        // Item 5 of 부가기능 opens the 예치금 입금 list; selecting a customer replaces that list with the
        // detail screen.
        FragmentActivity deposits = special(pos, 5);
        pick(deposits, "김철수");
        FragmentActivity detail = click(deposits, deposits.findViewById(R.id.btn_select));
        assertTrue(deposits.isFinishing());
        assertEquals("예치금 입금", text(detail.getWindow().getDecorView(), R.id.sub_title_text));

        // 8000 won against a debt of 5000 goes through an alert first; after confirming, the
        // credit is 0 and the deposit 8000 - 5000 = 3000.
        DialogFragment input = pay(detail, R.id.btn_deposit, "8");
        View alert = dialog(input.getChildFragmentManager()).getView();
        assertTrue(text(alert, R.id.alert).startsWith("입금액 8,000원으로 외상 5,000원을 먼저 정리합니다."));
        alert.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(0, byName("김철수").getTotalCredit());
        assertEquals(3000, byName("김철수").getTotalDeposit());

        // With nothing owed, the 2000 is deposited in full and the dialog closes with no alert,
        // which gives 3000 + 2000 = 5000.
        pay(detail, R.id.btn_deposit, "2");
        assertNull(dialog(detail.getSupportFragmentManager()));
        assertEquals(5000, byName("김철수").getTotalDeposit());
        assertEquals("5,000원", text(detail.getWindow().getDecorView(), R.id.total_deposit));
        // Only the chosen customer's deposit changes.
        assertEquals(0, byName("이영희").getTotalDeposit());
    }
}
