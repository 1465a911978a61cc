/*
 * Maps one customer trade record to the ORMLite table customerTrade, keyed by a string id. The
 * amounts (bill, payment, credit, deposit, sales and the running totals) are plain int columns,
 * and the entity computes none of them, so callers must set each one. Three foreign references tie
 * the trade to a table order, a delivery order and a customer, and ORMLite loads those rows
 * whenever the trade is read. The trade kind is stored as a TradeVO.Type column, and one static
 * formatter is shared by every instance.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.model.TradeVO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@DatabaseTable(tableName = "customerTrade")
public class CustomerTradeEntity extends AbstractModel {
    /**
     * Static, so every instance and caller uses this same formatter object. The pattern ends in
     * milliseconds, so two values a fraction of a second apart still format differently.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA);

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Replaces the formatter for the whole class, not for one instance, so every later
     * getDateFormat call anywhere gets the new pattern.
     */
    public static void setDateFormat(SimpleDateFormat dateFormat) {
        CustomerTradeEntity.dateFormat = dateFormat;
    }

    /**
     * Assigns one Date object to both inherited timestamps. A new trade therefore starts with
     * identical creation and modification times, taken when the object is built rather than when
     * it is inserted.
     */
    public CustomerTradeEntity () {
        modificationDate = creationDate = new Date();
    }


    /**
     * Nothing in this class fills the key, and hasId reports whether it has been set.
     */
    @DatabaseField(id = true, unique = true,  columnName = "customerTrade_id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Kept as text rather than as a Date column, so database ordering and matching on it use
     * string comparison.
     */
    @DatabaseField
    private String salesDate;

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) { this.salesDate = salesDate; }

    @DatabaseField
    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    @DatabaseField
    private int billMoney;

    public int getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(int billMoney) {
        this.billMoney = billMoney;
    }

    @DatabaseField
    private int payment;

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    @DatabaseField
    private int credit;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    @DatabaseField
    private int totalDeposit;

    public int getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(int totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    @DatabaseField
    private int totalCredit;

    public int getTotalCredit() { return totalCredit; }

    public void setTotalCredit(int totalCredit) { this.totalCredit = totalCredit; }

    /**
     * foreignAutoRefresh makes ORMLite run an extra query to fill the table order whenever a trade
     * is read, while this row stores only its id. The two references below behave the same way.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private TableOrderEntity tableOrder;

    public TableOrderEntity getTableOrder() {
        return tableOrder;
    }

    public void setTableOrder(TableOrderEntity tableOrder) { this.tableOrder = tableOrder; }

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DelivOrderEntity delivOrder;

    public DelivOrderEntity getDelivOrder() {
        return delivOrder;
    }

    public void setDelivOrder(DelivOrderEntity delivOrder) { this.delivOrder = delivOrder; }

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private CustomerEntity customer;

    public CustomerEntity getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    @DatabaseField
    private int salesMoney;

    public int getSalesMoney() {
        return salesMoney;
    }

    public void setSalesMoney(int salesMoney) { this.salesMoney = salesMoney; }

    @DatabaseField
    private int giveBackDebt;

    public int getGiveBackDebt() {
        return giveBackDebt;
    }

    public void setGiveBackDebt(int giveBackDebt) { this.giveBackDebt = giveBackDebt; }

    @DatabaseField
    private int depositMoney;

    public int getDepositMoney() { return depositMoney; }

    public void setDepositMoney(int depositMoney) { this.depositMoney = depositMoney; }

    @DatabaseField
    private int lossMoney;

    public int getLossMoney() { return lossMoney; }

    public void setLossMoney(int lossMoney) { this.lossMoney = lossMoney; }

    @DatabaseField
    private int ticketMoney;

    public int getTicketMoney() { return ticketMoney; }

    public void setTicketMoney(int ticketMoney) { this.ticketMoney = ticketMoney; }

    @DatabaseField
    private int cashPayment;

    public void setCashPayment(int cashPayment) { this.cashPayment = cashPayment; }

    public int getCashPayment() { return cashPayment; }

    @DatabaseField
    private int cardPayment;

    public void setCardPayment(int cardPayment) { this.cardPayment = cardPayment; }

    public int getCardPayment() { return cardPayment; }

    @DatabaseField
    private int depositUse;

    public int getDepositUse() { return depositUse; }
    public void setDepositUse(int depositUse) { this.depositUse = depositUse; }

    /**
     * ORMLite stores enums by constant name by default, so after a TradeVO.Type constant is
     * renamed, rows saved under the old name no longer map to a constant.
     */
    @DatabaseField
    private TradeVO.Type tradeType;

    public TradeVO.Type getTradeType() { return tradeType; }
    public void setTradeType(TradeVO.Type tradeType) { this.tradeType = tradeType; }

    /**
     * TextUtils.isEmpty is true for both null and "", so a trade whose id is an empty string
     * counts as having no id.
     */
    public boolean hasId () {
        return !TextUtils.isEmpty(id);
    }

    @DatabaseField
    private int totalSales;

    public int getTotalSales() { return totalSales; }

    public void setTotalSales(int totalSales) { this.totalSales = totalSales; }

    @DatabaseField
    private int totalPoint;

    public int getTotalPoint() { return totalPoint; }

    public void setTotalPoint(int totalPoint) { this.totalPoint = totalPoint; }
}
