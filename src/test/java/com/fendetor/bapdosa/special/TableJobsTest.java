/*
 * Runs the move, merge, link and rename screens opened by label from PosA's special menu, after
 * saving orders through SpecialScreens.order. Each test taps grid positions with tap(), presses
 * save or cancel, and hands the screen's result to PosA with back() before checking the database
 * through openOrders() and tables() and PosA's in-memory orders through model(). Table numbers in
 * the database equal grid positions while the screens show them one higher, so position 2 appears
 * as "3".
 */
package com.fendetor.bapdosa.special;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.AppStart;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.impl.MemoServiceImpl;
import com.fendetor.bapdosa.base.services.impl.OrderTableServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.fendetor.bapdosa.special.SpecialScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * J53-J56: the table functions of PosA's special menu (move, merge and its undo, link and unlink,
 * rename), run through their screens with orders taken on PosA's order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {

    private static PosModel model() {
        // PosA's in-memory orders keyed by table number, checked next to the database so both
        // copies are seen to agree.
        return PosApplication.getModelComponent().getPosModel();
    }

    private static List<HallTableEntity> tables() {
        // Tests index this list by table number, so they rely on it coming back in table order.
        return new OrderTableServiceImpl().selectList();
    }

    @Test
    public void moveOrderToEmptyTable() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 2, 0, 0);
        // The price is kept to prove the move carries the order over unchanged.
        int price = openOrders().get(2).getPrice();

        Activity move = special(pos, "테이블 이동");
        // The first tap picks the table to move from and the second the target; the buttons show
        // them one higher, 2 as "3" and 5 as "6".
        tap(move, 2, 5);
        assertEquals("3", ((Button) move.findViewById(R.id.btn_before)).getText().toString());
        assertEquals("6", ((Button) move.findViewById(R.id.btn_after)).getText().toString());
        ((EditText) move.findViewById(R.id.et_memo)).setText("창가");
        move.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen; back() then passes its result to PosA.
        assertTrue(move.isFinishing());
        back(pos, move);

        Map<Integer, TableOrderEntity> orders = openOrders();
        assertEquals(Collections.singleton(5), orders.keySet());
        assertEquals(price, orders.get(5).getPrice());
        assertEquals(Collections.singleton(5), model().getOrderMap().keySet());
        MemoEntity memo = new MemoServiceImpl().selectListOnDate().get(0);
        assertEquals(MemoEntity.MemoType.Move, memo.getType());
        // The memo reads the shown numbers, source then target, followed by the typed note.
        assertEquals("3 > 6 창가", memo.getContent());
    }

    @Test
    public void moveRefusesMissingEmptyOrOccupiedTables() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 2, 0);
        order(pos, 3, 0);
        Activity move = special(pos, "테이블 이동");

        move.findViewById(R.id.btn_save).performClick();
        // Saving with nothing picked is refused first.
        assertEquals("이동할 테이블을 테이블을 선택해주세요", ShadowToast.getTextOfLatestToast());
        tap(move, 6, 7);
        move.findViewById(R.id.btn_save).performClick();
        // Tables 6 and 7 have no orders, so there is nothing to move.
        assertEquals("이동할 테이블이 비어 있습니다", ShadowToast.getTextOfLatestToast());
        tap(move, 6, 2, 3);
        move.findViewById(R.id.btn_save).performClick();
        // The last taps land on tables 2 and 3, which both hold orders, so the target is refused.
        assertEquals("대상 테이블이 비어 있지 않습니다", ShadowToast.getTextOfLatestToast());

        // None of the three refusals closed the screen or moved an order.
        assertFalse(move.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), openOrders().keySet());
    }

    @Test
    public void mergeTwoTablesAndUndo() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 1, 0);
        order(pos, 3, 0, 0);
        Map<Integer, TableOrderEntity> before = openOrders();
        int one = before.get(1).getPrice();
        int three = before.get(3).getPrice();

        Activity merge = special(pos, "테이블 합석");
        tap(merge, 1, 3);
        merge.findViewById(R.id.btn_save).performClick();
        back(pos, merge);

        Map<Integer, TableOrderEntity> merged = openOrders();
        assertEquals(Collections.singleton(1), merged.keySet());
        // Only table 1 keeps an open order, priced at the two orders' sum, and its row records 3
        // as its linked table.
        assertEquals(one + three, merged.get(1).getPrice());
        assertEquals(3, tables().get(1).getLinkdedTableNo());

        Activity undo = special(pos, "테이블 합석");
        tap(undo, 1);
        // Undo picks the merged table 1 and presses merge_cancel instead of save.
        undo.findViewById(R.id.merge_cancel).performClick();
        assertEquals("합석 취소 되었습니다", ShadowToast.getTextOfLatestToast());
        back(pos, undo);

        Map<Integer, TableOrderEntity> after = openOrders();
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), after.keySet());
        // Each table gets back its own price, and table 1's link is reset to -1, the same value an
        // unlinked table has.
        assertEquals(one, after.get(1).getPrice());
        assertEquals(three, after.get(3).getPrice());
        assertEquals(-1, tables().get(1).getLinkdedTableNo());
    }

    @Test
    public void mergeRefusesTableWithoutOrder() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 1, 0);
        Activity merge = special(pos, "테이블 합석");
        tap(merge, 1, 4);
        merge.findViewById(R.id.btn_save).performClick();
        idle();
        // Table 4 has no order, so the merge is refused with an alert, the screen stays open and
        // the orders are unchanged.
        assertEquals(pos.getString(R.string.warning_empty_merge), alert());
        assertFalse(merge.isFinishing());
        assertEquals(Collections.singleton(1), openOrders().keySet());
    }

    @Test
    public void linkTablesAndUnlink() throws Exception {
        Activity pos = AppStart.toPosA();
        order(pos, 0, 0);

        Activity link = special(pos, "테이블 연결");
        tap(link, 0);
        // Table 0 holds an order, so tapping it is refused and it is left out of the group.
        assertEquals("주문된 테이블은 연결할 수 없습니다", ShadowToast.getTextOfLatestToast());
        tap(link, 4, 5, 6);
        // After tapping 4, 5 and 6 the button shows "5", the first picked table shown one higher.
        assertEquals("5", ((Button) link.findViewById(R.id.table_no)).getText().toString());
        link.findViewById(R.id.btn_save).performClick();
        back(pos, link);
        for (int t = 4; t <= 6; t++) {
            // Every member of the group records 4, its first table.
            assertEquals(4, tables().get(t).getLinkdedTableNo());
        }
        assertEquals(-1, tables().get(0).getLinkdedTableNo());
        // A tap on a linked table on PosA opens the order of the group's first table.
        GridView grid = (GridView) pos.findViewById(R.id.pos_main_middle_grid);
        grid.performItemClick(null, 6, 6);
        // 400 ms passes the double-tap time, so the single tap opens the order screen, here for
        // table 4 though 6 was tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(4, shadowOf(pos).getNextStartedActivity().getIntExtra("tableNo", -1));

        Activity unlink = special(pos, "테이블 연결");
        tap(unlink, 5);
        // Tapping any member of a group, here 5, shows the cancel button, and cancelling unlinks
        // all three tables.
        assertEquals(View.VISIBLE, unlink.findViewById(R.id.btn_cancel).getVisibility());
        unlink.findViewById(R.id.btn_cancel).performClick();
        back(pos, unlink);
        for (int t = 4; t <= 6; t++) {
            assertEquals(-1, tables().get(t).getLinkdedTableNo());
        }
    }

    @Test
    public void renameTables() throws Exception {
        Activity pos = AppStart.toPosA();
        Activity rename = special(pos, "테이블 이름 변경");
        LinearLayout rows = (LinearLayout) rename.findViewById(R.id.container_table_name);
        // The screen makes one row per hall table.
        assertEquals(tables().size(), rows.getChildCount());
        name(rows, 0, "창가");
        name(rows, 1, " 룸A ");
        rename.findViewById(R.id.btn_save).performClick();
        back(pos, rename);
        assertEquals("창가", tables().get(0).getDisplayName());
        // Leading and trailing spaces are trimmed before saving.
        assertEquals("룸A", tables().get(1).getDisplayName());
        // An untouched table keeps its shown number as its name, "3" for table 2.
        assertEquals("3", tables().get(2).getDisplayName());

        rename = special(pos, "테이블 이름 변경");
        rows = (LinearLayout) rename.findViewById(R.id.container_table_name);
        assertEquals("창가", ((TextView) rows.getChildAt(0).findViewById(R.id.edit_table_name)).getText().toString());
        name(rows, 0, "");
        rename.findViewById(R.id.btn_save).performClick();
        back(pos, rename);
        // Saving an empty name gives the table back its shown number, "1" for table 0.
        assertEquals("1", tables().get(0).getDisplayName());
        assertEquals("룸A", tables().get(1).getDisplayName());
    }

    private static void name(LinearLayout rows, int row, String name) {
        ((EditText) rows.getChildAt(row).findViewById(R.id.edit_table_name)).setText(name);
    }
}
