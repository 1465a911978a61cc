/*
 * Tests the deliverer management tab (tab 3) on a 1280x800 mdpi screen, each test starting from
 * the delivery screen given by toDelivery. A test either places an order first, so that a
 * deliverer has work today, or works on the tab alone, and it goes through taps, the named dialogs
 * ("dialog", "startmoneydlg"), alert messages and toasts. Checks read both the rows on screen and
 * the stored deliverer list from DelivererServiceImpl. Money in the cash dialogs is typed and
 * shown in thousands, and the confirmation alerts report it in won.
 */
package com.fendetor.bapdosa.delivery;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.impl.DelivererServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.fendetor.bapdosa.delivery.DeliveryScreens.*;
import static org.junit.Assert.assertEquals;

/**
 * J32-J33: the deliverer management tab, registering deliverers and settling their cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class DelivererJobsTest {

    /** J32: add, edit and delete; the last deliverer and one with today's orders stay. */
    @Test
    public void registerEditDeleteDeliverers() throws Exception {
        FragmentActivity d = toDelivery();
        order(d, "101", PORK);
        tab(d, android.R.id.tabs, 3);
        View tab = d.findViewById(android.R.id.tabcontent);
        click(tab, R.id.btn_reg_deliverer);
        ListView rows = (ListView) tab.findViewById(R.id.deliv_tab4_listView2);
        // With only one deliverer, deleting it is refused, because at least one must remain.
        click(rows.getChildAt(0), R.id.cb_1);
        click(tab, R.id.btn_delete);
        assertEquals("모든 배달자를 삭제할 수 없습니다.\n최소 한명의 배달자가 필요합니다.", alertMessage());
        ok();

        click(tab, R.id.add_button);
        newDeliverer(d, "");
        assertEquals("이름을 입력해주세요", toast());
        // The phone is given in three parts and shown joined, as 01012345678.
        newDeliverer(d, "김배달", "010", "1234", "5678");
        assertEquals("2", text(tab, R.id.quantity_amount));
        assertEquals("김배달 01012345678", text(rows.getChildAt(1), R.id.name) + " " + text(rows.getChildAt(1), R.id.tel));
        // Tapping a row opens the same dialog filled in for editing; newDeliverer then saves the
        // new name over it.
        cell(tab, R.id.deliv_tab4_listView2, 1);
        assertEquals("1234", text(dialog(d, "dialog").getView(), R.id.edit_tel2));
        newDeliverer(d, "김배달2");

        click(rows.getChildAt(0), R.id.cb_1);
        click(tab, R.id.btn_delete);
        assertEquals("삭제하려는 배달자가 지정된 주문건이 존재합니다.\n출발 화면에서 주문을 삭제하거나 수정 후 다시 진행하시기 바랍니다.", alertMessage());
        ok();
        click(rows.getChildAt(0), R.id.cb_1);
        click(rows.getChildAt(1), R.id.cb_1);
        click(tab, R.id.btn_delete);
        ok();
        // The delete of both checked rows leaves only 배달인, the row 0 deliverer that has today's
        // order.
        List<DelivererEntity> left = new DelivererServiceImpl().selectMemberList();
        assertEquals(1, left.size());
        assertEquals("배달인", left.get(0).getName());
        assertEquals(1, count(tab, R.id.deliv_tab4_listView2));
    }

    /** J33: start money, a refused and an accepted return, and the day's list by date. */
    @Test
    public void delivererCash() throws Exception {
        FragmentActivity d = toDelivery();
        order(d, "101", PORK);
        tab(d, android.R.id.tabs, 2);
        // Settles the order in cash on tab 2, so tab 3 has a 배달 row worth 10 thousand.
        click(((ListView) d.findViewById(R.id.deliv_tab3_listView1)).getChildAt(0), R.id.lv_cash);
        tab(d, android.R.id.tabs, 3);
        View tab = d.findViewById(android.R.id.tabcontent);

        click(tab, R.id.btn_delivtab4_24);
        View start = dialog(d, "startmoneydlg").getView();
        type(start, R.id.et_start_money, "50");
        click(start, R.id.btn_delivtab4_31);
        // The start amount stays in thousands: "50" shows as 50.
        assertEquals("50", text(start, R.id.price));
        click(start, R.id.btn_delivtab4_32);
        ListView records = (ListView) tab.findViewById(R.id.listView);
        assertEquals("시작 금액 50 50", record(records, 1));
        // The balance runs from the start money: 50, then 50 + 10 = 60, with the start row listed
        // below the delivery row.
        assertEquals("배달 10 60", record(records, 0));

        click(tab, R.id.btn_delivtab4_23);
        View back = dialog(d, "startmoneydlg").getView();
        assertEquals("60 천원 소지 중", text(back, R.id.textView));
        type(back, R.id.et_start_money, "100");
        click(back, R.id.btn_delivtab4_31);
        // 100 is more than the 60 held, so the return is refused and nothing is recorded.
        assertEquals("소지 중인 금액보다 큰 금액을 회수 할 수 없습니다.", alertMessage());
        ok();
        type(back, R.id.et_start_money, "30");
        click(back, R.id.btn_delivtab4_31);
        assertEquals("30000원 회수처리 했습니다.", alertMessage());
        ok();
        click(back, R.id.btn_delivtab4_32);
        // The accepted return leaves 60 - 30 = 30 held.
        assertEquals("반환 30 30", record(records, 0));

        click(tab, R.id.btn_left);
        // The previous day has no records; moving forward again shows today's three.
        assertEquals(0, records.getAdapter().getCount());
        click(tab, R.id.btn_right);
        assertEquals(3, records.getAdapter().getCount());
    }

    /** A deliverer saved with only the first phone field opens again for editing with that part alone. */
    @Test
    public void editDelivererWithShortPhone() throws Exception {
        FragmentActivity d = toDelivery();
        tab(d, android.R.id.tabs, 3);
        View tab = d.findViewById(android.R.id.tabcontent);
        click(tab, R.id.btn_reg_deliverer);
        click(tab, R.id.add_button);
        // Only the first phone part is given, so the other two stay empty when the deliverer is
        // edited.
        newDeliverer(d, "김배달", "010");
        cell(tab, R.id.deliv_tab4_listView2, 1);
        View edit = dialog(d, "dialog").getView();
        assertEquals("김배달", text(edit, R.id.edit_name));
        assertEquals("010||", text(edit, R.id.edit_tel1) + "|" + text(edit, R.id.edit_tel2) + "|" + text(edit, R.id.edit_tel3));
    }

    /** A return typed in thousands with a decimal part is recorded to the exact won. */
    @Test
    public void returnDecimalThousands() throws Exception {
        FragmentActivity d = toDelivery();
        tab(d, android.R.id.tabs, 3);
        View tab = d.findViewById(android.R.id.tabcontent);
        click(tab, R.id.btn_delivtab4_24);
        View start = dialog(d, "startmoneydlg").getView();
        type(start, R.id.et_start_money, "50");
        click(start, R.id.btn_delivtab4_31);
        click(start, R.id.btn_delivtab4_32);

        click(tab, R.id.btn_delivtab4_23);
        View back = dialog(d, "startmoneydlg").getView();
        type(back, R.id.et_start_money, "32.3");
        click(back, R.id.btn_delivtab4_31);
        // 32.3 thousand is recorded as 32300 won, decimal part included.
        assertEquals("32300원 회수처리 했습니다.", alertMessage());
        ok();
    }

    /** A settlement row as shown: kind, amount and the money held after it, in thousands. */
    private static String record(ListView records, int row) {
        // Joins a row's kind, amount and running balance into one string so that one assert checks
        // all three.
        View v = records.getChildAt(row);
        return text(v, R.id.status) + " " + text(v, R.id.price) + " " + text(v, R.id.balance);
    }
}
