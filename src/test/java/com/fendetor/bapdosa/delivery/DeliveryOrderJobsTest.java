/*
 * Drives the delivery screen under Robolectric, with every test on a 1280x800 dp mdpi screen. It
 * covers taking and cancelling orders and choosing a deliverer, memo and requests, finding
 * customers by phone, name initial, building and dong, registering customers and addresses, and
 * the same-address, same-name and previous-customer popups. Steps go through the DeliveryScreens
 * helpers; results are read back through orders(), customers(name) and MemoServiceImpl. Grid
 * positions carry meaning in these tests: in the customer grids, cell 0 opens the new-customer
 * form and cell 2 is the sample customer, whose hosu is 101 and whose phone ends in 9999.
 */
package com.fendetor.bapdosa.delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.fendetor.bapdosa.delivery.DeliveryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J28-J29: taking a delivery order on the delivery screen's first tab, and finding or registering
 * its customer and address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class DeliveryOrderJobsTest {

    /** J28: menus, a new deliverer picked at the bottom, memo, request and customer; saved. */
    @Test
    public void takeOrder() throws Exception {
        FragmentActivity d = toDelivery();
        // Saving with no menus is refused with an alert that ok() dismisses.
        click(d, R.id.btn_save);
        assertEquals("메뉴판 탭을 눌러 메뉴를 선택하세요.", alertMessage());
        ok();
        // Two pork picks and a stew: 2 × 10,000 + 6,000 = 26,000. The two pork picks become one
        // line, as the two stored details show.
        menu(d, 0, PORK);
        menu(d, 0, PORK);
        menu(d, 1, STEW);
        assertEquals("26,000", text(d, R.id.order_price));
        // With menus but no customer, saving is refused again.
        click(d, R.id.btn_save);
        assertEquals("고객을 먼저 선택하거나 입력해주세요.", alertMessage());
        ok();

        click(d, R.id.btn_delivery_member);
        // Cell 0 of the deliverer grid leads to entering a new deliverer, and cell 2 then picks
        // the one just added.
        cell(workArea(d), R.id.grid_member, 0);
        newDeliverer(d, "김배달", "010", "1234", "5678");
        cell(workArea(d), R.id.grid_member, 2);
        assertEquals("김배달", text(d, R.id.btn_delivery_member));

        // A one-slot holder for the intent: next() is handed it and back() reads slot 0 to answer
        // that same intent once the child screen is done.
        Intent[] started = new Intent[1];
        click(d, R.id.btn_memo);
        Activity memo = next(d, started);
        type(root(memo), R.id.contents, "문 앞에 두세요");
        click(memo, R.id.btn_save);
        back(d, started[0], memo);
        click(d, R.id.btn_request);
        FragmentActivity request = next(d, started);
        click(request, R.id.txt_customer_request_0);
        // The direct-input request slot opens a dialog fragment tagged "dialog" for typing the
        // request.
        View create = dialog(request, "dialog").getView();
        type(create, R.id.contents, "벨 누르지 마세요");
        click(create, R.id.btn_save);
        click(request, R.id.btn_save);
        back(d, started[0], request);

        tab(d, R.id.bottom_tabs, 1);
        cell(workArea(d), R.id.gridView, 2);
        // The sample cell is tapped twice before its name appears in the order form.
        cell(workArea(d), R.id.gridView, 2);
        assertEquals("홍길동(샘플)", text(d, R.id.edit_name));
        click(d, R.id.btn_save);
        assertEquals(SAVED, alertMessage());
        ok();
        // After saving, the form resets to 0; the stored order keeps the 26,000, its two lines,
        // deliverer, customer, memo and request.
        assertEquals("0", text(d, R.id.order_price));
        DelivOrderEntity order = orders().get(0);
        assertEquals(26000, order.getPrice());
        assertEquals(2, order.getOrderDetails().size());
        assertEquals("김배달", order.getDelivererName());
        assertEquals("홍길동(샘플)", order.getCustomerName());
        assertEquals("문 앞에 두세요", new MemoServiceImpl().selectWithDelivOrder(order).getContent());
        assertEquals("벨 누르지 마세요", new MemoServiceImpl().selectRequestListForDelivery(order).get(0).getContent());

        // Cancel: 전체 삭제 drops the menus and, on a second yes, the customer.
        order(d, "101", STEW);
        menu(d, 0, PORK);
        tab(d, R.id.bottom_tabs, 1);
        cell(workArea(d), R.id.gridView, 2);
        // The first yes of 전체 삭제 drops the menus; a second prompt then asks about the customer.
        click(d, R.id.delete_all);
        ok();
        assertEquals("선택한 고객 정보를 주문에서 지우시겠습니까?", alertMessage());
        ok();
        assertEquals("0", text(d, R.id.order_price));
        assertEquals("", text(d, R.id.edit_addr1));
        // Only the two saved orders exist; the cancelled one was never stored.
        assertEquals(2, orders().size());
    }

    /** J29: by phone (and back from its credit pad), by name initial, from the building's expanded list, by dong and 번지; a name change. */
    @Test
    public void findCustomer() throws Exception {
        FragmentActivity d = toDelivery();
        menu(d, 0, PORK);
        tab(d, R.id.search_tab, 2);
        // Phone digits 9999 match two customers; row 1 is the sample at hosu 101.
        keys(workArea(d).findViewById(R.id.num_pad), "9999");
        assertEquals(2, count(workArea(d), android.R.id.list));
        cell(workArea(d), android.R.id.list, 1);
        assertEquals("홍길동(샘플)", text(d, R.id.edit_name));
        assertEquals("101", text(d, R.id.edit_addr2));
        // The credit field brings up the credit pad; its back key returns to the number pad.
        View creditPad = workArea(d).findViewById(R.id.phone_pad);
        touch(d.findViewById(R.id.credit), 0, 10);
        assertEquals(View.VISIBLE, creditPad.getVisibility());
        touch(creditPad.findViewById(R.id.keypad_b), 0, 10);
        assertEquals(View.GONE, creditPad.getVisibility());
        assertEquals(View.VISIBLE, workArea(d).findViewById(R.id.num_pad).getVisibility());

        tab(d, R.id.search_tab, 3);
        // Initial ㄱ leaves two cells in the grid; ㅎ puts the sample at position 2.
        initial(d, "ㄱ");
        assertEquals(2, count(workArea(d), R.id.gridView));
        initial(d, "ㅎ");
        assertEquals("홍길동(샘플)", ((CustomerEntity) item(workArea(d), R.id.gridView, 2)).getName());
        cell(workArea(d), R.id.gridView, 2);
        assertEquals("홍길동(샘플)", text(d, R.id.edit_name));

        tab(d, R.id.search_tab, 0);
        // On the building tab, cell 2 and then cell 1 open the listExpand dialog. Picking its cell
        // 1 and pressing select closes the dialog and attaches the sample.
        cell(workArea(d), R.id.gridView, 2);
        cell(workArea(d), R.id.gridView, 1);
        View expanded = dialog(d, "listExpand").getView();
        cell(expanded.findViewById(R.id.workArea), R.id.gridView, 1);
        click(expanded, R.id.select);
        assertNull(dialog(d, "listExpand"));
        assertEquals("홍길동(샘플)", text(d, R.id.edit_name));

        tab(d, R.id.search_tab, 1);
        // On the dong tab, cell 2 is chosen and 12-3 is keyed as the address number. Saving stores
        // a customer on that dong with hosu 12-3.
        cell(workArea(d), R.id.gridView, 2);
        keys(workArea(d).findViewById(R.id.num_pad), "12-3");
        click(d, R.id.btn_save);
        assertEquals(SAVED, alertMessage());
        ok();
        CustomerEntity added = orders().get(0).getCustomerEntity();
        assertEquals("힐링1동(샘플) 12-3", added.getBuilding().getName() + " " + added.getHosu());

        // The name field of a customer found by phone opens the name dialog; the new name is asked
        // about on saving.
        menu(d, 0, PORK);
        tab(d, R.id.search_tab, 2);
        keys(workArea(d).findViewById(R.id.num_pad), "9999");
        cell(workArea(d), android.R.id.list, 1);
        touch(d.findViewById(R.id.edit_name), 0, 10);
        View name = dialog(d, "dialog").getView();
        type(name, R.id.edit_name, "");
        click(name, R.id.btn_save);
        // A blank name is refused with a toast and the dialog stays open for the second try.
        assertEquals("상호(이름)을 입력해주세요.", toast());
        type(name, R.id.edit_name, "홍반장");
        click(name, R.id.btn_save);
        click(d, R.id.btn_save);
        // The new name is not written until the order is saved and this rename prompt is accepted.
        assertEquals("상호를 '홍반장'로 수정하시겠습니까?", alertMessage());
        ok();
        assertEquals(SAVED, alertMessage());
        // Only the name changes; the hosu stays 101.
        assertEquals("101", customers("홍반장").get(0).getHosu());
    }

    /** J29: a new customer with a new building, a new dong, a picked suggestion and a hosu change. */
    @Test
    public void registerCustomerAndAddress() throws Exception {
        FragmentActivity d = toDelivery();
        menu(d, 0, PORK);
        tab(d, R.id.bottom_tabs, 1);
        cell(workArea(d), R.id.gridView, 0);
        // Cell 0 of the customer grid opens the newCustomer form; its addr1 field opens the
        // building-name dialog.
        View form = dialog(d, "newCustomer").getView();
        click(form, R.id.edit_addr1);
        View building = dialog(d, "dialog").getView();
        // An empty building name is refused.
        click(building, R.id.btn_save);
        assertEquals("집합건물 이름을 입력해주세요", toast());
        type(building, R.id.contents, "행복빌");
        click(building, R.id.btn_save);
        type(form, R.id.edit_addr2, "305");
        type(form, R.id.edit_name, "김철수");
        type(form, R.id.edit_tel1, "010");
        type(form, R.id.edit_tel2, "2222");
        type(form, R.id.edit_tel3, "3333");
        click(form, R.id.btn_save);
        assertEquals("새 고객이 등록되었습니다.", toast());
        assertNull(dialog(d, "newCustomer"));
        CustomerEntity added = customers("김철수").get(0);
        // The phone is stored as its three parts joined with no separator: 010 + 2222 + 3333.
        assertEquals("행복빌 305 01022223333", added.getBuilding().getName() + " " + added.getHosu() + " " + added.getPhoneNumber());

        tab(d, R.id.search_tab, 1);
        // On the dong tab, cell 1 opens a name dialog whose saved text becomes addr1.
        cell(workArea(d), R.id.gridView, 1);
        type(dialog(d, "dialog").getView(), R.id.contents, "행복동");
        click(dialog(d, "dialog").getView(), R.id.btn_save);
        assertEquals("행복동", text(d, R.id.edit_addr1));

        // A suggestion tapped twice in 건물추가 picks that building at once.
        tab(d, R.id.search_tab, 0);
        cell(workArea(d), R.id.gridView, 1);
        type(dialog(d, "dialog").getView(), R.id.contents, "힐");
        Button suggestion = (Button) dialog(d, "dialog").getView().findViewById(R.id.select0);
        assertEquals("힐링", suggestion.getText().toString());
        touch(suggestion, 0, 50, 150, 200);
        // The dialog closes and addr1 takes the suggestion without its save button being pressed.
        assertNull(dialog(d, "dialog"));
        assertEquals("힐링", text(d, R.id.edit_addr1));

        // The picked customer's hosu is changed through 정보 수정; an empty hosu is refused.
        cell(workArea(d), R.id.gridView, 2);
        touch(d.findViewById(R.id.edit_addr2), 0, 10);
        // The prompt's negative button is the one that goes on to the hosu dialog.
        answer(DialogInterface.BUTTON_NEGATIVE);
        View hosu = dialog(d, "dialog").getView();
        type(hosu, R.id.edit_name, "");
        click(hosu, R.id.btn_save);
        // An empty hosu is refused with a toast, and the dialog stays for the second entry.
        assertEquals("호수를 입력해주세요.", toast());
        type(hosu, R.id.edit_name, "102");
        click(hosu, R.id.btn_save);
        click(d, R.id.btn_save);
        assertEquals(SAVED, alertMessage());
        assertEquals("102", customers("홍길동(샘플)").get(0).getHosu());
    }

    /** J29: the same-address, same-name and previous-customer popups. */
    @Test
    public void duplicateAndPreviousCustomerPopups() throws Exception {
        FragmentActivity d = toDelivery();
        menu(d, 0, PORK);
        tab(d, R.id.bottom_tabs, 1);
        cell(workArea(d), R.id.gridView, 2);
        // The sample is picked and then 101, its own hosu, is keyed, so saving raises the
        // same-address popup naming the sample.
        keys(workArea(d).findViewById(R.id.num_pad), "101");
        click(d, R.id.btn_save);
        assertEquals("홍길동(샘플)", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.name));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_save);
        assertEquals(SAVED, alertMessage());
        ok();
        CustomerEntity added = orders().get(0).getCustomerEntity();
        assertEquals("101", added.getHosu());
        // Confirming that popup stores the order with a new customer at 101, separate from the
        // sample.
        assertNotEquals(customers("홍길동(샘플)").get(0).getId(), added.getId());

        tab(d, R.id.bottom_tabs, 1);
        cell(workArea(d), R.id.gridView, 0);
        View form = dialog(d, "newCustomer").getView();
        // Cell 1 of the form's own building grid, hosu 202 and the sample's exact name trigger the
        // same-name popup, which offers the name with 1 appended.
        cell(form.findViewById(R.id.workArea), R.id.gridView, 1);
        type(form, R.id.edit_addr2, "202");
        type(form, R.id.edit_name, "홍길동(샘플)");
        click(form, R.id.btn_save);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(popup, R.id.alert).contains("'홍길동(샘플)1'"));
        click(popup, R.id.btn_save);
        // Confirming stores the customer under the suffixed name with hosu 202.
        assertEquals("202", customers("홍길동(샘플)1").get(0).getHosu());

        cell(workArea(d), R.id.gridView, 0);
        form = dialog(d, "newCustomer").getView();
        // The prefix 홍길 offers the sample in tv_name; tapping it shows the sample's address, and
        // confirming copies hosu 101 and phone tail 9999 into the form.
        type(form, R.id.edit_name, "홍길");
        assertEquals("홍길동(샘플)", text(form, R.id.tv_name));
        click(form, R.id.tv_name);
        View previous = dialog(d, "dialog").getView();
        assertEquals("힐링APT(샘플) 101", text(previous, R.id.addr));
        click(previous, R.id.btn_save);
        assertEquals("101", text(form, R.id.edit_addr2));
        assertEquals("9999", text(form, R.id.edit_tel3));
    }

    /** A new order with a line deleted before saving is stored with its remaining line. */
    @Test
    public void saveNewOrderAfterDeletingLine() throws Exception {
        FragmentActivity d = toDelivery();
        menu(d, 0, PORK);
        menu(d, 1, STEW);
        // With no row selected, btn_delete removes the stew, the line picked last, so the pork is
        // the one stored.
        click(d, R.id.btn_delete);
        order(d, "101");
        // order(d, "101") stores exactly one order, whose customer has hosu 101.
        assertEquals(1, orders().size());
        DelivOrderEntity order = orders().get(0);
        assertEquals(1, order.getOrderDetails().size());
        assertEquals(PORK, order.getOrderDetails().get(0).getName());
        assertEquals("101", order.getCustomerEntity().getHosu());
    }

    /** Taps the name-search key that shows this initial. */
    private static void initial(Activity d, String label) {
        // Walks each row of the customer_search table and each key in it, casting every key to
        // Button. The first key whose text matches is clicked, and the helper returns after
        // idle(). If no key matches, an AssertionError names the label.
        ViewGroup table = (ViewGroup) workArea(d).findViewById(R.id.customer_search);
        for (int row = 0; row < table.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) table.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (label.equals(((Button) keys.getChildAt(i)).getText().toString())) {
                    keys.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }
}
