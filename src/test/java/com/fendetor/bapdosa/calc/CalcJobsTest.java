/*
 * Drives the POS app under Robolectric to check settling on the calc screen. It covers the default
 * card tender, cash with a quick-cash note, split and over-limit tenders, discount rates, a
 * regular customer's points, deposit and credit, and underpaid bills sent to credit or loss. It
 * also covers linked and merged tables, and settling again or re-ordering a past sale. Each test
 * calls start() and uses the PosSteps helpers to order, open a table's order screen and reach the
 * calc screen. Results are then read back through orderAt and the service classes. The asserted
 * sums trace from two menus: PORK at 10,000 and STEW at 6,000.
 */
package com.fendetor.bapdosa.calc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.CustomerServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;
import com.fendetor.bapdosa.calc.activity.TableOrderReCalcA;
import com.fendetor.bapdosa.customer.activity.CustomerListFA;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.special.activity.SettingA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.fendetor.bapdosa.pos.PosSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J18: settling hall orders on the calc screen, and settling again or re-ordering a past sale.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcJobsTest {

    /** The sample regular customer the app installs. */
    private static CustomerEntity sample() throws Exception {
        // The tests rely on the first row the customer DAO returns being the installed sample.
        // Callers overwrite its points and deposit before using it.
        return PosApplication.getApplicationComponent().getDatabaseHelper().getCustomerVOStringDao().queryForAll().get(0);
    }

    /** Attaches a regular customer on the order screen, as the customer list hands one back. */
    private static void attach(Activity order, CustomerEntity customer) {
        // The regular-guest button does not attach anyone itself; it starts the customer list, and
        // the next line checks that started intent.
        click(order, R.id.btn_regular_guest);
        Intent list = shadowOf(order).getNextStartedActivity();
        assertEquals(CustomerListFA.class.getName(), list.getComponent().getClassName());
        // Answers the pending request as a pick would, with RESULT_OK and the customer's id under
        // customer_id. After this the order screen shows that customer's name, which the caller
        // checks.
        shadowOf(order).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("customer_id", customer.getId()));
        idle(10);
    }

    /** J17: card (the default), cash with a quick-cash note and change, cash and card together. */
    @Test
    public void settleByCardCashOrBoth() throws Exception {
        // Three tables are ordered: table 0 at 10,000 + 6,000 = 16,000, and tables 1 and 2 at
        // 10,000 each.
        PosA pos = start();
        order(pos, 0, PORK, STEW);
        order(pos, 1, PORK);
        order(pos, 2, PORK);

        Activity order = tapTable(pos, 0);
        Activity calc = toCalc(order);
        // Card is the default tender, so the whole bill is put in the card field as a plain
        // number, while the bill itself is shown with a comma.
        assertEquals("16,000", text(calc, R.id.bill_price));
        assertEquals("16000", text(calc, R.id.card_price));
        // Switching to cash empties the card field, so the cash note below is the only tender.
        click(calc, R.id.cash);
        assertEquals("", text(calc, R.id.card_price));
        LinearLayout notes = (LinearLayout) calc.findViewById(R.id.cashButton_container);
        // Child 1 of the quick-cash row is the 20,000 note; clicking it makes the change 20,000 -
        // 16,000 = 4,000.
        assertEquals("20,000", ((TextView) notes.getChildAt(1)).getText().toString());
        notes.getChildAt(1).performClick();
        idle(10);
        assertEquals("4,000", text(calc, R.id.more_money));
        pay(pos, order, calc);
        assertEquals(16000, orderAt(0).getCashPayment());
        assertEquals(0, orderAt(0).getCardPayment());
        // Once the table is settled, its price cell on the hall grid is blank.
        assertEquals("", cell(pos, 0, R.id.price));

        order = tapTable(pos, 1);
        calc = toCalc(order);
        // Card 6,000 plus cash 4,000 exactly covers table 1's 10,000. OK then opens a confirm
        // dialog that must be accepted before the screens are closed.
        type(calc, R.id.card_price, "6000");
        type(calc, R.id.cash_price, "4000");
        click(calc, R.id.btn_ok);
        clickIn(dialog(calc), R.id.btn_ok);
        // Calc is unwound first and then the order screen, the reverse of the order in which they
        // were opened.
        returnTo(order, calc);
        returnTo(pos, order);
        assertEquals(4000, orderAt(1).getCashPayment());
        assertEquals(6000, orderAt(1).getCardPayment());

        calc = toCalc(tapTable(pos, 2));
        // The card field still holds the default 10,000, so adding 5,000 e-pay makes 15,000
        // against a 10,000 bill. OK is refused with the over-limit toast and the screen stays
        // open.
        type(calc, R.id.epay_price, "5000");
        click(calc, R.id.btn_ok);
        assertEquals(calc.getString(R.string.warning_max_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(calc.isFinishing());
        // Only tables 0 and 1 were settled. All orders total 16,000 + 10,000 + 10,000 = 36,000 and
        // the settled ones 26,000, matching the 36/26 counter.
        assertEquals("36/26", text(pos, R.id.amount));
    }

    /** J17: a menu ordered again ten minutes later, two this time, is one line of three on the bill. */
    @Test
    public void menuOrderedInTwoRoundsCountedOnce() throws Exception {
        PosA pos = start();
        order(pos, 4, PORK);
        // Back-dates the first pork line by 600,000 ms (ten minutes) directly in the in-memory
        // model, so the next pick lands as a later round.
        PosApplication.getModelComponent().getPosModel().getTableOrder(4).getOrderDetails().get(0)
                .setCreationDate(new Date(System.currentTimeMillis() - 600000));
        Activity order = tapTable(pos, 4);
        pick(order, PORK);
        // The second round's pork is row 1; btn_reserv2 raises it to two, so with the first round
        // the bill shows one line of three, trailing space included.
        selectRow(order, 1);
        click(order, R.id.btn_reserv2);
        click(order, R.id.btn_save);
        returnTo(pos, order);
        assertEquals(PORK + "(3) ", text(toCalc(tapTable(pos, 4)), R.id.order_detail));
    }

    /** J17: the discount rates (set up from the calc screen's settings link) lower the bill. */
    @Test
    public void discountRate() throws Exception {
        PosA pos = start();
        order(pos, 3, PORK, STEW);
        Activity order = tapTable(pos, 3);
        Activity calc = toCalc(order);
        // With no rates stored the first slot reads 0%. Tapping it opens SettingA with
        // discount_rate_edit set instead of applying a rate.
        click(calc, R.id.discount);
        assertEquals("0%", text(calc, R.id.discount_1));
        click(calc, R.id.discount_1);
        Intent setting = shadowOf(calc).getNextStartedActivity();
        assertEquals(SettingA.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("discount_rate_edit", false));

        // Two rows under the same key, 10 and 20, are written straight through SaveServiceImpl
        // rather than through SettingA's screen.
        List<SettingEntity> rates = new ArrayList<>();
        for (String r : new String[]{"10", "20"}) {
            SettingEntity rate = new SettingEntity();
            rate.setKey("CC00002302");
            rate.setValue(r);
            rates.add(rate);
        }
        new SaveServiceImpl().saveSetting(rates, "CC00002302");
        // The RESULT_OK answer makes the calc screen reload the rates: slot 2 now reads 20%, and
        // slot 1 is the 10% used next.
        shadowOf(calc).receiveResult(setting, Activity.RESULT_OK, null);
        idle(10);
        assertEquals("20%", text(calc, R.id.discount_2));
        click(calc, R.id.discount_1);
        // 10% of 16,000 is 1,600, leaving 14,400 both in the bill and in the default card field.
        // The order keeps 1,600 as its discount and 14,400 as its sales money.
        assertEquals("14,400", text(calc, R.id.bill_price));
        assertEquals("14400", text(calc, R.id.card_price));
        pay(pos, order, calc);
        assertEquals(1600, orderAt(3).getDiscount());
        assertEquals(14400, orderAt(3).getSalesMoney());
    }

    /** J17: a regular customer pays with points, then with deposit and the rest on credit. */
    @Test
    public void pointsDepositAndDebtOfRegularCustomer() throws Exception {
        PosA pos = start();
        CustomerEntity customer = sample();
        // The customer gets 5,500 points and 5,000 deposit, and each pork sold earns a store point
        // of 100.
        customer.setTotalPoint(5500);
        customer.setTotalDeposit(5000);
        new CustomerServiceImpl().update(customer);
        MenuEntity pork = menu(PORK);
        pork.setStorePoint(100);
        new MenuServiceImpl().update(pork);

        Activity order = tapTable(pos, 4);
        pick(order, PORK);
        pick(order, STEW);
        attach(order, customer);
        assertEquals(customer.getName(), text(order, R.id.tv_order_name));
        Activity calc = toCalc(order);
        assertEquals(customer.getName(), text(calc, R.id.name));
        // Of the 5,500 points held, 5,000P is offered; using it brings 16,000 down to 11,000.
        click(calc, R.id.saved_point);
        assertEquals("5,000P", text(calc, R.id.use_point));
        click(calc, R.id.use_point);
        assertEquals("11,000", text(calc, R.id.bill_price));
        pay(pos, order, calc);
        customer = new CustomerServiceImpl().selectById(customer.getId());
        // 5,500 - 5,000 = 500, so no points were added on this sale, and the 11,000 paid counts as
        // the customer's sales.
        assertEquals(500, customer.getTotalPoint());
        assertEquals(11000, customer.getTotalSales());

        order = tapTable(pos, 5);
        pick(order, PORK);
        pick(order, STEW);
        // The customer reloaded after the first sale is attached, so its remaining 5,000 deposit
        // makes the deposit row visible.
        attach(order, customer);
        calc = toCalc(order);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.container_deposit).getVisibility());
        // 6,000 is more than the 5,000 deposit, so OK is refused with a toast.
        type(calc, R.id.deposit, "6000");
        click(calc, R.id.btn_ok);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("예치금은"));
        // add_deposit applies the whole 5,000 held, not the 6,000 typed: 16,000 - 5,000 = 11,000.
        click(calc, R.id.add_deposit);
        assertEquals("11,000", text(calc, R.id.bill_price));
        // The card field is cleared so that the whole 11,000 goes to credit; the confirm dialog
        // shows that amount in its card field.
        click(calc, R.id.card_delete);
        click(calc, R.id.into_credit);
        DialogFragment confirm = dialog(calc);
        assertEquals("11,000", ((TextView) confirm.getView().findViewById(R.id.card)).getText().toString());
        clickIn(confirm, R.id.btn_ok);
        assertEquals("외상 처리됨", text(calc, R.id.credit_or_loss));
        pay(pos, order, calc);

        customer = new CustomerServiceImpl().selectById(customer.getId());
        assertEquals(0, customer.getTotalDeposit());
        assertEquals(11000, customer.getTotalCredit());
        // 600 is the 500 left from the first visit plus this pork's 100. The deposit is used up
        // and 11,000 is owed.
        assertEquals(600, customer.getTotalPoint());
        TableOrderEntity debt = orderAt(5);
        assertEquals(AbstractOrder.ExceptionalType.Debt, debt.getExceptionalType());
        assertEquals(11000, debt.getIntoCredit());
        assertEquals(5000, debt.getUsedDeposit());
    }

    /** J17: an underpaid bill asks credit or loss; credit without a customer registers one. */
    @Test
    public void underpaidGoesToCreditOfNewCustomerOrToLoss() throws Exception {
        PosA pos = start();
        order(pos, 6, PORK, STEW);
        order(pos, 7, PORK);

        Activity order = tapTable(pos, 6);
        Activity calc = toCalc(order);
        // With card cleared, 6,000 cash against 16,000 leaves 10,000 short, shown in the choice
        // dialog's exchange field.
        click(calc, R.id.card_delete);
        type(calc, R.id.cash_price, "6000");
        click(calc, R.id.btn_ok);
        DialogFragment choice = dialog(calc);
        assertEquals("10,000", ((TextView) choice.getView().findViewById(R.id.exchange)).getText().toString());
        // Choosing credit with no customer attached opens a register dialog, which refuses a blank
        // name.
        clickIn(choice, R.id.credit);
        DialogFragment register = dialog(calc);
        clickIn(register, R.id.btn_save);
        assertEquals("고객 이름을 입력해 주세요", ShadowToast.getTextOfLatestToast());
        ((EditText) register.getView().findViewById(R.id.customer_name)).setText("김외상");
        clickIn(register, R.id.btn_save);
        // Registering leads to one more confirm dialog before the bill can be paid.
        clickIn(dialog(calc), R.id.btn_ok);
        pay(pos, order, calc);
        TableOrderEntity debt = orderAt(6);
        assertEquals("김외상", debt.getCustomerEntity().getName());
        assertEquals(10000, debt.getIntoCredit());
        assertEquals(6000, debt.getCashPayment());
        // The 10,000 owed is stored both on the order and as the new customer's total credit.
        assertEquals(10000, new CustomerServiceImpl().selectById(debt.getCustomerEntity().getId()).getTotalCredit());

        order = tapTable(pos, 7);
        calc = toCalc(order);
        // With the card cleared and nothing entered, all 10,000 of table 7 is unpaid; the loss
        // branch books it with no sales money.
        click(calc, R.id.card_delete);
        click(calc, R.id.btn_ok);
        clickIn(dialog(calc), R.id.loss);
        clickIn(dialog(calc), R.id.btn_ok);
        pay(pos, order, calc);
        TableOrderEntity loss = orderAt(7);
        assertEquals(AbstractOrder.ExceptionalType.Loss, loss.getExceptionalType());
        assertEquals(10000, loss.getIntoLoss());
        assertEquals(0, loss.getSalesMoney());
        // Scans today's memos for a Loss memo whose content is the lost amount; |= keeps the flag
        // true once one matches.
        boolean lossMemo = false;
        for (MemoEntity m : new MemoServiceImpl().selectListOnDateWithTable(Calendar.getInstance())) {
            lossMemo |= m.getType() == MemoEntity.MemoType.Loss && "10,000원".equals(m.getContent());
        }
        assertTrue(lossMemo);
    }

    /** J17: settling frees the tables linked to the order's table, and a merged table. */
    @Test
    public void settleFreesLinkedAndMergedTables() throws Exception {
        PosA pos = start();
        // Special-menu entry 2 opens the table-link screen; tables 8 and 9 are tapped and saved as
        // linked.
        Activity link = AppStart.open(special(pos, 2));
        GridView tables = (GridView) link.findViewById(R.id.tableGridView);
        tables.performItemClick(null, 8, 8);
        tables.performItemClick(null, 9, 9);
        click(link, R.id.btn_save);
        returnTo(pos, link);
        // The pork is ordered at table 9 but settled from table 8. orderAt(8) then carries the
        // 10,000 as card, and both tables' link number is reset to -1.
        order(pos, 9, PORK);
        settle(pos, 8);
        List<HallTableEntity> hall = new OrderTableServiceImpl().selectList();
        assertEquals(-1, hall.get(8).getLinkdedTableNo());
        assertEquals(-1, hall.get(9).getLinkdedTableNo());
        assertEquals(10000, orderAt(8).getCardPayment());

        order(pos, 1, PORK);
        order(pos, 3, STEW);
        // Entry 1 opens the merge screen, where table 1 (pork, 10,000) and table 3 (stew, 6,000)
        // are merged.
        Activity merge = AppStart.open(special(pos, 1));
        tables = (GridView) merge.findViewById(R.id.tableGridView);
        tables.performItemClick(null, 1, 1);
        tables.performItemClick(null, 3, 3);
        click(merge, R.id.btn_save);
        returnTo(pos, merge);
        // Builds table 1's grid cell straight from the adapter; the last badge in its status row
        // reads 합 for the merged table.
        LinearLayout badges = (LinearLayout) grid(pos).getAdapter().getView(1, null, grid(pos)).findViewById(R.id.status_container);
        assertEquals("합", ((TextView) badges.getChildAt(badges.getChildCount() - 1)).getText().toString());
        settle(pos, 1);
        HallTableEntity master = new OrderTableServiceImpl().selectList().get(1);
        assertEquals(HallTableEntity.TableStatus.Empty, master.getTableStatus());
        assertEquals(-1, master.getLinkdedTableNo());
        // Settling table 1 empties it, clears its link and takes 10,000 + 6,000 = 16,000 by the
        // default card tender.
        assertEquals(16000, orderAt(1).getCardPayment());
    }

    /** J18: a sale of today's list is settled again, or ordered again at its table. */
    @Test
    public void pastSaleSettledAgainOrReordered() throws Exception {
        PosA pos = start();
        order(pos, 2, PORK, STEW);
        // Settled by the default card tender, so the sale starts as 16,000 card.
        settle(pos, 2);
        click(pos, R.id.btn_sales);
        Activity sales = next(pos);
        ListView list = (ListView) sales.findViewById(R.id.listView);
        // Modifying with no row selected only shows a toast; the list holds the one sale.
        click(sales, R.id.btn_today_modify);
        assertEquals("먼저 매상 목록을 선택해주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        click(sales, R.id.btn_today_modify);
        // Option 0 of the modify choice opens TableOrderReCalcA, which is given a longer idle
        // before its bill is read.
        choose(0);
        Activity recalc = next(sales);
        assertEquals(TableOrderReCalcA.class, recalc.getClass());
        idle(250);
        assertEquals("16,000", text(recalc, R.id.bill_price));
        // Re-settling in cash rewrites the same sale as 16,000 cash and 0 card.
        click(recalc, R.id.cash);
        click(recalc, R.id.btn_ok);
        returnTo(sales, recalc);
        assertEquals(16000, orderAt(2).getCashPayment());
        assertEquals(0, orderAt(2).getCardPayment());

        list.performItemClick(null, 0, 0);
        click(sales, R.id.btn_today_modify);
        // Option 1 re-orders: OrderFA opens with the sale's two lines, and adding a pork turns the
        // sale unpaid at 16,000 + 10,000 = 26,000.
        choose(1);
        Activity reorder = next(sales);
        assertEquals(OrderFA.class, reorder.getClass());
        assertEquals(2, rows(reorder));
        pick(reorder, PORK);
        click(reorder, R.id.btn_save);
        returnTo(sales, reorder);
        assertFalse(orderAt(2).getIsPaid());
        assertEquals(26000, orderAt(2).getPrice());
    }
}
