package com.fendetor.bapdosa.base.model;

import java.util.Date;

/**
 * One row of the beauty price list: a paid order with its date, customer, designer and price,
 * and the consult (sisul) id when the order has one.
 */
public class PriceTableVo {

    /**
     * Stays null for an order that has no consult.
     */
    private String sisulId;
    private String orderId;
    private String customer;
    private String designer;
    private Date date;
    /**
     * An int; when summing many rows, a long avoids overflow past Integer.MAX_VALUE.
     */
    private int price;

    public PriceTableVo() {
    }

    public void setSisulId(String sisulId) {
        this.sisulId = sisulId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
