/*
 * Defines a persisted memo record, stored in the "memo" table, that ties a note to a sales date
 * and a table number, and optionally to a table order, reservation, delivery order, customer
 * request or hall table. The nested MemoType enum tags what sort of event the memo records and
 * carries a display label for each tag. Apart from the enum's position lookup, the class holds no
 * logic: callers fill it through setters, and ORMLite fills it when rows are read.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "memo")
public class MemoEntity extends AbstractModel implements Serializable {
    /**
     * The id is a string primary key that the caller supplies; nothing in this class generates it.
     */
    @DatabaseField(columnName = "memo_id", id = true, unique = true)
    private String id;
    @DatabaseField
    private String salesDate;
    @DatabaseField
    private int tableNo;
    @DatabaseField(columnName = "memoType")
    private MemoType type;
    //Memo, Reserv, ReservCancel, Request(고객요구), Move(이동),
    // Merge(합석), Link(연결), Unlink(연결해제), Order(주문), Takeout(포장), Deliv(배달),
    // TakeoutSale(포장판매), Loss(손실), Coupon(쿠폰), DelivFail(배달실패), Ticket(식권),
    // Epay(결제), DeliveryGiveBack(배달), DeliveryStartMoney(배달)
    @DatabaseField
    private String content;
    /**
     * Both flags start false in Java and in the column default, so a new memo and a row inserted
     * without the column agree.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean isImportant = false;
    @DatabaseField(defaultValue = "false")
    private Boolean isChecked = false;

    /**
     * With foreignAutoRefresh, ORMLite loads each referenced entity when a memo is read, so a set
     * relation arrives filled in. Any of the five relations may be null.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private TableOrderEntity tableOrder;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ReserveEntity reserve;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DelivOrderEntity delivOrder;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private CustomerRequestEntity customerRequest;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private HallTableEntity orderTable;

    /**
     * Each constant holds a label in span. DeliveryGiveBack and DeliveryStartMoney share the same
     * label as Deliv, so labels cannot be used to tell types apart.
     */
    public enum MemoType {
        Memo("메모"),
        Reserv("예약"),
        ReservCancel("예약해지"),
        Request("고객요구"),
        Move("이동"),
        Merge("합석"),
        Link("연결"),
        Unlink("연결해제"),
        Order("주문"),
        Takeout("포장"),
        Deliv("배달"),
        TakeoutSale("포장판매"),
        Loss("손실"),
        Coupon("쿠폰"),
        DelivFail("배달실패"),
        Ticket("식권"),
        Epay("결제"),
        DeliveryGiveBack("배달"),
        DeliveryStartMoney("배달");

        /**
         * Maps an integer position to its constant and is built once, when the enum is first
         * loaded.
         */
        private static final Map<Integer, MemoType> lookup = new HashMap<Integer, MemoType>();

        static {
            int loopIndex = 0;
            // EnumSet iterates in declaration order, so loopIndex equals each constant's ordinal:
            // Memo is 0, Request is 3 and DeliveryStartMoney is 18. Inserting or reordering
            // constants shifts every later mapping.
            for (MemoType memoType : EnumSet.allOf(MemoType.class)) {
                lookup.put(loopIndex, memoType);
                ++loopIndex;
            }
        }

        /**
         * Returns null instead of throwing for any value outside 0 to 18, so callers must handle a
         * missing type.
         */
        public static MemoType fromOrdinal(int ordinal) {
            return lookup.get(ordinal);
        }

        private String span;

        MemoType(String span) {
            this.span = span;
        }

        public String getSpan() {
            return span;
        }

    }

    public MemoEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public MemoType getType() {
        return type;
    }

    public void setType(MemoType type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsImportant() {
        return isImportant;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Delegates to the getter, so a flag that was set to null comes back as null.
     */
    public Boolean isImportant() {
        return getIsImportant();
    }

    public void setIsImportant(Boolean isImportant) {
        this.isImportant = isImportant;
    }

    public Boolean isChecked() {
        return getIsChecked();
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public TableOrderEntity getTableOrder() {
        return tableOrder;
    }

    public void setTableOrder(TableOrderEntity tableOrder) {
        this.tableOrder = tableOrder;
    }

    public ReserveEntity getReserve() {
        return reserve;
    }

    public void setReserve(ReserveEntity reserve) {
        this.reserve = reserve;
    }

    public DelivOrderEntity getDelivOrder() {
        return delivOrder;
    }

    public void setDelivOrder(DelivOrderEntity delivOrder) {
        this.delivOrder = delivOrder;
    }

    public CustomerRequestEntity getCustomerRequest() {
        return customerRequest;
    }

    public void setCustomerRequest(CustomerRequestEntity customerRequest) {
        this.customerRequest = customerRequest;
    }

    public HallTableEntity getOrderTable() {
        return orderTable;
    }

    public void setOrderTable(HallTableEntity orderTable) {
        this.orderTable = orderTable;
    }
}
