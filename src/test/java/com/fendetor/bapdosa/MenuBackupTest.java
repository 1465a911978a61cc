/*
 * Round trip of a menu backup and restore through the backup screen, checked against both
 * ServiceStandIn's stored backups and the app's menu table. From PosA the test opens SettingA,
 * long-presses the version to get BackupMenuFD from SettingF's child fragments, enters PHONE and
 * opens BackupServiceFA. It snapshots menus() before uploading, edits the table straight through
 * SQL, then restores and compares the snapshot with menus() again. Each snapshot row joins id,
 * name, price and category, so list equality means the same rows with the same values in the same
 * order.
 */
package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.special.activity.BackupServiceFA;
import com.fendetor.bapdosa.special.activity.SettingA;
import com.fendetor.bapdosa.special.dialog.BackupMenuFD;
import com.fendetor.bapdosa.special.fragment.SettingF;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J60: SettingF's hidden entry (long press on the version) opens the backup service for a member
 * phone number; the menus are backed up to the stand-in, changed, and restored from the backup.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBackupTest {

    /**
     * Backups are stored per member number; menuBackups(PHONE) reads back what was saved under it.
     */
    private static final String PHONE = "010-1234-5678";

    /**
     * A fresh ServiceStandIn per test keeps the first backup list empty.
     */
    @Rule
    public ServiceStandInRule standIn = new ServiceStandInRule();

    @Test
    public void backUpChangeAndRestoreMenus() throws Exception {
        Activity pos = AppStart.toPosA();
        pos.findViewById(R.id.btn_setting).performClick();
        SettingA setting = AppStart.open(shadowOf(pos).getNextStartedActivity());

        // The long press adds the dialog to SettingF's child fragment manager, hence settingF();
        // the idle commits that transaction before the lookup.
        setting.findViewById(R.id.version).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackupMenuFD phoneDialog = (BackupMenuFD) settingF(setting).getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) phoneDialog.getView().findViewById(R.id.edit_memo)).setText(PHONE);
        phoneDialog.getView().findViewById(R.id.btn_ok).performClick();
        BackupServiceFA backup = AppStart.open(shadowOf(setting).getNextStartedActivity());
        ListView list = (ListView) backup.findViewById(R.id.listView);
        // The expected count is zero, which the adapter also shows before any answer, so the wait
        // is on the list request being recorded instead.
        ServiceStandInRule.await("the first backup list",
                () -> standIn.get().requests().contains("POST pos-backup.example/backup/getMenuList.json"));
        assertEquals(0, list.getAdapter().getCount());

        // With a single menu, first and last below are the same row, so it would be renamed and
        // then deleted.
        List<String> menus = menus();
        assertFalse(menus.isEmpty());

        // Back up with a memo; the list then shows the new backup.
        backup.findViewById(R.id.btn_upload).performClick();
        // This dialog goes into the activity's own fragment manager; the idle commits it so the
        // tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        BackupMenuFD memoDialog = (BackupMenuFD) backup.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) memoDialog.getView().findViewById(R.id.edit_memo)).setText("개점 메뉴");
        memoDialog.getView().findViewById(R.id.btn_ok).performClick();
        // The upload is followed by a new list, and its single row is the backup just made.
        ServiceStandInRule.await("the backup list", () -> list.getAdapter().getCount() == 1);

        List<Map<String, Object>> stored = standIn.get().menuBackups(PHONE);
        assertEquals(1, stored.size());
        assertEquals("개점 메뉴", stored.get(0).get("memo"));
        // totalcount is compared as the Integer menus.size() boxes to, so it must come back as an
        // Integer equal to the row count, e.g. 12 rows give 12.
        assertEquals(PosApplication.getTypeName(), stored.get(0).get("type"));
        assertEquals(menus.size(), stored.get(0).get("totalcount"));

        // Change the menus: one renamed and repriced, one deleted.
        SQLiteDatabase db = PosApplication.getApplicationComponent().getDatabaseHelper().getWritableDatabase();
        // split takes a regex, hence the escaped pipe; index 0 is the menu_id, e.g. "3|김밥|3000|1"
        // gives "3".
        String first = menus.get(0).split("\\|")[0];
        String last = menus.get(menus.size() - 1).split("\\|")[0];
        // Changes go straight into the database the app reads, bypassing its screens; the new name
        // and price 1 make the row differ from the snapshot.
        db.execSQL("UPDATE menu SET name = ?, storePrice = ? WHERE menu_id = ?", new Object[]{"바뀐 메뉴", 1, first});
        db.execSQL("DELETE FROM menu WHERE menu_id = ?", new Object[]{last});
        // Proves the edits took effect, so the final equality can only come from the restore.
        assertNotEquals(menus, menus());

        // Restore: pick the backup, confirm, and the menus are back.
        shadowOf(list).performItemClick(0);
        backup.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download button opens a confirmation; its positive button applies the backup, and
        // the idle after lets that work run.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast is expected to carry the app's completion message.
        assertEquals("적용이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        // Equal lists mean the renamed row got its name and price back and the deleted row
        // returned in its place.
        assertEquals(menus, menus());
    }

    private static SettingF settingF(SettingA setting) {
        // The activity may hold other fragments, so the search takes the first SettingF and fails
        // the test if there is none.
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingF) {
                return (SettingF) f;
            }
        }
        throw new AssertionError("SettingA shows no SettingF");
    }

    /** Every menu as "id|name|store price|category id", in id order. */
    private static List<String> menus() {
        SQLiteDatabase db = PosApplication.getApplicationComponent().getDatabaseHelper().getReadableDatabase();
        List<String> rows = new ArrayList<>();
        // ORDER BY fixes the row order, so two snapshots compare element by element.
        try (Cursor c = db.rawQuery("SELECT menu_id, name, storePrice, cate_id FROM menu ORDER BY menu_id", null)) {
            while (c.moveToNext()) {
                // storePrice is read as an int, so each row's price appears as a whole number.
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2) + "|" + c.getString(3));
            }
        }
        return rows;
    }
}
