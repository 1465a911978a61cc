/*
 * Holds the cash and card totals of one POS sales day, persisted in the "PosSalesDay" table, from
 * the opening amount through collections and payments to the closing amount. Every amount is a
 * plain int set by callers; no method here computes one value from another or checks them against
 * each other.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PosSalesDay")
public class PosSalesDayEntity extends AbstractModel {
    /**
     * A string key that the caller supplies; nothing in the class generates it.
     */
    @DatabaseField(columnName = "posSalesDay_id", id = true, unique = true)
    private String id;
    /**
     * Stored as a string column, so its format is whatever callers store; this class does not
     * parse it.
     */
    @DatabaseField
    private String salesDate; //영업일
    @DatabaseField
    private int startMoney; //시작금액
    @DatabaseField
    private int collectionCash; //현금수금
    @DatabaseField
    private int collectionCredit; //카드수금
    @DatabaseField
    private int cardPayment; //카드지출
    @DatabaseField
    private int cashReceipt; //현금영수증
    @DatabaseField
    private int cashOnlySales; //현금판매
    @DatabaseField
    private int lastMoney; //마감금액

    /**
     * ORMLite needs a no-argument constructor to create instances when it reads rows.
     */
    public PosSalesDayEntity() { }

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

    public int getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(int startMoney) {
        this.startMoney = startMoney;
    }

    public int getCollectionCash() {
        return collectionCash;
    }

    public void setCollectionCash(int collectionCash) {
        this.collectionCash = collectionCash;
    }

    public int getCollectionCredit() {
        return collectionCredit;
    }

    public void setCollectionCredit(int collectionCredit) {
        this.collectionCredit = collectionCredit;
    }

    public int getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(int lastMoney) {
        this.lastMoney = lastMoney;
    }

    public int getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(int cardPayment) {
        this.cardPayment = cardPayment;
    }

    public int getCashReceipt() {
        return cashReceipt;
    }

    public void setCashReceipt(int cashReceipt) {
        this.cashReceipt = cashReceipt;
    }

    public int getCashOnlySales() {
        return cashOnlySales;
    }

    public void setCashOnlySales(int cashOnlySales) {
        this.cashOnlySales = cashOnlySales;
    }
}
