/*
 * Exercises the four tabs of the sales screen: today's sales, month, year and menu popularity.
 * Each test takes and settles orders at PosA's tables with SalesTestSupport, then uses moveOrder
 * to shift chosen orders to other days or months. This gives earlier-day comparisons, day and
 * month rows, and the two-week view something to show. Each test then opens a new sales screen at
 * one tab with sales(tab). Dialogs are found by the tag "dialog", under the shown tab fragment
 * through child or in the activity's fragment manager. Amounts in list rows and total fields are
 * shown in thousands, e.g. 26,000 as "26".
 */
package com.fendetor.bapdosa.sales;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.impl.PosSalesDayServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TableOrderServiceImpl;
import com.fendetor.bapdosa.base.services.impl.TradeServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.sales.dialog.LastMoneyFD;
import com.fendetor.bapdosa.sales.dialog.PopularCalendarPickerFD;
import com.fendetor.bapdosa.sales.dialog.SalesHourlyFD;
import com.fendetor.bapdosa.sales.dialog.StartMoneyFD;
import com.fendetor.bapdosa.sales.dialog.ThankuFD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.fendetor.bapdosa.sales.SalesTestSupport.LIQUOR;
import static com.fendetor.bapdosa.sales.SalesTestSupport.PORK;
import static com.fendetor.bapdosa.sales.SalesTestSupport.SODA;
import static com.fendetor.bapdosa.sales.SalesTestSupport.STEW;
import static com.fendetor.bapdosa.sales.SalesTestSupport.idle;
import static com.fendetor.bapdosa.sales.SalesTestSupport.orderAndPay;
import static com.fendetor.bapdosa.sales.SalesTestSupport.orderAndSave;
import static com.fendetor.bapdosa.sales.SalesTestSupport.moveOrder;
import static com.fendetor.bapdosa.sales.SalesTestSupport.row;
import static com.fendetor.bapdosa.sales.SalesTestSupport.salesDayStart;
import static com.fendetor.bapdosa.sales.SalesTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sales report jobs (J44, J46-J48): PosA btn_sales opens SalesFA, whose tabs show the orders the
 * test took and settled through the order and calc screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

    /**
     * Set at the start of each test; sales(tab) opens the sales screen from it.
     */
    private FragmentActivity pos;

    /** Opens the sales screen from PosA and shows the tab. */
    private FragmentActivity sales(int tab) {
        // Each call starts a new SalesFA from PosA rather than reusing an open one.
        pos.findViewById(R.id.btn_sales).performClick();
        FragmentActivity sales = AppStart.open(shadowOf(pos).getNextStartedActivity());
        ((SingleTabWidget) sales.findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
        // Lets the tab switch finish before the caller reads the tab's views.
        idle();
        return sales;
    }

    private static Fragment child(FragmentActivity activity, Class<?> type) {
        // Dialogs of the sales tabs sit in the shown tab fragment's child manager, not in the
        // activity's.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
        Fragment dialog = tab.getChildFragmentManager().findFragmentByTag("dialog");
        // Fails with the expected class name when no dialog or a different one is shown.
        assertTrue(type.getSimpleName() + " shown", type.isInstance(dialog));
        return dialog;
    }

    /** J44: all and paid lists, day moves and picker, comparisons with earlier days, hourly sales. */
    @Test
    public void todaySalesListsAndComparesSettledOrders() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        // From the totals asserted in these tests, pork is 10,000, stew 6,000, soda 2,000 and
        // liquor 4,000; the flag picks cash (true) or card (false), as the card and cash figures
        // below show.
        orderAndPay(pos, 0, false, PORK, PORK, STEW);
        orderAndPay(pos, 1, true, LIQUOR, SODA);
        // Saved but not paid: it counts in the all list and drops out of the paid list (rb_2).
        orderAndSave(pos, 2, LIQUOR);
        orderAndPay(pos, 3, true, SODA);
        orderAndPay(pos, 4, false, STEW, STEW);
        // Table 4 as if settled at the start of yesterday's sales day (before this time of day),
        // table 5 at the end of the sales day a week ago (after it).
        moveOrder(3, salesDayStart(1));
        Calendar lastWeekEnd = salesDayStart(7);
        // 24 × 3600 − 1 = 86,399 s puts it at the last second of that sales day, later than the
        // current time of day.
        lastWeekEnd.add(Calendar.SECOND, 24 * 3600 - 1);
        moveOrder(4, lastWeekEnd);

        FragmentActivity sales = sales(0);
        ListView list = (ListView) sales.findViewById(R.id.listView);
        // Row 0 is the pork, pork and stew sale: 10,000 + 10,000 + 6,000 = 26,000, shown as 26.
        assertEquals("1", text(row(list, 0), R.id.no));
        assertEquals("26", text(row(list, 0), R.id.sales));
        assertEquals("3 건", text(sales, R.id.count));
        // 26 + 6 + 4 (the unpaid liquor order) = 36; the two moved orders belong to other days.
        assertEquals("36", text(sales, R.id.sales));
        assertEquals("26", text(sales, R.id.card));
        assertEquals("6", text(sales, R.id.cash));
        // The moved soda order (2,000) sits at the start of yesterday's sales day, before this
        // time of day, so both yesterday figures count it.
        assertEquals("2", text(sales, R.id.yesterday_this));
        assertEquals("2", text(sales, R.id.yesterday_final));
        // The two-stew order (12,000) moved to a week ago falls after this time of day, so only
        // the final figure counts it.
        assertEquals("0", text(sales, R.id.last_friday_this));
        assertEquals("12", text(sales, R.id.last_friday_final));

        sales.findViewById(R.id.rb_2).performClick();
        assertEquals("2 건", text(sales, R.id.count));
        // 26 + 6 = 32: the unpaid liquor order drops out of the paid list.
        assertEquals("32", text(sales, R.id.sales));

        // Hourly sales of the paid list, each trade in the row of the hour it was taken.
        sales.findViewById(R.id.btn_time_table).performClick();
        idle();
        SalesHourlyFD hourly = (SalesHourlyFD) child(sales, SalesHourlyFD.class);
        int[] hours = new int[24];
        // Today's paid trades only, matching the paid list the hourly dialog was opened from.
        for (TradeVO trade : new TradeServiceImpl().selectByDateAndPaid(Utils.getCurrentSalesDate())) {
            Calendar created = Calendar.getInstance();
            created.setTime(trade.getCreationDate());
            // Shifting back by TIME_OF_END_SALES_DATE makes row 0 the sales day's first hour: a
            // trade at that hour goes to row 0 and one an hour earlier to row 23; the + 24 keeps
            // the value positive before % 24.
            hours[(created.get(Calendar.HOUR_OF_DAY) + 24 - Preference.TIME_OF_END_SALES_DATE) % 24] += trade.getSalesMoney();
        }
        for (int i = 0; i < 24; i++) {
            // Rows are looked up by name, p_sales0 to p_sales23.
            int id = sales.getResources().getIdentifier("p_sales" + i, "id", sales.getPackageName());
            // Hours with no sales are expected blank, not 0.
            assertEquals("hour row " + i, hours[i] > 0 ? Utils.priceToString(hours[i]) : "", text(hourly.getView(), id));
        }
        hourly.getView().findViewById(R.id.btn_back).performClick();
        idle();

        sales.findViewById(R.id.rb_1).performClick();
        // Back to the all list, then one day earlier: only the soda order moved to yesterday.
        sales.findViewById(R.id.btn_left).performClick();
        assertEquals("1 건", text(sales, R.id.count));
        assertEquals("2", text(sales, R.id.sales));
        // Forward again to today's three sales.
        sales.findViewById(R.id.btn_right).performClick();
        assertEquals("3 건", text(sales, R.id.count));

        // The date picker: the day a week ago.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        sales.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The calendar day a week ago, which holds the two-stew order moved to that sales day.
        picker.updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 건", text(sales, R.id.count));
        // 12 = two stews at 6,000.
        assertEquals("12", text(sales, R.id.sales));
    }

    /** J44: start money (refused when empty), closing cash, and deleting the selected sale. */
    @Test
    public void startMoneyClosingCashAndDeletingASale() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        orderAndPay(pos, 0, false, PORK, STEW);
        orderAndPay(pos, 1, true, LIQUOR, SODA);
        FragmentActivity sales = sales(0);

        sales.findViewById(R.id.btn_start_money).performClick();
        idle();
        StartMoneyFD start = (StartMoneyFD) child(sales, StartMoneyFD.class);
        start.getView().findViewById(R.id.btn_save).performClick();
        // Empty start money is refused with this toast.
        assertEquals("시작자금을 입력해주세요", ShadowToast.getTextOfLatestToast());
        ((TextView) start.getView().findViewById(R.id.money)).setText("100");
        // The field is in thousands: 100 typed is stored as 100,000, as the next check shows.
        start.getView().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(100000, new PosSalesDayServiceImpl().selectByDate(Utils.getCurrentSalesDate()).getStartMoney());
        // Saving shows a ThankuFD, closed here before the next dialog opens.
        child(sales, ThankuFD.class).getView().findViewById(R.id.btn_ok).performClick();
        idle();

        // Closing cash: start money plus the cash taken.
        sales.findViewById(R.id.btn_calc).performClick();
        idle();
        LastMoneyFD last = (LastMoneyFD) child(sales, LastMoneyFD.class);
        assertEquals("100,000", text(last.getView(), R.id.start_money));
        assertEquals("6,000", text(last.getView(), R.id.cash_receive));
        // 100,000 start money + 6,000 cash (the liquor and soda sale) = 106,000; the card sale
        // plays no part.
        assertEquals("106,000", text(last.getView(), R.id.closing_money));
        last.getView().findViewById(R.id.btn_ok).performClick();
        idle();

        // Deleting needs a selected sale; the cash sale is then deleted after the question.
        sales.findViewById(R.id.btn_today_delete).performClick();
        // With no row selected, delete shows this toast.
        assertEquals("먼저 매상 목록을 선택해주세요", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) sales.findViewById(R.id.listView);
        // Row 1 is the cash sale (liquor and soda), the one to delete.
        list.performItemClick(row(list, 1), 1, 1);
        sales.findViewById(R.id.btn_today_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirmation runs the delete; idling lets the list refresh.
        idle();
        assertEquals("1 건", text(sales, R.id.count));
        assertEquals("16", text(sales, R.id.sales));
        // Cash falls to 0 as the only cash sale is gone.
        assertEquals("0", text(sales, R.id.cash));
        // The database holds one sale, the 16,000 card sale.
        List<TradeVO> left = new TradeServiceImpl().selectByDateAllSales(Utils.getCurrentSalesDate());
        assertEquals(1, left.size());
        assertEquals(16000, left.get(0).getSalesMoney());
    }

    /** J44: closing cash counts a cash-receipt sale's cash and takes the debt paid back out of it. */
    @Test
    public void closingCashCountsCashReceiptSaleAndDebtPaidBack() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        orderAndPay(pos, 0, true, PORK);
        // The table's cash sale as if taken with a cash receipt and 3,000 of debt paid back.
        TableOrderEntity order = new TradeServiceImpl().selectByDateAllSales(Utils.getCurrentSalesDate()).get(0).getTableOrderEntity();
        order.setIsCashRecipt(true);
        order.setGiveBackCredit(3000);
        // Written back before the sales screen opens, so the screen reads the changed order.
        new TableOrderServiceImpl().update(order);

        FragmentActivity sales = sales(0);
        sales.findViewById(R.id.btn_calc).performClick();
        idle();
        LastMoneyFD last = (LastMoneyFD) child(sales, LastMoneyFD.class);
        // 10,000 cash − 3,000 paid back = 7,000.
        assertEquals("7,000", text(last.getView(), R.id.cash_receive));
        // The debt paid back shows in its own field.
        assertEquals("3,000", text(last.getView(), R.id.get_credit));
    }

    /** J46: one row per day of the month, with the month's totals; the previous month is empty. */
    @Test
    public void monthSalesListsEachDay() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        orderAndPay(pos, 0, false, PORK, STEW);
        orderAndPay(pos, 1, true, SODA);
        orderAndPay(pos, 2, true, LIQUOR);
        // Table 3's order as if taken on another day of this month.
        Calendar otherDay = salesDayStart(0);
        // The 2nd when today is the 1st, else the 1st: always another day of the same month.
        otherDay.set(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        moveOrder(2, otherDay);

        FragmentActivity sales = sales(1);
        ListView list = (ListView) sales.findViewById(R.id.listView);
        // Two days with sales, one row each.
        assertEquals(2, list.getAdapter().getCount());
        int today = salesDayStart(0).get(Calendar.DAY_OF_MONTH);
        View first = row(list, 0), second = row(list, 1);
        // Rows run by day, so today's row is first only when today is the 1st.
        View todayRow = today == 1 ? first : second, otherRow = today == 1 ? second : first;
        assertTrue(text(todayRow, R.id.time).startsWith(today + "("));
        // 16 card (pork and stew) + 2 cash (soda) = 18.
        assertEquals("18", text(todayRow, R.id.sales));
        assertEquals("16", text(todayRow, R.id.card));
        assertEquals("2", text(todayRow, R.id.cash));
        assertTrue(text(otherRow, R.id.time).startsWith(otherDay.get(Calendar.DAY_OF_MONTH) + "("));
        // The moved liquor order, 4,000.
        assertEquals("4", text(otherRow, R.id.sales));
        // Month totals: 18 + 4 = 22, card 16, cash 2 + 4 = 6.
        assertEquals("22", text(sales, R.id.sales));
        assertEquals("16", text(sales, R.id.card));
        assertEquals("6", text(sales, R.id.cash));

        sales.findViewById(R.id.btn_left).performClick();
        // The previous month has no rows and a zero total.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("0", text(sales, R.id.sales));
    }

    /** J47: one row per month of the year, with the year's totals; the previous year is empty. */
    @Test
    public void yearSalesListsEachMonth() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        orderAndPay(pos, 0, false, PORK, STEW);
        orderAndPay(pos, 1, true, LIQUOR);
        // Table 2's order as if taken in another month of this year.
        Calendar otherMonth = salesDayStart(0);
        // Day 15 is set first so that moving to a shorter month cannot roll the date over, e.g.
        // the 31st into February.
        otherMonth.set(Calendar.DAY_OF_MONTH, 15);
        // January, or February when this is January: always another month of this year.
        otherMonth.set(Calendar.MONTH, otherMonth.get(Calendar.MONTH) == Calendar.JANUARY ? Calendar.FEBRUARY : Calendar.JANUARY);
        moveOrder(1, otherMonth);

        FragmentActivity sales = sales(2);
        ListView list = (ListView) sales.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        int thisMonth = salesDayStart(0).get(Calendar.MONTH) + 1;
        // Rows run by month, and January always has sales, either this month's or the moved
        // order's.
        assertEquals("1월", text(row(list, 0), R.id.time));
        // When this month is January its 16 (pork and stew) comes first, else the moved liquor
        // order's 4.
        assertEquals(thisMonth == 1 ? "16" : "4", text(row(list, 0), R.id.sales));
        assertEquals((thisMonth == 1 ? 2 : thisMonth) + "월", text(row(list, 1), R.id.time));
        assertEquals(thisMonth == 1 ? "4" : "16", text(row(list, 1), R.id.sales));
        // Year totals: 16 card + 4 cash = 20.
        assertEquals("20", text(sales, R.id.sales));
        assertEquals("16", text(sales, R.id.card));
        assertEquals("4", text(sales, R.id.cash));

        sales.findViewById(R.id.btn_left).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    /** J48: menus by quantity and by amount, the last two weeks, and a menu's month calendar. */
    @Test
    public void menuPopularityByQuantityAmountAndTwoWeeks() throws Exception {
        pos = (FragmentActivity) AppStart.toPosA();
        orderAndPay(pos, 0, false, PORK, STEW, STEW);
        orderAndPay(pos, 1, true, STEW, SODA, SODA, SODA);
        orderAndPay(pos, 2, true, SODA, SODA, SODA);
        orderAndPay(pos, 3, true, SODA);
        // Today's counts: pork 1, stew 2 + 1 = 3, soda 3 + 3 = 6; the fourth order's single soda
        // moves to yesterday.
        moveOrder(3, salesDayStart(1));

        FragmentActivity sales = sales(3);
        GridView grid = (GridView) sales.findViewById(R.id.menuGridView);
        // By quantity: soda 6, stew 3, pork 1; menus with nothing sold are left out.
        assertPopular(grid, SODA, "6", "12,000", STEW, "3", "18,000", PORK, "1", "10,000");
        // Ticking p_chk_zero_ex adds menus with nothing sold; liquor comes last.
        sales.findViewById(R.id.p_chk_zero_ex).performClick();
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(LIQUOR, text(row(grid, 3), R.id.menuName));
        // The second click restores the list of sold menus.
        sales.findViewById(R.id.p_chk_zero_ex).performClick();

        // By amount, as the grid shows it: stew 18,000, soda 12,000, pork 10,000.
        sales.findViewById(R.id.rb_2).performClick();
        // By amount, stew's 18,000 ranks ahead of soda's 12,000 although soda sold more.
        assertPopular(grid, STEW, "3", "18,000", SODA, "6", "12,000", PORK, "1", "10,000");

        // Two weeks: yesterday's soda in the column before today's.
        sales.findViewById(R.id.rb_3).performClick();
        // The two-week view still lists the three sold menus.
        assertEquals(3, grid.getAdapter().getCount());
        View soda = row(grid, 0);
        assertEquals(SODA, text(soda, R.id.menuName));
        // Today's sales go in column 14 when the sales date equals today's calendar date and in 13
        // otherwise; yesterday's single soda sits in the column before.
        int todayColumn = Utils.getCurrentSalesDate().equals(Utils.getSalesDateFormatted(Calendar.getInstance())) ? 14 : 13;
        assertEquals("6", text(soda, sales.getResources().getIdentifier("menuCnt" + todayColumn, "id", sales.getPackageName())));
        assertEquals("1", text(soda, sales.getResources().getIdentifier("menuCnt" + (todayColumn - 1), "id", sales.getPackageName())));

        // A menu's sales per day of this month: today's sales day shows 6.
        grid.performItemClick(soda, 0, 0);
        idle();
        PopularCalendarPickerFD calendar = (PopularCalendarPickerFD) sales.getSupportFragmentManager().findFragmentByTag("dialog");
        GridView days = (GridView) calendar.getView().findViewById(R.id.gridView);
        String salesDate = Utils.getCurrentSalesDate();
        boolean found = false;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View cell = row(days, i);
            // The day is the sales date from index 6 on; parseInt drops a leading zero, so "07"
            // matches the cell text "7".
            found |= text(cell, R.id.day).equals(String.valueOf(Integer.parseInt(salesDate.substring(6))))
                    && text(cell, R.id.contents).equals("6");
        }
        // (Unless today's sales day still belongs to last month, before the sales hour of the 1st.)
        assertTrue("today's cell shows 6", found || !salesDate.startsWith(Utils.getSalesDateFormatted(Calendar.getInstance()).substring(0, 6)));
    }

    private static void assertPopular(GridView grid, String... rows) {
        // rows holds triples of name, count and amount, one triple per grid cell, in the grid's
        // order.
        assertEquals(rows.length / 3, grid.getAdapter().getCount());
        for (int i = 0; i < rows.length / 3; i++) {
            View cell = row(grid, i);
            assertEquals(rows[3 * i], text(cell, R.id.menuName));
            assertEquals(rows[3 * i + 1], text(cell, R.id.menuSalesCnt));
            assertEquals(rows[3 * i + 2], text(cell, R.id.menuSalesAmount));
        }
    }
}
