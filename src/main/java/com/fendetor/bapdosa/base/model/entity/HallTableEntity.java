/*
 * Maps a hall table to the ORMLite table orderTable and turns its stored state into display
 * values: a name or a one-based number, a link label, and drawable and colour ids for the table's
 * tile. A linked table number of -1 means no link, and the circle and background choices check for
 * a link before most status checks. TableStatus converts between constants, positions and fixed
 * common-code strings.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.fendetor.bapdosa.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@DatabaseTable(tableName = "orderTable")
public class HallTableEntity extends AbstractModel {
    @DatabaseField(id=true, unique = true, columnName = "orderTable_id")
    private String id;
    @DatabaseField
    private int tableNo;
    @DatabaseField
    private String tableName;
    @DatabaseField
    private int linkdedTableNo;
    /**
     * selected and groupId have no column, so they are not persisted and start from the
     * constructor defaults on each load.
     */
    @DatabaseField
    private boolean isRepairing;

    public boolean isSelected() {
        return selected;
    }

    private boolean selected;
    private int groupId;

    /**
     * Unboxes isSelect, so passing null throws NullPointerException. setIsSelected writes the same
     * field.
     */
    public void setSelect(Boolean isSelect) {
        this.selected = isSelect;
    }

    public boolean hasId () {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Sets the defaults the display methods rely on: no link (-1), Empty status, no group (-1),
     * and an empty name so getDisplayName falls back to the number.
     */
    public HallTableEntity() {
        setLinkdedTableNo(-1);
        setTableStatus(TableStatus.Empty);
        setGroupId(-1);
        this.setTableName("");
    }

    /**
     * tableNo is zero-based, so tableNo 0 with an empty or null name displays as "1".
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(tableName)? String.valueOf(tableNo +1): tableName;
    }

    public String getDisplayNo() {
        return String.valueOf(tableNo +1);
    }

    /**
     * The checks run in order: Reserved comes first, then any link, then named tables get orange
     * and unnamed ones gray.
     */
    public int getCircleId() {
        if( tableStatus == TableStatus.Reserved ) return R.drawable.p_dot_white;
        if( linkdedTableNo > -1 ) return R.drawable.p_dot_white;
        return TextUtils.isEmpty(tableName)? R.drawable.p_dot_gray : R.drawable.p_dot_orange;
    }

    public int getTextColor() { return TextUtils.isEmpty(tableName)? Color.BLACK : Color.rgb(216,95,29); }

    /**
     * For example, tableNo 2 linked to 2 shows "" unless the status is Merged, in which case it
     * shows "(3)". tableNo 2 linked to 4 shows "(5)", and a link of -1 always shows "".
     */
    public String getLinkedNo()
    { return linkdedTableNo != -1 && (linkdedTableNo != tableNo || tableStatus == TableStatus.Merged)? String.format(Locale.KOREA, "(%d)", linkdedTableNo +1): ""; }

    /**
     * selected takes precedence over a link, and a link takes precedence over Reserved. Every
     * other status falls through to the default tile.
     */
    public int getBackgroundColor() {
        if( selected) return R.drawable.p_grid_item_pressed;
        if( linkdedTableNo > -1 ) return R.drawable.p_table_yellow_bg;
        switch( tableStatus ) {
            case Reserved: return R.drawable.p_table_blue_bg;
            case Ordered:
            case Linked:
            case Merged:
            default:
                return R.drawable.p_grid_item_bg;
        }
    }



    public enum TableStatus {
        Empty("빈 테이블"),
        Ordered("주문됨"),
        Merged("합석"),
        Linked("연결"),
        Reserved("예약");

        private String span;
        private static final Map<Integer, TableStatus> lookup = new HashMap<Integer, TableStatus>();

        private static final Map<String, TableStatus> codes = new HashMap<String, TableStatus>();
        private static final Map<TableStatus, String> status = new HashMap<TableStatus, String>();

        static {
            int order = 0;
            for(TableStatus s: EnumSet.allOf(TableStatus.class))
                lookup.put(order++, s);

            // Codes are matched to constants by position, so adding a constant without adding a
            // code here makes codeFor[i] throw while the enum initializes.
            final String codeFor[] = {"CC00003101", "CC00003102", "CC00003103", "CC00003104", "CC00003105"};

            for(int i: lookup.keySet())
            {
                codes.put(codeFor[i], lookup.get(i));
                status.put(lookup.get(i), codeFor[i]);
            }
        }

        public static TableStatus fromOrdinal(int key) { return lookup.get(key); }

        private TableStatus (String span) {
            this.span = span;
        }

        public String getSpan() { return this.span; }

        public static String getCommonCode(TableStatus si) {
            return status.get(si);
        }

        /**
         * Returns null for any code string not in codeFor.
         */
        public static TableStatus fromCommonCode(String code) {
          return codes.get(code);
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getLinkdedTableNo() {
        return linkdedTableNo;
    }

    public void setLinkdedTableNo(int linkdedTableNo) {
        this.linkdedTableNo = linkdedTableNo;
    }

    public Boolean isDeleted() {
        return this.deleted;
    }

    @DatabaseField
    private TableStatus tableStatus;

    public TableStatus getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(TableStatus tableStatus) {
        this.tableStatus = tableStatus;
    }

    public void setIsSelected(boolean isSelected) { this.selected = isSelected; }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) { this.groupId = groupId; }

    public boolean isRepairing() {
        return isRepairing;
    }

    public void setRepairing(boolean repairing) {
        isRepairing = repairing;
    }
}
