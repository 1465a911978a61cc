/*
 * Holds what a user types when entering a customer: a phone number in three parts, an address, a
 * name, hosu, the last four digits and a credit amount. Every text field starts as an empty string
 * rather than null. getTel hands the three phone parts back as one array in tel1, tel2, tel3
 * order.
 */
package com.fendetor.bapdosa.base.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 고객의 입력을 받는 엔티티 입니다.
 *
 */
public class CustomerInputsEntity implements Serializable{

    private String tel1 = "";
    private String tel2 = "";
    private String tel3 = "";
    private String addr = "";
    private String name = "";
    private String hosu = "";
    private String lastFourNumber = "";

    /**
     * Kept as a double, while CustomerEntity's credit and deposit totals are ints.
     */
    private double credit = 0;

    public CustomerInputsEntity() {
    }

    public String getLastFourNumber() {
		return lastFourNumber;
	}

	public void setLastFourNumber(String lastFourNumber) {
		this.lastFourNumber = lastFourNumber;
	}

	/**
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return hosu
     */
    public String getHosu() {
        return this.hosu;
    }

    /**
     * @param hosu
     */
    public void setHosu(final String hosu) {
        this.hosu = hosu;
    }

    /**
     * Builds a new list on each call, so changing it does not change the stored parts.
     */
    public List<String> getTelList() {
        List<String> phoneNumList = new ArrayList<String>();
        phoneNumList.add(this.tel1);
        phoneNumList.add(this.tel2);
        phoneNumList.add(this.tel3);
        return phoneNumList;
    }

    /**
     * Returns the parts in the same three-element shape that CustomerEntity.setPhoneNumber and
     * createDeliveryCustomer take.
     */
    public String[] getTel() {
        return new String[]{this.tel1, this.tel2, this.tel3};
    }

    /**
     * @param tel1
     */
    public void setTel1(final String tel1) {
        this.tel1 = tel1;
    }

    /**
     * @param tel2
     */
    public void setTel2(final String tel2) {
        this.tel2 = tel2;
    }

    /**
     * @param tel3
     */
    public void setTel3(final String tel3) {
        this.tel3 = tel3;
    }

    /**
     * @return addr
     */
    public String getAddr() {
        return this.addr;
    }

    /**
     * @param addr
     */
    public void setAddr(final String addr) {
        this.addr = addr;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

}
