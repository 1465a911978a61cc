/*
 * Drives OrderFA and the other ways to an order under Robolectric. It covers line edits and their
 * prices, the unsaved-change prompts, service and takeout lines, serving staff and the beauty
 * flavour's beautician, and customer requests. It also covers takeout and meal-ticket sales from
 * the special menu and opening an order from its memo. Each test calls start(), taps a table or a
 * special-menu entry, acts through the PosSteps helpers and checks the stored TableOrderEntity,
 * its details and the memos. The private helpers message(), servingGrid() and requestSlot() find
 * the alert text, the serving-grid fragment and a request slot for those checks.
 */
package com.fendetor.bapdosa.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.CategoryServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.MenuServiceImpl;
import com.fendetor.bapdosa.base.services.impl.ServingServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SettingServiceImpl;
import com.fendetor.bapdosa.flavour.FlavourApp;
import com.fendetor.bapdosa.order.activity.FromMemoOrderFA;
import com.fendetor.bapdosa.order.fragment.OrderServingGridF;
import com.fendetor.bapdosa.pos.activity.PosA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.fendetor.bapdosa.pos.PosSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J8-J16: taking hall orders on OrderFA, and the takeout, meal-ticket and memo ways to an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Reads the current alert's standard message view, so a test can tell the new-order prompt
     * from the modify prompt.
     */
    private static String message() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** J8: menus at the discount-time price, +/-, delete a line, save; a saved order edited. */
    @Test
    public void takeAndEditTableOrder() throws Exception {
        PosA pos = start();
        // A 10% store discount makes pork 9,000 on the order screen.
        MenuEntity pork = menu(PORK);
        pork.setStoreDiscount(10);
        new MenuServiceImpl().update(pork);

        Activity order = tapTable(pos, 0);
        pick(order, PORK);
        pick(order, STEW);
        pick(order, STEW);
        // 9,000 + 2 × 6,000 = 21,000; the two stews share row 1.
        assertEquals("21,000", text(order, R.id.order_price));
        selectRow(order, 1);
        // btn_reserv1 takes the stew line down to one (15,000), then btn_reserv2 raises pork to
        // two: 18,000 + 6,000 = 24,000 for three items.
        click(order, R.id.btn_reserv1);
        selectRow(order, 0);
        click(order, R.id.btn_reserv2);
        assertEquals("24,000", text(order, R.id.order_price));
        assertEquals("3", text(order, R.id.quantity_amount));
        selectRow(order, 1);
        // btn_reserv3 deletes the stew row, leaving one row of 2 × 9,000 = 18,000.
        click(order, R.id.btn_reserv3);
        assertEquals(1, rows(order));
        assertEquals("18,000", text(order, R.id.order_price));
        click(order, R.id.btn_save);
        returnTo(pos, order);

        TableOrderEntity saved = orderAt(0);
        assertEquals(18000, saved.getBillMoney());
        TableOrderDetail line = saved.getOrderDetails().get(0);
        assertEquals(2, line.getQuantity());
        assertEquals(9000, line.getPrice());
        // The stored line keeps the discounted unit price along with its discount flag.
        assertTrue(line.isDiscounted());

        order = tapTable(pos, 0);
        pick(order, STEW);
        selectRow(order, 0);
        // Adding a stew and lowering pork to one gives 9,000 + 6,000 = 15,000 across two lines.
        click(order, R.id.btn_reserv1);
        click(order, R.id.btn_save);
        returnTo(pos, order);
        assertEquals(15000, orderAt(0).getPrice());
        assertEquals(2, orderAt(0).getOrderDetails().size());
    }

    /** J8: back with unsaved changes asks save / discard / stay; cancelling empties the order. */
    @Test
    public void backWithChangesAsksAndCancelEmptiesOrder() throws Exception {
        PosA pos = start();
        Activity order = tapTable(pos, 1);
        // Saving an empty order is refused and the screen stays.
        click(order, R.id.btn_save);
        assertEquals(order.getString(R.string.warning_empty_order), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());

        pick(order, PORK);
        click(order, R.id.btn_back);
        // For a new order, back asks with alert_dont_save_order. Negative stays on the screen;
        // neutral leaves without saving, so nothing is stored for today.
        assertEquals(order.getString(R.string.alert_dont_save_order), message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(order.isFinishing());
        click(order, R.id.btn_back);
        answer(DialogInterface.BUTTON_NEUTRAL);
        returnTo(pos, order);
        assertTrue(today().isEmpty());

        order = tapTable(pos, 1);
        pick(order, PORK);
        order.onBackPressed();
        // Positive saves on the way out, storing the 10,000 pork.
        answer(DialogInterface.BUTTON_POSITIVE);
        returnTo(pos, order);
        assertEquals(10000, orderAt(1).getPrice());

        order = tapTable(pos, 1);
        pick(order, STEW);
        click(order, R.id.btn_back);
        // For a saved order the prompt becomes alert_dont_save_modify, and neutral drops only the
        // added stew, so the price stays 10,000.
        assertEquals(order.getString(R.string.alert_dont_save_modify), message());
        answer(DialogInterface.BUTTON_NEUTRAL);
        returnTo(pos, order);
        assertEquals(10000, orderAt(1).getPrice());

        order = tapTable(pos, 1);
        // btn_reserv4 with positive empties the order. Leaving with no lines then stores nothing
        // and blanks the grid's price cell.
        click(order, R.id.btn_reserv4);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(order));
        assertEquals("0", text(order, R.id.order_price));
        click(order, R.id.btn_back);
        returnTo(pos, order);
        assertTrue(today().isEmpty());
        assertEquals("", cell(pos, 1, R.id.price));
    }

    /** J9: part of a line given as service, the rest stays paid; J10: a line marked takeout. */
    @Test
    public void serviceSplitsLineAndTakeoutMarksLine() throws Exception {
        PosA pos = start();
        Activity order = tapTable(pos, 2);
        pick(order, PORK);
        pick(order, PORK);
        // Three pork picks become one line of quantity 3.
        pick(order, PORK);
        pick(order, STEW);
        // Takeout needs a selected row first.
        click(order, R.id.btn_take_out);
        assertEquals("먼저 주문 목록을 선택해 주세요.", ShadowToast.getTextOfLatestToast());

        selectRow(order, 0);
        // The service dialog on the pork line starts at 3; two decreases leave 1. The line then
        // splits into 2 paid and 1 service, giving three rows and 2 × 10,000 + 6,000 = 26,000,
        // with no charge for the service.
        click(order, R.id.btn_reserv6);
        DialogFragment count = dialog(order);
        assertEquals("3", ((EditText) count.getView().findViewById(R.id.reserv_edit_insert_menu_quantity)).getText().toString());
        clickIn(count, R.id.reserv_img_decrease);
        clickIn(count, R.id.reserv_img_decrease);
        clickIn(count, R.id.reserv_btn_save);
        assertEquals(3, rows(order));
        assertEquals("26,000", text(order, R.id.order_price));
        // After the split, row 2 is the stew, as the takeout check in the loop below confirms.
        selectRow(order, 2);
        click(order, R.id.btn_take_out);
        click(order, R.id.btn_save);
        returnTo(pos, order);

        LinearLayout badges = (LinearLayout) grid(pos).getAdapter().getView(2, null, grid(pos)).findViewById(R.id.status_container);
        // Table 2's cell shows two badges, 서 and then 포, one for the service line and one for the
        // takeout line.
        assertEquals(2, badges.getChildCount());
        assertEquals("서", ((TextView) badges.getChildAt(0)).getText().toString());
        assertEquals("포", ((TextView) badges.getChildAt(1)).getText().toString());
        TableOrderEntity saved = orderAt(2);
        assertEquals(26000, saved.getPrice());
        // Counts service quantity and paid pork quantity over the stored details, and checks that
        // only the stew is marked takeout.
        int service = 0, paid = 0;
        for (TableOrderDetail d : saved.getOrderDetails()) {
            service += d.getIsService() ? d.getQuantity() : 0;
            paid += !d.getIsService() && d.getName().equals(PORK) ? d.getQuantity() : 0;
            assertEquals(d.getName().equals(STEW), d.getIsTakeout());
        }
        assertEquals(1, service);
        assertEquals(2, paid);
    }

    /** J8/J9: after cancelling the order, the old row selection is gone; service asks for a row. */
    @Test
    public void serviceAfterCancellingOrderAsksForRow() throws Exception {
        PosA pos = start();
        Activity order = tapTable(pos, 4);
        pick(order, PORK);
        pick(order, STEW);
        selectRow(order, 1);
        // Cancelling the whole order also drops the row 1 selection, so service then asks for a
        // row.
        click(order, R.id.btn_reserv4);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(order));
        click(order, R.id.btn_reserv6);
        assertEquals("먼저 주문 목록을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
    }

    /** J12: serving staff added (a name is required), picked for the order, renamed, deleted. */
    @Test
    public void servingStaffAssignedAndManaged() throws Exception {
        PosA pos = start();
        SettingServiceImpl settings = new SettingServiceImpl();
        // The mode setting is written through SettingServiceImpl before the table is tapped.
        SettingEntity mode = settings.selectByKey("CC00003100");
        mode.setValue("CC00003104");
        settings.update(mode);

        Activity order = tapTable(pos, 3);
        pick(order, PORK);
        click(order, R.id.order_lable_serving);
        OrderServingGridF serving = servingGrid(order);
        GridView staff = (GridView) serving.getView().findViewById(R.id.gridView);
        // Cell 0 of the staff grid opens the add dialog, which refuses a blank name.
        staff.performItemClick(null, 0, 0);
        DialogFragment add = dialog(serving);
        clickIn(add, R.id.btn_save);
        assertEquals("이름을 입력해주세요", ShadowToast.getTextOfLatestToast());
        ((EditText) add.getView().findViewById(R.id.edit_name)).setText("김서빙");
        clickIn(add, R.id.btn_save);
        // The grid now has cell 0 plus the new staff member, who is cell 1 and is picked for the
        // order.
        assertEquals(2, staff.getAdapter().getCount());
        staff.performItemClick(null, 1, 1);
        assertEquals("김서빙", text(order, R.id.order_lable_serving));
        click(order, R.id.btn_save);
        returnTo(pos, order);
        assertEquals("김서빙", orderAt(3).getServing().getName());

        order = tapTable(pos, 3);
        // Reopening the order shows the stored staff on the label.
        assertEquals("김서빙", text(order, R.id.order_lable_serving));
        serving = servingGrid(order);
        staff = (GridView) serving.getView().findViewById(R.id.gridView);
        // Calls the grid's long-click listener directly on cell 1 to open the edit dialog.
        staff.getOnItemLongClickListener().onItemLongClick(staff, null, 1, 1);
        DialogFragment edit = dialog(serving);
        clickIn(edit, R.id.radio_modify);
        ((EditText) edit.getView().findViewById(R.id.edit_serving_name)).setText("이서빙");
        clickIn(edit, R.id.btn_modify);
        // The only stored staff member is the one renamed, so get(0) reads it.
        assertEquals("이서빙", new ServingServiceImpl().selectList().get(0).getName());
        staff.getOnItemLongClickListener().onItemLongClick(staff, null, 1, 1);
        clickIn(dialog(serving), R.id.radio_del);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new ServingServiceImpl().selectList().isEmpty());
        // After deleting, no staff is stored and only cell 0 is left in the grid.
        assertEquals(1, staff.getAdapter().getCount());
    }

    /** J12, beauty build: the label picks the beautician in charge of the order. */
    @Test
    @Config(application = FlavourApp.Beauty.class)
    public void beauticianAssignedInBeautyBuild() throws Exception {
        PosA pos = start();
        Activity order = tapTable(pos, 0);
        // In this flavour the label's hint is the beautician string.
        assertEquals(order.getString(R.string.beautician), ((TextView) order.findViewById(R.id.order_lable_serving)).getHint());
        pick(order, "학생커트(샘플)");
        click(order, R.id.order_lable_serving);
        OrderServingGridF serving = servingGrid(order);
        ((GridView) serving.getView().findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        DialogFragment add = dialog(serving);
        ((EditText) add.getView().findViewById(R.id.edit_name)).setText("박미용");
        clickIn(add, R.id.btn_save);
        ((GridView) serving.getView().findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        click(order, R.id.btn_save);
        returnTo(pos, order);
        assertEquals("박미용", orderAt(0).getServing().getName());
    }

    /**
     * Returns the first OrderServingGridF among the activity's support fragments, and throws an
     * AssertionError if there is none.
     */
    private static OrderServingGridF servingGrid(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderServingGridF) {
                return (OrderServingGridF) f;
            }
        }
        throw new AssertionError("no serving grid");
    }

    /** J13: requests picked or typed for a hall order are kept with it; two taken off again. */
    @Test
    public void customerRequestsSavedWithHallOrder() throws Exception {
        PosA pos = start();
        Activity order = tapTable(pos, 5);
        pick(order, STEW);
        click(order, R.id.btn_reserv5);
        Activity requests = next(order);
        // Preset requests are found by their text, not their slot position.
        requestSlot(requests, "가게 앞 주차").performClick();
        requestSlot(requests, "맵지 않게 해주세요").performClick();
        // Slot 0 is the direct-input slot; its dialog saves the typed request.
        click(requests, R.id.txt_customer_request_0);
        DialogFragment direct = dialog(requests);
        ((TextView) direct.getView().findViewById(R.id.contents)).setText("수저 빼주세요");
        clickIn(direct, R.id.btn_save);
        click(requests, R.id.btn_save);
        returnTo(order, requests);
        // The badge counts all three requests picked or typed.
        assertEquals("3", text(order, R.id.badge_txt));
        click(order, R.id.btn_save);
        returnTo(pos, order);

        TableOrderEntity saved = orderAt(5);
        // Picking the parking request sets the parking flag, while the proxy-driver flag stays
        // off.
        assertTrue(saved.isParking());
        assertFalse(saved.isProxydriver());
        List<String> contents = new ArrayList<>();
        for (MemoEntity m : new MemoServiceImpl().selectRequestListForHall(saved)) {
            contents.add(m.getContent());
        }
        assertEquals(3, contents.size());
        assertTrue(contents.contains("수저 빼주세요"));
        assertTrue(contents.contains("가게 앞 주차"));
        assertTrue(contents.contains("맵지 않게 해주세요"));

        order = tapTable(pos, 5);
        click(order, R.id.btn_reserv5);
        requests = next(order);
        // Tapping the parking slot and slot 0 again removes both, leaving one request.
        requestSlot(requests, "가게 앞 주차").performClick();
        click(requests, R.id.txt_customer_request_0);
        click(requests, R.id.btn_save);
        returnTo(order, requests);
        assertEquals("1", text(order, R.id.badge_txt));
        click(order, R.id.btn_save);
        // The order is saved without returning to POS, and the request query reuses the entity
        // from the first save.
        assertEquals(1, new MemoServiceImpl().selectRequestListForHall(saved).size());
        assertFalse(orderAt(5).isParking());
    }

    /**
     * Checks slots 1 to 8, resolved by the resource name txt_customer_request_N, and returns the
     * first whose text equals content. Slot 0, the direct-input slot, is not searched; a miss
     * throws an AssertionError carrying content.
     */
    private static TextView requestSlot(Activity requests, String content) {
        for (int i = 1; i <= 8; i++) {
            TextView slot = (TextView) requests.findViewById(
                    requests.getResources().getIdentifier("txt_customer_request_" + i, "id", requests.getPackageName()));
            if (content.equals(slot.getText().toString())) {
                return slot;
            }
        }
        throw new AssertionError(content);
    }

    /** J14: a takeout sale from the special menu, at takeout prices, paid in cash. */
    @Test
    public void takeoutSaleFromSpecialMenu() throws Exception {
        PosA pos = start();
        MenuEntity pork = menu(PORK);
        // A takeout price of 9,000 is set, separate from the 10,000 store price.
        pork.setTakeoutPrice(9000);
        new MenuServiceImpl().update(pork);

        // Special-menu entry 3 is the takeout screen; calculating with nothing picked only shows a
        // toast.
        Activity takeout = AppStart.open(special(pos, 3));
        click(takeout, R.id.btn_calc);
        assertEquals("계산할 내역이 없습니다", ShadowToast.getTextOfLatestToast());
        pick(takeout, PORK);
        pick(takeout, PORK);
        // Two pork at the takeout price: 2 × 9,000 = 18,000.
        assertEquals("18,000", text(takeout, R.id.order_price));
        Activity calc = toCalc(takeout);
        click(calc, R.id.cash);
        pay(pos, takeout, calc);

        TableOrderEntity sale = today().get(0);
        assertTrue(sale.isTakeoutOrder());
        assertTrue(sale.getIsPaid());
        // A takeout sale is stored with table number -1, paid in cash, along with a TakeoutSale
        // memo.
        assertEquals(-1, sale.getTableNo());
        assertEquals(18000, sale.getCashPayment());
        assertEquals(MemoEntity.MemoType.TakeoutSale, new MemoServiceImpl().selectListOnDate().get(0).getType());
        // Ordered and settled are both 18,000, shown as 18/18.
        assertEquals("18/18", text(pos, R.id.amount));
    }

    /** J15: a meal-ticket sale from the special menu. */
    @Test
    public void mealTicketSale() throws Exception {
        PosA pos = start();
        // A 55,000 ticket menu is added under the 식권 판매 category so that entry 7 lists it.
        MenuEntity ticket = new MenuEntity();
        ticket.setName("식권 10매");
        ticket.setStorePrice(55000);
        ticket.setCate(new CategoryServiceImpl().selectByName("식권 판매"));
        new MenuServiceImpl().insert(ticket);

        Activity sale = AppStart.open(special(pos, 7));
        // Calculating with nothing picked only shows a toast.
        click(sale, R.id.btn_calc);
        assertEquals("계산할 내역이 없습니다", ShadowToast.getTextOfLatestToast());
        pick(sale, "식권 10매");
        pick(sale, "식권 10매");
        Activity calc = toCalc(sale);
        // Two tickets: 2 × 55,000 = 110,000, settled by the default card tender.
        assertEquals("110,000", text(calc, R.id.bill_price));
        pay(pos, sale, calc);

        TableOrderEntity sold = today().get(0);
        assertTrue(sold.isTicketOrder());
        assertEquals(110000, sold.getCardPayment());
        assertEquals(MemoEntity.MemoType.Ticket, new MemoServiceImpl().selectListOnDate().get(0).getType());
    }

    /** J16: the order memo in the day's memo list opens that table's order. */
    @Test
    public void orderOpensFromItsMemo() throws Exception {
        PosA pos = start();
        // Table index 6 gets pork and stew, 16,000, which gives one memo for the day.
        order(pos, 6, PORK, STEW);
        click(pos, R.id.btn_memo);
        Activity memos = next(pos);
        ListView list = (ListView) memos.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.more).performClick();
        // The memo's detail dialog is found through the fragment in list_container, which owns it.
        DialogFragment view = dialog(((FragmentActivity) memos).getSupportFragmentManager().findFragmentById(R.id.list_container));
        assertEquals("합계 16,000원", ((TextView) view.getView().findViewById(R.id.total)).getText().toString());
        clickIn(view, R.id.btn_modify);
        Activity order = next(memos);
        assertEquals(FromMemoOrderFA.class, order.getClass());
        assertEquals(2, rows(order));
        // Table index 6 is shown as No. 7, and the memo button is hidden on this screen.
        assertEquals("No. 7", text(order, R.id.txt_table_name));
        assertEquals(View.INVISIBLE, order.findViewById(R.id.btn_memo).getVisibility());
    }
}
