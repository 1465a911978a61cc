/*
 * Maps one delivery record to the ORMLite table deliveryRecord. Each record holds a sales date as
 * text, the deliverer and delivery order it belongs to, an amount, a DeliveryType, a payment date
 * and a memo id. The nested enum converts between constants, their positions and their display
 * labels.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "deliveryRecord")
public class DeliveryRecordEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true,  columnName = "DeliveryRecord_id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @DatabaseField
    private String salesDate;
    public String getSalesDate() {
        return salesDate;
    }
    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    /* 배달기사 정보 */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DelivererEntity deliverer;
    public DelivererEntity getDeliverer() {
        return deliverer;
    }
    public void setDeliverer(DelivererEntity deliverer) {
        this.deliverer = deliverer;
    }

    /**
     * The enum is stored by name, but fromOrdinal works by position, so reordering the
     * constants changes which constant an ordinal maps to.
     */
    public enum DeliveryType {
        Delivery("배달"),
        StartMoney("시작 금액"),
        Return("반환"),
        ReceiveCredit("외상수금");
        private String span;
        /**
         * Filled once in the static block. EnumSet.allOf iterates in declaration order, so each
         * key equals the constant's ordinal().
         */
        private static final Map<Integer, DeliveryType> lookup = new HashMap<Integer, DeliveryType>();

        static {
            int order = 0;
            for(DeliveryType dt: EnumSet.allOf(DeliveryType.class))
                lookup.put(order++, dt);
        }
        /**
         * Returns null for any key outside 0 to 3. For example, fromOrdinal(1) gives StartMoney.
         */
        public static DeliveryType fromOrdinal(int key) {
            return lookup.get(key);
        }
        private DeliveryType (String span) {
            this.span = span;
        }
        public String getSpan() { return this.span; }

        // name as stored in the column, for use in database queries
        public String getDbStr() {
            return this.name();
        }
    }

    @DatabaseField
    private DeliveryType deliveryType;
    public DeliveryType getDeliveryType() { return deliveryType; }
    public void setDeliveryType(DeliveryType deliveryType) { this.deliveryType = deliveryType; }


    @DatabaseField
    private int sortOrder = 0;
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

    /**
     * A new record starts with an empty DelivOrderEntity, which in turn builds its own
     * DelivererEntity. On load, ORMLite sets this field from the stored foreign id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DelivOrderEntity delivOrder = new DelivOrderEntity();
    public DelivOrderEntity getDelivOrder() {
        return delivOrder;
    }
    public void setDelivOrder(DelivOrderEntity delivOrder) {
        this.delivOrder = delivOrder;
    }


    @DatabaseField
    private int deliveryMoney;
    public int getDeliveryMoney() { return deliveryMoney; }
    public void setDeliveryMoney(int deliveryMoney) { this.deliveryMoney = deliveryMoney; }

    /**
     * Boxed, so getIsByBoss returns null on a new record until it is set. defaultValue only sets
     * the table's column default.
     */
    @DatabaseField(defaultValue="false")
    private Boolean isByBoss;
    public Boolean getIsByBoss() { return this.isByBoss; }
    public void setIsByBoss(Boolean isByBoss) { this.isByBoss = isByBoss; }

    /**
     * DATE_LONG stores the date as epoch milliseconds in a numeric column.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date paymentDate;
    public Date getPaymentDate() { return this.paymentDate; }
    public void setPaymentDate(Date date) { this.paymentDate = date; }

    @DatabaseField
    private String memoId;
    public String getMemoId() { return this.memoId; }
    public void setMemoId(String memoId) { this.memoId = memoId;}

}
