/*
 * Holds one row of a deliverer settlement: a delivery type, several money amounts, two dates, a
 * balance and a customer name. Instances are built only through the static factory, which forwards
 * its thirteen arguments unchanged to the private constructor. Afterwards every field except
 * paymentDate and salesMoney can be changed through a setter. No amount is computed or checked
 * here, so each value is exactly what the caller passed.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;

import java.util.Date;

public class DelivererAdjustVO {

    /**
     * May be null; nothing in this class checks it.
     */
    private DeliveryRecordEntity.DeliveryType deliveryType;
    private int deliveryMoney;
    private int billMoney;
    private int recevieCredit;
    private int cashPayment;
    private int cardPayment;
    private int intoLossMoney;
    private int intoCredit;
    private Date creationDate;
    /**
     * Stored as given and not derived from the other amounts, so changing one amount through a
     * setter does not update it.
     */
    private int balance;
    private String customerName;
    /**
     * paymentDate and salesMoney are final and have no setters, so they keep the values passed at
     * creation. Final fixes only the Date reference; anyone holding that Date can still change its
     * contents.
     */
    private final Date paymentDate;
    private final int salesMoney;

    /**
     * Private, so the factory is the only way to build an instance; its parameter order must stay
     * the same as the factory's.
     */
    private DelivererAdjustVO(DeliveryRecordEntity.DeliveryType deliveryType, int deliveryMoney, int billMoney, int recevieCredit, int cashPayment, int cardPayment, int intoLossMoney, int intoCredit, Date creationDate, int balance, String customerName, Date paymentDate, int salesMoney) {
        this.deliveryType = deliveryType;
        this.deliveryMoney = deliveryMoney;
        this.billMoney = billMoney;
        this.recevieCredit = recevieCredit;
        this.cashPayment = cashPayment;
        this.cardPayment = cardPayment;
        this.intoLossMoney = intoLossMoney;
        this.intoCredit = intoCredit;
        this.creationDate = creationDate;
        this.balance = balance;
        this.customerName = customerName;
        this.paymentDate = paymentDate;
        this.salesMoney = salesMoney;
    }

    /**
     * Nine parameters are int and two are Date, so swapping neighbours such as cashPayment and
     * cardPayment, or creationDate and paymentDate, still compiles. Check the argument order at
     * each call. It takes no DeliveryRecordEntity object, only that class's nested DeliveryType.
     */
    public static DelivererAdjustVO createDelivererAdjustFromDeliveryRecord (DeliveryRecordEntity.DeliveryType deliveryType, int deliveryMoney, int billMoney, int recevieCredit, int cashPayment, int cardPayment, int intoLossMoney, int intoCredit, Date creationDate, int balance, String customerName, Date paymentDate, int salesMoney) {
        return new DelivererAdjustVO(deliveryType, deliveryMoney, billMoney, recevieCredit, cashPayment, cardPayment, intoLossMoney, intoCredit, creationDate, balance, customerName, paymentDate, salesMoney);
    }

    public DeliveryRecordEntity.DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryRecordEntity.DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(int deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public int getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(int billMoney) {
        this.billMoney = billMoney;
    }

    public int getRecevieCredit() {
        return recevieCredit;
    }

    public void setRecevieCredit(int recevieCredit) {
        this.recevieCredit = recevieCredit;
    }

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(int cardPayment) {
        this.cardPayment = cardPayment;
    }

    public int getIntoLossMoney() {
        return intoLossMoney;
    }

    public void setIntoLossMoney(int intoLossMoney) {
        this.intoLossMoney = intoLossMoney;
    }

    public int getIntoCredit() {
        return intoCredit;
    }

    public void setIntoCredit(int intoCredit) {
        this.intoCredit = intoCredit;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public int getSalesMoney() {
        return salesMoney;
    }
}
