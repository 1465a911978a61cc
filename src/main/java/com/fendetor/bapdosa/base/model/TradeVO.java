/*
 * Flattens one trade into a common set of int money fields plus a Type, so mixed trades can be
 * listed and totalled the same way. A trade is a table order, a delivery order or a customer
 * ledger entry. Each constructor copies amounts from its entity and keeps a reference to that
 * entity. sum() then folds other instances into one running total. Cash is split by the receipt
 * flag into cashPaymentReceipt or cashPayment, both at construction and when summing. Type also
 * serves as an int code through fromOrdinal.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused, WeakerAccess")
public class TradeVO {
    /**
     * Kind of trade. span is the label for each kind, and the integer code that fromOrdinal
     * decodes is the constant's position in this list.
     */
    public enum Type {
        Hall("매장"),
        Takeout("포장"),
        Delivery("배달"),
        Ticket("식권결제"),

        DebtGetBack("외상수금"),
        DebtStartMoney("외상초기잔액"),
        DebtChangeMoney("외상잔액조정"),

        UseDeposit("예치금사용"),
        InputDeposit("예치금입금"),
        ChangeDeposit("예치금잔액조정"),

        TicketSale("식권판매");

        /**
         * Filled once when the enum loads. EnumSet.allOf iterates in declaration order, so key i
         * maps to the constant whose ordinal() is i: 0 gives Hall and 10 gives TicketSale.
         * Inserting or reordering constants changes which Type a stored integer decodes to.
         */
        private static final Map<Integer, Type> lookup = new HashMap<Integer, Type>();
        static {
            int i=0;
            for (Type k : EnumSet.allOf(Type.class)) {
                lookup.put(i, k);
                i++;
            }
        }

        private String span;

        public String getSpan() {
            return span;
        }

        /**
         * Returns null for any code outside 0 to 10, such as -1 or 11, because the map has no
         * entry for it; no exception is thrown.
         */
        public static Type fromOrdinal(int i) {
            return lookup.get(i);
        }

        Type(String span) {
            this.span = span;
        }
    }

    private String startSalesDate;
    private int billMoney;


    private int salesMoney;
    private String contents;

    private int totalPayment;
    private int cashPayment;
    private int depositPayment;
    private int cardPayment;
    private int cashPaymentReceipt;
    private int ePayPayment;

    private int remainMoney; //잔여외상 : 전체거래에서
    private int intoTicket;

    private int intoCredit; // 입금외상
    private int giveBackDebt; //반환외상

    /**
     * Each constructor sets one of these three and leaves the other two null; getTableId and
     * getOrderId depend on tableOrderEntity being null for non-table trades.
     */
    private TableOrderEntity tableOrderEntity;
    private DelivOrderEntity delivOrderEntity;
    private CustomerTradeEntity customerTradeEntity;

    /**
     * The caller passes the type for table and delivery orders, while customer trades take it from
     * the entity.
     */
    private Type tradeType;
    private boolean isCashReceipt;  //현금영수증

    private int tableNo;
    private Date creationDate;

    /**
     * A flag for callers only; nothing in this class reads it.
     */
    private boolean toDelete;

    public int getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(int remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Adds another trade's amounts into this one to build a running total. Cash follows loadVO's
     * receipt flag: when it is set only loadVO's cashPaymentReceipt is added, otherwise only its
     * cashPayment. For example, a 1000 plain-cash trade plus a 500 receipt trade gives cashPayment
     * 1000 and cashPaymentReceipt 500. Dates, type, table, contents and this object's own flag are
     * left unchanged, and the int sums wrap silently past Integer.MAX_VALUE.
     */
    public void sum(TradeVO loadVO) {
        billMoney += loadVO.getBillMoney();
        salesMoney += loadVO.getSalesMoney();
        cardPayment += loadVO.getCardPayment();
        totalPayment += loadVO.getTotalPayment();
        ePayPayment += loadVO.getePayPayment();
        intoCredit += loadVO.getIntoCredit();
        giveBackDebt += loadVO.getGiveBackDebt();
        intoTicket += loadVO.getIntoTicket();
        remainMoney += loadVO.getRemainMoney();
        depositPayment += loadVO.getDepositPayment();

        if (loadVO.isCashReceipt())
            cashPaymentReceipt += loadVO.getCashPaymentReceipt();
        else
            cashPayment += loadVO.getCashPayment();
    }

    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
    }

    public boolean isToDelete() {
        return toDelete;
    }

    /**
     * Same field as getStartSalesDate; both pairs of accessors read and write startSalesDate.
     */
    public String getSalesDate() {
        return startSalesDate;
    }

    public void setSalesDate(String startSalesDate) {
        this.startSalesDate = startSalesDate;
    }

    public int getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(int billMoney) {
        this.billMoney = billMoney;
    }

    public Type getTradeType() {
        return tradeType;
    }

    public void setTradeType(Type tradeType) {
        this.tradeType = tradeType;
    }

    public int getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(int cardPayment) {
        this.cardPayment = cardPayment;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getCashPaymentReceipt() {
        return cashPaymentReceipt;
    }

    public void setCashPaymentReceipt(int cashPaymentReceipt) {
        this.cashPaymentReceipt = cashPaymentReceipt;
    }

    public int getIntoCredit() {
        return intoCredit;
    }

    public void setIntoCredit(int intoCredit) {
        this.intoCredit = intoCredit;
    }

    public int getGiveBackDebt() {
        return giveBackDebt;
    }

    public void setGiveBackDebt(int giveBackDebt) {
        this.giveBackDebt = giveBackDebt;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setIntoTicket(int intoTicket) {
        this.intoTicket = intoTicket;
    }

    public int getIntoTicket() {
        return intoTicket;
    }

    public int getSalesMoney() {
        return salesMoney;
    }

    public void setSalesMoney(int salesMoney) {
        this.salesMoney = salesMoney;
    }

    public int getePayPayment() {
        return ePayPayment;
    }

    public void setePayPayment(int ePayPayment) {
        this.ePayPayment = ePayPayment;
    }

    public int getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(int totalPayment) {
        this.totalPayment = totalPayment;
    }

    public int getDepositPayment() {
        return depositPayment;
    }

    public void setDepositPayment(int depositPayment) {
        this.depositPayment = depositPayment;
    }

    public boolean isCashReceipt() {
        return isCashReceipt;
    }

    public void setCashReceipt(boolean cashReceipt) {
        isCashReceipt = cashReceipt;
    }


    /**
     * Delivery trades have no table, so tableNo is set to -1, and totalPayment, depositPayment and
     * remainMoney stay 0. A null entity throws NullPointerException at the first getter.
     */
    public TradeVO(DelivOrderEntity orderEntity, Type tradeType) {
        this.delivOrderEntity = orderEntity;
        this.startSalesDate = orderEntity.getSalesDate();
        this.billMoney = orderEntity.getBillMoney();
        this.tradeType = tradeType;
        this.cardPayment = orderEntity.getCardPayment();
        this.intoCredit = orderEntity.getIntoCredit();
        // The entity's give-back credit is stored under the name giveBackDebt.
        this.giveBackDebt = orderEntity.getGiveBackCredit();

        this.tableNo = -1;
        this.creationDate = orderEntity.getCreationDate();
        this.intoTicket = orderEntity.getIntoTicket();
        this.salesMoney = orderEntity.getSalesMoney();

        this.ePayPayment = orderEntity.getePayment();

        // The receipt flag decides which of the two cash fields gets the entity's cash amount; the
        // other one stays 0.
        isCashReceipt = orderEntity.getIsCashRecipt();
        if (isCashReceipt)
            cashPaymentReceipt = orderEntity.getCashPayment();
        else
            cashPayment = orderEntity.getCashPayment();
    }

    public TradeVO(TableOrderEntity orderEntity, Type tradeType) {
        this.tableOrderEntity = orderEntity;
        this.startSalesDate = orderEntity.getSalesDate();
        this.billMoney = orderEntity.getBillMoney();
        this.tradeType = tradeType;
        this.cardPayment = orderEntity.getCardPayment();

        // intoCredit takes the first positive value in this order, with money going back to the
        // customer negated. For example, intoCredit 0 and giveBackCredit 3000 gives -3000. Only
        // one of the four values is used, and if none is positive intoCredit stays 0.
        if (orderEntity.getIntoCredit() > 0) {
            this.intoCredit = orderEntity.getIntoCredit();
        } else if (orderEntity.getGiveBackCredit() > 0) {
            this.intoCredit = -orderEntity.getGiveBackCredit();
        } else if (orderEntity.getIntoDeposit() > 0) {
            this.intoCredit = -orderEntity.getIntoDeposit();
        } else if (orderEntity.getUsedDeposit() > 0) {
            this.intoCredit = orderEntity.getUsedDeposit();
        }

        // Set independently of the chain above, so a give-back shows up both here and, negated, in
        // intoCredit.
        this.giveBackDebt = orderEntity.getGiveBackCredit();

        this.tableNo = orderEntity.getTableNo();
        this.creationDate = orderEntity.getCreationDate();
        this.intoTicket = orderEntity.getIntoTicket();
        this.salesMoney = orderEntity.getSalesMoney();
        this.ePayPayment = orderEntity.getePayment();

        // Used deposit is always recorded here, and it also feeds intoCredit when none of the
        // three earlier checks found a positive value.
        this.depositPayment = orderEntity.getUsedDeposit();

        isCashReceipt = orderEntity.getIsCashRecipt();
        if (isCashReceipt)
            cashPaymentReceipt = orderEntity.getCashPayment();
        else
            cashPayment = orderEntity.getCashPayment();
    }

    /**
     * Copies a customer ledger entry. The cash-receipt flag is never set here, so sum() counts
     * this trade's cash as plain cashPayment, and ePayPayment and depositPayment stay 0.
     */
    public TradeVO(CustomerTradeEntity orderEntity) {
        this.customerTradeEntity = orderEntity;

        tradeType = orderEntity.getTradeType();

        billMoney = orderEntity.getBillMoney();
        salesMoney = orderEntity.getSalesMoney();
        contents = orderEntity.getContents();
        totalPayment = orderEntity.getPayment();
        cashPayment = orderEntity.getCashPayment();
        cardPayment = orderEntity.getCardPayment();

        // The outstanding balance is credit minus deposit, e.g. 5000 - 2000 = 3000; it goes
        // negative when deposit exceeds credit.
        remainMoney = orderEntity.getTotalCredit() - orderEntity.getTotalDeposit();

        // Uses the same first-positive rule and the same signs as the table-order constructor, but
        // with the ledger's own field names.
        if (orderEntity.getCredit() > 0) {
            this.intoCredit = orderEntity.getCredit();
        } else if (orderEntity.getGiveBackDebt() > 0) {
            this.intoCredit = -orderEntity.getGiveBackDebt();
        } else if (orderEntity.getDepositMoney() > 0) {
            this.intoCredit = -orderEntity.getDepositMoney();
        } else if (orderEntity.getDepositUse() > 0) {
            this.intoCredit = orderEntity.getDepositUse();
        }
        this.giveBackDebt = orderEntity.getGiveBackDebt();
        this.intoTicket = orderEntity.getTicketMoney();
        this.startSalesDate = orderEntity.getSalesDate();
        this.creationDate = orderEntity.getCreationDate();

        // Only the table number is copied and tableOrderEntity stays null, so getTableId and
        // getOrderId return "" for these trades. Without a table order, tableNo stays 0, not the
        // -1 used for deliveries.
        if (orderEntity.getTableOrder() != null) {
            this.tableNo = orderEntity.getTableOrder().getTableNo();
        }
    }

    public TableOrderEntity getTableOrderEntity() {
        return tableOrderEntity;
    }

    public void setTableOrderEntity(TableOrderEntity tableOrderEntity) {
        this.tableOrderEntity = tableOrderEntity;
    }

    public CustomerTradeEntity getCustomerTradeEntity() {
        return customerTradeEntity;
    }

    public void setCustomerTradeEntity(CustomerTradeEntity customerTradeEntity) {
        this.customerTradeEntity = customerTradeEntity;
    }

    public String getStartSalesDate() {
        return startSalesDate;
    }

    public void setStartSalesDate(String startSalesDate) {
        this.startSalesDate = startSalesDate;
    }

    public DelivOrderEntity getDelivOrderEntity() {
        return delivOrderEntity;
    }

    public void setDelivOrderEntity(DelivOrderEntity delivOrderEntity) {
        this.delivOrderEntity = delivOrderEntity;
    }


    /**
     * Returns an empty string, not null, when there is no table order or the order has no hall
     * table.
     */
    public String getTableId() {
        TableOrderEntity entity = getTableOrderEntity();
        if ( entity != null ) {
            HallTableEntity hallTableEntity = entity.getHallTableEntity();
            if ( hallTableEntity != null ) {
                return hallTableEntity.getId();
            }
        }
        return "";
    }


    /**
     * Returns an empty string when no table order is attached, which covers delivery trades and
     * customer trades.
     */
    public String getOrderId() {
        TableOrderEntity entity = getTableOrderEntity();
        if ( entity != null ) {
            return entity.getId();
        }
        return "";
    }

}
