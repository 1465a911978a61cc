/*
 * Drives the reservation screens end to end under Robolectric. Each test starts at PosA through
 * AppStart.toPosA() and walks to the calendar, a day screen or a detail screen with the ResvSteps
 * helpers. Each step is checked both on screen and in the rows Reserv2ServiceImpl and
 * ReservOrderServiceImpl return. A screen started by another is opened from its recorded intent
 * with AppStart.open, and a finished screen's result is handed back with receiveResult. Within a
 * test the order of bookings matters, since later checks index stored() and the list rows by the
 * position of earlier bookings.
 */
package com.fendetor.bapdosa.reservation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.services.impl.Reserv2ServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ReservOrderServiceImpl;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.activity.OrderFA;
import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.pos.activity.TableSelectFA;
import com.fendetor.bapdosa.reservation.dialog.NewReservServingFD;
import com.fendetor.bapdosa.reservation.dialog.ReservListFD;
import com.fendetor.bapdosa.reservation.dialog.ReservMemoFD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.fendetor.bapdosa.reservation.ResvSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40-J43: the reservation calendar, the day screen in each reservation mode, the detail screens
 * per table and per serving staff, and seating today's reservation from PosA (food build, tablet
 * screen as the app's Launch uses).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ReservationJobsTest {

    /**
     * These names must match sample menus in the database for changeMenu to find them. The luxury
     * test's prices work out to 10,000 for this one and 6,000 for the stew: 26000 with two of this
     * and one stew, and 6000 once both of these are removed.
     */
    private static final String PORK = "마늘삼겹살(샘플)";
    private static final String STEW = "차돌된장찌개(샘플)";

    /**
     * Builds the calendar's header text from year and month. MONTH is zero-based, so a Calendar at
     * MONTH 2 of year Y gives "Y년 3월".
     */
    private static String month(Calendar c) {
        return String.format(Locale.KOREA, "%d년 %d월", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** J40: the arrows move a month back and forth; a day with reservations shows them. */
    @Test
    public void calendarMovesMonthsAndMarksReservedDays() throws Exception {
        // The calendar opens on the current month, which is why the first header check uses
        // today's Calendar.
        ReservMainA main = calendar(AppStart.toPosA());
        GridView grid = (GridView) main.findViewById(R.id.reserv_main_grid);
        Calendar c = Calendar.getInstance();
        // Pinning c to the 1st keeps every later month shift on a day that each month has.
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(month(c), text(main, R.id.reserv_main_month));
        click(main, R.id.reserv_main_btn_next);
        c.add(Calendar.MONTH, 1);
        assertEquals(month(c), text(main, R.id.reserv_main_month));
        // The grid holds one cell per day of the shown month, so a 30-day month gives 30 cells.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
        click(main, R.id.reserv_main_btn_prev);
        click(main, R.id.reserv_main_btn_prev);
        // Two prev clicks from next month land on last month, and c is moved by -2 to follow.
        c.add(Calendar.MONTH, -2);
        assertEquals(month(c), text(main, R.id.reserv_main_month));

        // Day 12 of the shown month; its grid cell is index 11, since cells are zero-based with
        // one per day.
        ReservManageA manage = day(main, 12);
        // Both bookings get the default start of 18:00. The group name typed in between belongs to
        // the second booking only, as the second cell line shows.
        book(manage, "홍길동", 2);
        type(manage, R.id.reserv_edit_group_name, "동창회");
        book(manage, "김철수", 4);
        click(manage, R.id.btn_home);
        // The result is delivered by hand with no data intent, and only then does the calendar
        // cell show the two bookings. The expected first line keeps its trailing space exactly.
        shadowOf(main).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), null);

        View cell = grid.getAdapter().getView(11, null, grid);
        assertEquals("2", text(cell, R.id.reserv_main_grid_reserv_cnt));
        assertEquals("18:00 홍길동 ", text(cell, R.id.reserv_main_grid_context1));
        assertEquals("18:00 동창회 김철수", text(cell, R.id.reserv_main_grid_context2));
        // A day without reservations shows an empty count, not "0".
        assertEquals("", text(grid.getAdapter().getView(12, null, grid), R.id.reserv_main_grid_reserv_cnt));
    }

    /**
     * J41, normal mode: book two (one for a known customer, picked by name), edit one, mark it
     * done and back, add a memo, delete one.
     */
    @Test
    public void bookEditCompleteMemoDeleteInNormalMode() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 20);
        // Picks the first search result for a known customer; the stored phone number checked
        // below comes from that customer.
        pickCustomer(manage, "홍길동(샘플)", 0);
        type(manage, R.id.reserv_edit_person_count, "4");
        // Table positions 2 and 3 are stored as two table entities and shown as "3, 4", one more
        // than the grid position.
        book(manage, "홍길동(샘플)", 2, 3);
        type(manage, R.id.reserv_edit_group_name, "동창회");
        // One minute step moves 18:00 to 18:30, which is the 18*60+30 = 1110 minutes checked for
        // the second booking.
        click(manage, R.id.reserv_img_minute_increase);
        book(manage, "김철수", 5);
        ListView top = (ListView) manage.findViewById(R.id.reserv_manage_top_list);
        assertEquals(2, top.getAdapter().getCount());
        assertEquals("(2)", text(manage, R.id.reserv_label_quantity));
        // stored() lists the day's reservations with the first booking at index 0. The later
        // checks rely on this order.
        List<Reserv2Entity> stored = stored();
        assertEquals("홍길동(샘플)", stored.get(0).getCustomerName());
        assertEquals("010-9999-9999", stored.get(0).getFormattedPhoneNumber());
        assertEquals(4, stored.get(0).getPersonCount());
        assertEquals(2, stored.get(0).getTableEntities().size());
        assertEquals("동창회", stored.get(1).getGroupName());
        Calendar at = Calendar.getInstance();
        at.setTime(stored.get(1).getReservTime());
        assertEquals(20, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(18 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

        // edit: the form takes the row; name, tables and duration change
        top.performItemClick(null, 0, 0);
        // Selecting a row loads it into the form, including its table names.
        idle();
        assertEquals("홍길동(샘플)", text(manage, R.id.reserv_edit_name));
        assertEquals("3, 4", text(manage, R.id.reserv_lable_table_name));
        type(manage, R.id.reserv_edit_name, "홍길순");
        // reserv_btn_one sets a one-hour duration; the save is checked as 3,600,000 ms between
        // start and end.
        click(manage, R.id.reserv_btn_one);
        click(manage, R.id.reserv_lable_table_name);
        // Tapping position 3, which is already chosen, leaves one table, as the entity count after
        // the save shows.
        tapBottom(manage, 3);
        click(manage, R.id.reserv_btn_save);
        Reserv2Entity edited = new Reserv2ServiceImpl().selectById(stored.get(0).getId());
        assertEquals("홍길순", edited.getCustomerName());
        assertEquals(60 * 60 * 1000L, edited.getReservDoneTime().getTime() - edited.getReservTime().getTime());
        assertEquals(1, edited.getTableEntities().size());
        // The edit updates the row in place, so the count stays at 2.
        assertEquals(2, stored().size());

        // done, then back to booked
        top.performItemClick(null, 0, 0);
        idle();
        click(manage, R.id.reserv_btn_done);
        // The done booking keeps index 0 in stored(), while the top list now shows the other
        // booking first. Done rows move below running ones on the list.
        assertEquals(Reserv2Entity.StatusType.STATUS_TYPE_DONE, stored().get(0).getStatusType());
        assertEquals("김철수", ((Reserv2Entity) top.getAdapter().getItem(0)).getCustomerName());
        top.performItemClick(null, 1, 1);
        idle();
        // For a done row the done button turns into a rollback, and pressing it sets the status
        // back to DOING.
        assertEquals(manage.getString(R.string.reserv_rollback), text(manage, R.id.reserv_btn_done));
        click(manage, R.id.reserv_btn_done);
        assertEquals(Reserv2Entity.StatusType.STATUS_TYPE_DOING, stored().get(0).getStatusType());

        // memo on the selected row
        top.performItemClick(null, 1, 1);
        // After the rollback the list is back in time order, so row 1 is the 18:30 booking, stored
        // index 1.
        idle();
        click(manage, R.id.btn_reserv_memo);
        // The memo dialog is found by the tag "dialog" and saved through its own button.
        ReservMemoFD memo = (ReservMemoFD) manage.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) memo.getView().findViewById(R.id.edit_content)).setText("창가 자리");
        memo.getView().findViewById(R.id.reserv_btn_save).performClick();
        idle();
        assertEquals("창가 자리", stored().get(1).getMemoContent());

        // delete, confirmed
        top.performItemClick(null, 0, 0);
        idle();
        click(manage, R.id.reserv_btn_delete);
        // The delete asks for confirmation first; nothing is removed until confirm().
        assertEquals(manage.getString(R.string.reserv_warning_delete), alert());
        confirm();
        assertEquals(1, stored().size());
        assertEquals("김철수", stored().get(0).getCustomerName());
        assertEquals(1, top.getAdapter().getCount());
        // The quantity label follows the list count, shown in parentheses.
        assertEquals("(1)", text(manage, R.id.reserv_label_quantity));
    }

    /**
     * J41 rules: a name is needed to search customers, a name or group to book; a table booked
     * by a running reservation in an overlapping time is refused, one from its end time on is
     * not, nor one held by a done reservation.
     */
    @Test
    public void emptyNameAndDuplicateTableAreRefused() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 5);
        // Searching with an empty name is refused with a toast, and so is booking with neither a
        // name nor a group, leaving nothing stored.
        click(manage, R.id.reserv_btn_search);
        assertEquals("예약하시는 분의 성함을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        book(manage, "", 2);
        assertEquals("성명 혹은 모임명을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
        click(manage, R.id.reserv_btn_new);

        // Starts at 18:00 with the default two-hour length, holding table 2 until 20:00.
        book(manage, "홍길동", 2);
        click(manage, R.id.reserv_img_hour_increase);
        // 19:00 falls inside 18:00–20:00 on the same table, so the save is refused with a dialog
        // naming the holder.
        book(manage, "김철수", 2);
        assertEquals("'홍길동'에 이미 예약된 테이블이 있습니다. \n\n해당 테이블을 길게 누르면 상세예약 \n현황을 볼 수 있습니다.", alert());
        confirm();
        assertEquals(1, stored().size());

        click(manage, R.id.reserv_btn_new);
        // reserv_btn_new keeps the hour, so this step goes from 19:00 to 20:00. That is exactly
        // the first booking's end, and it is accepted.
        click(manage, R.id.reserv_img_hour_increase);
        book(manage, "김철수", 2);
        assertEquals(2, stored().size());

        ListView top = (ListView) manage.findViewById(R.id.reserv_manage_top_list);
        top.performItemClick(null, 0, 0);
        idle();
        // Marking the 18:00 booking done frees its table: two hour steps back to 18:00 on table 2
        // are then accepted.
        click(manage, R.id.reserv_btn_done);
        click(manage, R.id.reserv_img_hour_decrease);
        click(manage, R.id.reserv_img_hour_decrease);
        book(manage, "박영희", 2);
        assertEquals(3, stored().size());
    }

    /** J41: a memo written for a new reservation is kept when the save is refused for a table clash. */
    @Test
    public void memoOfNewReservationSurvivesRefusedSave() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 5);
        book(manage, "홍길동", 2);
        click(manage, R.id.reserv_img_hour_increase);
        // Name and memo are set on the form without a save, so the memo belongs to a reservation
        // not yet stored.
        type(manage, R.id.reserv_edit_name, "김철수");
        click(manage, R.id.btn_reserv_memo);
        ReservMemoFD memo = (ReservMemoFD) manage.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) memo.getView().findViewById(R.id.edit_content)).setText("창가 자리");
        memo.getView().findViewById(R.id.reserv_btn_save).performClick();
        idle();
        click(manage, R.id.reserv_lable_table_name);
        tapBottom(manage, 2);
        click(manage, R.id.reserv_btn_save);
        // The clash at 19:00 on table 2 is refused and confirmed. The form keeps its name, table
        // and memo.
        confirm();
        assertEquals(1, stored().size());

        click(manage, R.id.reserv_img_hour_increase);
        // One more hour reaches 20:00, the first booking's end, so the same form saves with the
        // earlier memo.
        click(manage, R.id.reserv_btn_save);
        assertEquals(2, stored().size());
        assertEquals("김철수", stored().get(1).getCustomerName());
        assertEquals("창가 자리", stored().get(1).getMemoContent());
    }

    /** J41: a new booking whose time range covers a running one on the same table is refused. */
    @Test
    public void bookingCoveringAnotherOnTheSameTableIsRefused() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 5);
        click(manage, R.id.reserv_img_minute_increase);
        // The first booking runs 18:30–19:30 on table 2.
        click(manage, R.id.reserv_btn_one);
        book(manage, "홍길동", 2);
        click(manage, R.id.reserv_btn_new);
        click(manage, R.id.reserv_img_minute_decrease);
        // Starting half an hour earlier, at 18:00, the new range begins before the existing one
        // and still overlaps it. This checks a clash that does not start inside the existing
        // range.
        book(manage, "김철수", 2);
        assertEquals("'홍길동'에 이미 예약된 테이블이 있습니다. \n\n해당 테이블을 길게 누르면 상세예약 \n현황을 볼 수 있습니다.", alert());
        confirm();
        assertEquals(1, stored().size());
    }

    /**
     * J41, luxury mode (chosen in the settings from the day screen): menus and a discount give
     * the price; the table's detail rows show the menus; an edit takes a menu off.
     */
    @Test
    public void luxuryModeBooksMenusAndDiscount() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 8);
        // Luxury mode is chosen with a radio button of the settings opened from the day screen.
        chooseMode(manage, R.id.set8_1_rb_2);
        type(manage, R.id.reserv_edit_person_count, "6");
        click(manage, R.id.reserv_lable_menu);
        changeMenu(manage, PORK, true);
        changeMenu(manage, PORK, true);
        changeMenu(manage, STEW, true);
        // The menu label shows the total in thousands: 2 × 10 + 6 = 26.
        assertEquals("26", text(manage, R.id.reserv_lable_menu));
        type(manage, R.id.reserv_edit_discount, "10");
        // A 10 percent discount gives 26 × 0.9 = 23.4 on screen and 23400 when stored.
        assertEquals("23.4", text(manage, R.id.reserv_label_price));
        book(manage, "이영희", 5);
        Reserv2Entity r = stored().get(0);
        assertEquals(6, r.getPersonCount());
        assertEquals(26000, r.getOriginalPrice());
        assertEquals(10, r.getDiscountRate());
        assertEquals(23400, r.getBillingPrice());
        // Two order rows, one per distinct menu, each holding its quantity.
        assertEquals(2, new ReservOrderServiceImpl().selectByReservation(r).size());
        AdapterView<?> tables = (AdapterView<?>) manage.findViewById(R.id.reserv_manage_normal_grid_bottom);
        // The long-press listener is called directly with a null view; position 5 is the table
        // just booked.
        tables.getOnItemLongClickListener().onItemLongClick(tables, null, 5, 0);
        idle();
        View row = ((ListView) AppStart.open(shadowOf(manage).getNextStartedActivity()).findViewById(R.id.reserv_detail_list)).getChildAt(0);
        String menus = text(row, R.id.reserv_table_luxury_detail_menu_names);
        assertTrue(menus, menus.contains(PORK + " 2") && menus.contains(STEW + " 1"));
        // The detail row shows the billed price with a thousands separator.
        assertEquals("23,400", text(row, R.id.reserv_table_luxury_detail_total_price));

        ((ListView) manage.findViewById(R.id.reserv_manage_top_list)).performItemClick(null, 0, 0);
        idle();
        // Reselecting the row reloads its menus, so the label shows 26 again.
        assertEquals("26", text(manage, R.id.reserv_lable_menu));
        click(manage, R.id.reserv_lable_menu);
        changeMenu(manage, PORK, false);
        changeMenu(manage, PORK, false);
        click(manage, R.id.reserv_btn_save);
        r = stored().get(0);
        assertEquals(6000, r.getOriginalPrice());
        // The stored 10 percent discount still applies after the edit: 6000 × 0.9 = 5400.
        assertEquals(5400, r.getBillingPrice());
        List<ReservOrderDetailEntity> orders = new ReservOrderServiceImpl().selectByReservation(r);
        assertEquals(1, orders.size());
        // Only the stew remains, as one order row with quantity 1.
        assertEquals(STEW, orders.get(0).getMenu().getName());
        assertEquals(1, orders.get(0).getQuantity());
    }

    /** J41, luxury mode with serving staff: staff are added (a name is needed) and one is booked. */
    @Test
    public void servingModeBooksWithStaff() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 15);
        chooseMode(manage, R.id.set8_1_rb_4);
        click(manage, R.id.reserv_lable_serving);
        // An empty name is refused with a toast, and the dialog stays open so the name can be
        // typed.
        NewReservServingFD dialog = addStaff(manage, "");
        assertEquals("이름을 입력해주세요", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        ((EditText) dialog.getView().findViewById(R.id.edit_name)).setText("지수");
        dialog.getView().findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(dialog.isAdded());
        addStaff(manage, "민호");
        AdapterView<?> staff = (AdapterView<?>) manage.findViewById(R.id.gridView);
        // Two added staff give three grid cells. Staff start at index 1, as the click on index 2
        // picking the second one shows.
        assertEquals(3, staff.getAdapter().getCount());
        staff.performItemClick(null, 2, 2);
        idle();
        assertEquals("민호", text(manage, R.id.reserv_lable_serving));
        book(manage, "박민수", 7);
        assertEquals("민호", stored().get(0).getServer().getName());
        assertEquals(1, stored().get(0).getTableEntities().size());
    }

    /**
     * J42, per serving staff: the staff cell's more button lists that staff's reservations of the
     * day (done and delete are shared with the table detail and tested there).
     */
    @Test
    public void staffDetailListsTheirReservationsOfTheDay() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 15);
        chooseMode(manage, R.id.set8_1_rb_4);
        click(manage, R.id.reserv_lable_serving);
        addStaff(manage, "지수");
        addStaff(manage, "민호");
        // Staff cell 1 books table 1 and staff cell 2 books table 2. Choosing a staff member
        // closes the grid, so the label is clicked again before the second pick.
        for (int i = 1; i <= 2; i++) {
            if (i > 1) {
                click(manage, R.id.reserv_lable_serving);
            }
            ((AdapterView<?>) manage.findViewById(R.id.gridView)).performItemClick(null, i, i);
            idle();
            book(manage, i == 1 ? "박민수" : "최지우", i);
        }
        click(manage, R.id.reserv_lable_serving);
        AdapterView<?> staff = (AdapterView<?>) manage.findViewById(R.id.gridView);
        // The more button of cell 1, the first staff member added, opens a detail that lists only
        // that person's one booking.
        staff.getChildAt(1).findViewById(R.id.btn_more).performClick();
        idle();
        ReservServingDetailA detail = AppStart.open(shadowOf(manage).getNextStartedActivity());
        ListView rows = (ListView) detail.findViewById(R.id.reserv_detail_list);
        assertEquals("지수 예약 현황", text(detail, R.id.reserv_detail_title));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("박민수", text(rows.getChildAt(0), R.id.reserv_table_detail_person_name));
    }

    /** J42, per table: a long press on a table lists its reservations of the day, done and delete. */
    @Test
    public void tableDetailListsTableReservationsDoneAndDelete() throws Exception {
        ReservManageA manage = day(calendar(AppStart.toPosA()), 3);
        // Three bookings: 18:00 on tables 2 and 3, 18:00 on table 5, then 20:00 on table 2. The
        // last one starts at the first one's end.
        book(manage, "홍길동", 2, 3);
        book(manage, "이순신", 5);
        click(manage, R.id.reserv_img_hour_increase);
        click(manage, R.id.reserv_img_hour_increase);
        book(manage, "김철수", 2);
        AdapterView<?> tables = (AdapterView<?>) manage.findViewById(R.id.reserv_manage_normal_grid_bottom);
        // Position 2 is shown as table 3, as the title checks. Its two rows are in time order,
        // with the 20:00 booking second.
        tables.getOnItemLongClickListener().onItemLongClick(tables, tables.getChildAt(2), 2, 0);
        idle();
        Intent toDetail = shadowOf(manage).getNextStartedActivity();
        ReservTableDetailA detail = AppStart.open(toDetail);
        ListView rows = (ListView) detail.findViewById(R.id.reserv_detail_list);
        assertEquals("3번 테이블 예약 현황", text(detail, R.id.reserv_detail_title));
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("18:00~20:00", text(rows.getChildAt(0), R.id.reserv_table_detail_time));
        assertEquals("김철수", text(rows.getChildAt(1), R.id.reserv_table_detail_person));

        // The row's act button marks the first booking done, and its delete removes it after the
        // confirmation.
        rows.getChildAt(0).findViewById(R.id.reserv_table_detail_act).performClick();
        idle();
        assertEquals(Reserv2Entity.StatusType.STATUS_TYPE_DONE, stored().get(0).getStatusType());
        rows.getChildAt(0).findViewById(R.id.reserv_table_detail_del).performClick();
        idle();
        assertEquals(detail.getString(R.string.reserv_warning_delete), alert());
        confirm();
        assertEquals(1, rows.getAdapter().getCount());
        // Two of the three bookings are left in the database and one row in this table's list.
        assertEquals(2, stored().size());

        // The detail's result is handed back with code 0 and no data; the day screen then recounts
        // to "(2)".
        shadowOf(manage).receiveResult(toDetail, 0, null);
        idle();
        assertEquals("(2)", text(manage, R.id.reserv_label_quantity));
    }

    /**
     * J43: PosA's 예약 조회 lists the sales day's reservations; one on a free table opens that
     * table's order, one on a table with an order or without a table goes to the table choice,
     * which opens the order of the chosen table with the reservation.
     */
    @Test
    public void seatTodaysReservationFromPos() throws Exception {
        Activity pos = AppStart.toPosA();
        click(pos, R.id.btn_query_reserv);
        // With no reservation on the sales day, the query only shows a toast.
        assertEquals("예약 내역이 없습니다.", ShadowToast.getTextOfLatestToast());

        Calendar salesDay = Utils.fixStartSalesDateCalendar(Calendar.getInstance());
        ReservMainA main = calendar(pos);
        // The sales day from fixStartSalesDateCalendar can fall in the month before the current
        // one. The calendar opens on the current month, so it is moved back one.
        if (salesDay.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(main, R.id.reserv_main_btn_prev);
        }
        ReservManageA manage = day(main, salesDay.get(Calendar.DAY_OF_MONTH));
        // Three bookings: 18:00 on table 2, 18:30 on table 5 and 19:00 with no table. The dialog
        // rows follow this order.
        book(manage, "홍길동", 2);
        click(manage, R.id.reserv_img_minute_increase);
        book(manage, "김철수", 5);
        click(manage, R.id.reserv_img_minute_increase);
        book(manage, "박영희");
        // Gives table 2 an open order, so the first reservation's table is taken.
        orderAt(pos, 2);

        // a free table: its order opens
        click(pos, R.id.btn_query_reserv);
        assertEquals(3, reservRows(pos).getChildCount());
        reservRow(pos, 1).performClick();
        idle();
        Intent toOrder = shadowOf(pos).getNextStartedActivity();
        assertEquals(OrderFA.class.getName(), toOrder.getComponent().getClassName());
        // Table 5 is free, so OrderFA opens directly with that number, shown as "No. 6".
        assertEquals(5, toOrder.getIntExtra("tableNo", -1));
        assertEquals("No. 6", text(AppStart.open(toOrder), R.id.txt_table_name));

        // the reserved table has an order: the table choice, where an ordered table is refused
        click(pos, R.id.btn_query_reserv);
        reservRow(pos, 0).performClick();
        idle();
        assertEquals("예약된 3번 테이블에 이미 주문이 있습니다. 다른 테이블을 선택하시겠습니까?", alert());
        confirm();
        Intent toChoice = shadowOf(pos).getNextStartedActivity();
        // The table choice carries the reservation's id so the order that follows is linked to it.
        assertEquals(stored().get(0).getId(), toChoice.getStringExtra("reserv_order_id"));
        Activity choice = AppStart.open(toChoice);
        AdapterView<?> tables = (AdapterView<?>) choice.findViewById(R.id.tableGridView);
        tables.performItemClick(null, 2, 2);
        // A table that already has an order cannot be chosen and is refused with a toast.
        assertEquals("주문된 테이블은 연결할 수 없습니다", ShadowToast.getTextOfLatestToast());
        tables.performItemClick(null, 9, 9);
        idle();
        click(choice, R.id.btn_save);
        toOrder = shadowOf(choice).getNextStartedActivity();
        assertEquals(9, toOrder.getIntExtra("tableNo", -1));
        // The chosen table 9, shown as "No. 10", opens its order with the same reservation id.
        assertEquals(stored().get(0).getId(), toOrder.getStringExtra("reserv_order_id"));
        assertEquals("No. 10", text(AppStart.open(toOrder), R.id.txt_table_name));

        // no table: straight to the table choice
        click(pos, R.id.btn_query_reserv);
        reservRow(pos, 2).performClick();
        idle();
        toChoice = shadowOf(pos).getNextStartedActivity();
        // A reservation without a table skips the question and goes straight to TableSelectFA.
        assertEquals(TableSelectFA.class.getName(), toChoice.getComponent().getClassName());
        assertEquals(stored().get(2).getId(), toChoice.getStringExtra("reserv_order_id"));
    }

    /** The rows of the reservation list dialog PosA shows. */
    private static ViewGroup reservRows(Activity pos) {
        // The reservation list is a dialog fragment tagged "dialog" on PosA, and its container
        // holds one child per reservation.
        ReservListFD list = (ReservListFD) ((PosA) pos).getSupportFragmentManager().findFragmentByTag("dialog");
        return (ViewGroup) list.getView().findViewById(R.id.reserv_container);
    }

    private static View reservRow(Activity pos, int row) {
        // A row is opened by clicking its name label, not the row itself.
        return reservRows(pos).getChildAt(row).findViewById(R.id.reserv_label_name);
    }
}
