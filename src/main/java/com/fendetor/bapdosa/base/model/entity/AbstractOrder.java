/*
 * Holds an order's payment figures and customer link as ORMLite-persisted fields. It manages the
 * order's line items through the subclass's getOrderDetails/setOrderDetails pair. Each list
 * operation fetches the list from the subclass, edits it in place, often hands it back through
 * setOrderDetails, and returns the affected item or index. Items are treated as
 * AbstractOrderDetail instances: matching uses their equals or equalsByTime, and quantity changes
 * go through increaseQuantity and decreaseQuantity, so a line that reaches quantity 0 is dropped.
 * The payment helpers adjust billMoney and cashPayment directly, and resetPayment clears the
 * payment amounts in one step.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractOrder<T> extends AbstractModel implements Serializable {


    /**
     * Persisted by ORMLite's default enum handling, which stores the constant's name; it starts as
     * None until set.
     */
    @DatabaseField
    ExceptionalType exceptionalType = ExceptionalType.None;


    public enum ExceptionalType {
        None,
        Debt,
        Coupon,
        Loss,
        Ticket
    }

    public abstract String getId();

    /**
     * The list may be null; only detailListSize and removeAllDetailList check for that, so the
     * other list methods need a non-null list.
     */
    public abstract List<T> getOrderDetails();
    public abstract void setOrderDetails(List<T> orderDetails);

    /**
     * Counts items without requiring a list: a null list counts as 0.
     */
    public int detailListSize() {
        return getOrderDetails() == null ? 0 : getOrderDetails().size();
    }

    /**
     * Replaces the item at position and writes the list back; position must lie within 0 to size-1
     * or List.set throws.
     */
    private void setItem(int position, T item) {
        List<T> list = getOrderDetails();
        list.set(position, item);
        setOrderDetails(list);
    }

    /**
     * Finds the first item equal to item by AbstractOrderDetail.equals, which compares only the
     * menu. It bumps that item's quantity by one and returns the stored item rather than the
     * argument, or returns null with the list unchanged. Every element is cast, so the list must
     * hold only AbstractOrderDetail instances.
     */
    public T increaseDetail(T item) {
        List<T> list = getOrderDetails();
        for (T each : list) {
            AbstractOrderDetail orderDetail = (AbstractOrderDetail) each;
            if (orderDetail.equals(item)) {
                orderDetail.increaseQuantity();
                setOrderDetails(list);
                return each;
            }
        }
        return null;
    }

    /**
     * Edits the item at pos in place and does not call setOrderDetails; pos must not be negative,
     * since only the upper bound is checked.
     */
    public T increaseDetailByIndex(int pos) {
        List<T> list = getOrderDetails();

        if (list.size() > pos) {
            T each = list.get(pos);
            AbstractOrderDetail orderDetail = (AbstractOrderDetail) each;
            orderDetail.increaseQuantity();
            return each;
        }
        return null;
    }

    /**
     * Merges item into an existing line when equalsByTime matches, that line is not yet saved and
     * both have the same service flag. That line's quantity then grows by one and -1 is returned.
     * Otherwise item is appended and its new index returned, e.g. a list of 2 items yields 2. item
     * is cast to AbstractOrderDetail for the service check.
     */
    public int insertOrIncrease(T item) {
        List<T> list = getOrderDetails();
        for (T each : list) {
            // Elements that are not AbstractOrderDetail are skipped here, whereas the other list
            // methods cast every element.
            if (each instanceof AbstractOrderDetail) {
                AbstractOrderDetail orderDetail = (AbstractOrderDetail) each;
                if (orderDetail.equalsByTime(item) && !orderDetail.isSaved() && ((AbstractOrderDetail) item).isService() == orderDetail.isService()) {
                    orderDetail.increaseQuantity();
                    setOrderDetails(list);
                    return -1;
                }
            }
        }
        list.add(item);
        setOrderDetails(list);
        return list.size() - 1;
    }

    /**
     * Removes the line at pos regardless of its quantity and returns it, or returns null when pos
     * is past the end. A negative pos makes List.remove throw, and the list is not written back
     * through setOrderDetails.
     */
    public T removeDetail(int pos) {
        List<T> list = getOrderDetails();
        if (list.size() > pos) {
            T each = list.remove(pos);
            return each;
        }
        return null;
    }

    /**
     * Decrements the first item equal to item (same menu) and drops it from the list once its
     * quantity reaches 0. For example, quantity 1 becomes 0 and the line is removed, while
     * quantity 3 becomes 2 and stays. Returns the stored item, or null when nothing matches.
     */
    public T removeOrDecrease(T item) {
        List<T> list = getOrderDetails();
        for (T each : list) {

            if (each.equals(item)) {
                AbstractOrderDetail orderDetail = (AbstractOrderDetail) each;
                orderDetail.decreaseQuantity();
                if (orderDetail.getQuantity() == 0) {
                    // Removing inside the for-each loop works only because the method returns
                    // right after; for a list such as ArrayList, continuing the loop would throw
                    // ConcurrentModificationException. remove(Object) drops the first equal
                    // element, which is this one.
                    list.remove(orderDetail);
                }
                setOrderDetails(list);
                return each;
            }
        }
        return null;
    }

    /**
     * Index-based counterpart of removeOrDecrease: the line at pos is decremented and removed at
     * 0, and it is returned either way, so a returned quantity of 0 shows it was removed.
     * setOrderDetails is not called.
     */
    public T removeOrDecreaseByIndex(int pos) {
        List<T> list = getOrderDetails();
        if (list.size() > pos) {
            T each = list.get(pos);
            AbstractOrderDetail orderDetail = (AbstractOrderDetail) each;
            orderDetail.decreaseQuantity();
            if (orderDetail.getQuantity() == 0) {
                list.remove(pos);
            }
            return each;
        }
        return null;
    }


    /**
     * Copies every item into a new list before clearing the order's list, so the returned items
     * outlive the clear; a null list yields an empty result and nothing is written back.
     */
    public List<T> removeAllDetailList() {
        List<T> removeList = new ArrayList<T>();
        List<T> list = getOrderDetails();
        if (list != null) {
            for (T each : list) {
                removeList.add(each);
            }
            list.clear();
            setOrderDetails(list);
        }
        return removeList;
    }


    /**
     * Needs both a linked customer and that customer's hasId to be true; a customer object without
     * an id counts as none.
     */
    public boolean hasCustomer() {
        return customerEntity != null && customerEntity.hasId();
    }

    /**
     * Lowers cashPayment by money only when money is positive and strictly less than cashPayment.
     * For example, cash 10000 with money 3000 leaves 7000, while money 10000 or 12000 leaves cash
     * unchanged, so cash never drops to 0 or below here.
     */
    public void subtractExchangeFromCashPayment(int money) {

        if (money > 0 && cashPayment > 0 && cashPayment > money) {
            cashPayment = cashPayment - money;

        }
    }

    /**
     * Each call subtracts intoLoss again: bill 20000 with intoLoss 5000 becomes 15000, and a
     * second call gives 10000. It uses intoLoss, not the loss field.
     */
    public void subtractLossFromBillMoney() {
        billMoney = billMoney - intoLoss;
    }

    /**
     * Like the loss version, each call subtracts intoTicket once more from billMoney.
     */
    public void subtractTicketFromBillMoney() {
        billMoney = billMoney - intoTicket;
    }

    /**
     * Zeroes the payment amounts and clears isPaid and paymentDate. Price, salesMoney, loss,
     * usedDeposit, usedPoint, savedPoint, intoCoupon, the customer, the memo and exceptionalType
     * are kept.
     */
    public void resetPayment() {
        billMoney = 0;
        cashPayment = 0;
        cardPayment = 0;
        ePayment = 0;
        intoDeposit = 0;
        intoCredit = 0;
        intoLoss = 0;
        discount = 0;
        intoTicket = 0;
        giveBackCredit = 0;
        isPaid = false;
        paymentDate = null;
    }

    /**
     * ORMLite stores the customer's id in this row and, with foreignAutoRefresh, loads the full
     * customer whenever the order is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    CustomerEntity customerEntity;

    public int getPrice() {
        return price;
    }

    @DatabaseField
    private int price;

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGiveBackCredit() {
        return giveBackCredit;
    }

    public void setGiveBackCredit(int giveBackCredit) {
        this.giveBackCredit = giveBackCredit;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    @DatabaseField
    private int giveBackCredit;

    @DatabaseField
    private int discount;

    @DatabaseField
    private int loss;

    public int getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(int billMoney) {
        this.billMoney = billMoney;
    }

    @DatabaseField
    private int billMoney;

    public int getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    @DatabaseField
    private int cashPayment;

    public int getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(int cardPayment) {
        this.cardPayment = cardPayment;
    }

    @DatabaseField
    private int cardPayment;

    public int getIntoCredit() {
        return intoCredit;
    }

    public void setIntoCredit(int intoCredit) {
        this.intoCredit = intoCredit;
    }

    @DatabaseField
    private int intoCredit;

    public int getIntoLoss() {
        return intoLoss;
    }

    public void setIntoLoss(int intoLoss) {
        this.intoLoss = intoLoss;
    }

    @DatabaseField
    private int intoLoss;

    public int getIntoDeposit() {
        return intoDeposit;
    }

    public void setIntoDeposit(int intoDeposit) {
        this.intoDeposit = intoDeposit;
    }

    @DatabaseField
    private int intoDeposit;

    public Boolean getIsCashRecipt() {
        return isCashRecipt;
    }

    public void setIsCashRecipt(Boolean isCashRecipt) {
        this.isCashRecipt = isCashRecipt;
    }

    /**
     * The column default of false is declared for the table, while the Java field starts as null,
     * so unboxing getIsCashRecipt on a fresh object throws until it is set or loaded.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean isCashRecipt;

    public int getIntoTicket() {
        return intoTicket;
    }

    public void setIntoTicket(int intoTicket) {
        this.intoTicket = intoTicket;
    }

    @DatabaseField
    private int intoTicket;

    public int getUsedDeposit() {
        return usedDeposit;
    }

    public void setUsedDeposit(int usedDeposit) {
        this.usedDeposit = usedDeposit;
    }

    @DatabaseField
    private int usedDeposit;

    public int getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(int usedPoint) {
        this.usedPoint = usedPoint;
    }

    @DatabaseField
    private int usedPoint;

    public int getSavedPoint() {
        return savedPoint;
    }

    public void setSavedPoint(int savedPoint) {
        this.savedPoint = savedPoint;
    }

    @DatabaseField
    private int savedPoint;

    public Boolean getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * Starts as null in Java like isCashRecipt; resetPayment sets it to false.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean isPaid;

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    @DatabaseField
    protected String salesDate;

    public int getePayment() {
        return ePayment;
    }

    public void setePayment(int ePayment) {
        this.ePayment = ePayment;
    }

    @DatabaseField
    private int ePayment;

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }

    public String getMemoId() {
        return memoId;
    }

    @DatabaseField
    private String memoId;

    public boolean hasMemo() {
        // TextUtils.isEmpty treats both null and an empty string as no memo.
        return !TextUtils.isEmpty(memoId);
    }

    public void setSalesMoney(int salesMoney) {
        this.salesMoney = salesMoney;
    }

    public int getSalesMoney() {
        return salesMoney;
    }

    @DatabaseField
    private int salesMoney;

    public ExceptionalType getExceptionalType() {
        return this.exceptionalType;
    }

    public void setExceptionalType(ExceptionalType exceptionalType) {
        this.exceptionalType = exceptionalType;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    /**
     * DATE_LONG stores the date as epoch milliseconds in a numeric column; it is null until set
     * and again after resetPayment.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    protected Date paymentDate;

    public CustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    public void setIntoCoupon(int intoCoupon) {
        this.intoCoupon = intoCoupon;
    }

    public int getIntoCoupon() {
        return intoCoupon;
    }

    @DatabaseField
    private int intoCoupon;
}
