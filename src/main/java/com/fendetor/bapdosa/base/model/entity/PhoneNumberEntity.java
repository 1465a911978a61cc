/*
 * Stores a phone number split into three parts and linked to a customer, persisted in the
 * "phoneNumber" table. addPhoneNumber builds a new record with a generated id and a creation date,
 * while the no-arg constructor leaves fields at their initial values for ORMLite to fill from
 * rows. Helpers join the parts with or without dashes. Equality and hashing depend on the three
 * parts alone.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "phoneNumber")
public class PhoneNumberEntity extends AbstractModel {
    @DatabaseField(columnName = "phoneNumber_id", id = true, unique = true)
    private String id = "";
    /**
     * Starts as a fresh CustomerEntity instead of null, so getCustomerEntity returns an object
     * even before a customer is assigned.
     */
    @DatabaseField(columnName = "customer_id", foreign = true, foreignAutoRefresh = true)
    private CustomerEntity customer = new CustomerEntity();
    @DatabaseField
    private String phoneNumber1 = "";
    @DatabaseField
    private String phoneNumber2 = "";
    @DatabaseField
    private String phoneNumber3 = "";

    public PhoneNumberEntity() {
    }

    /**
     * Sets creationDate, inherited from AbstractModel, to the moment of construction, and takes id
     * from SecurityUtils.
     */
    private PhoneNumberEntity(CustomerEntity customer, String number1, String number2, String number3) {
        this.id = SecurityUtils.getUniqueId();
        this.customer = customer;
        this.phoneNumber1 = number1;
        this.phoneNumber2 = number2;
        this.phoneNumber3 = number3;
        this.creationDate = new Date();
    }

    public static PhoneNumberEntity addPhoneNumber(CustomerEntity customer, String number1, String number2, String number3) {
        return new PhoneNumberEntity(customer, number1, number2, number3);
    }

    public String getPhoneNumber() {
        return phoneNumber1 + phoneNumber2 + phoneNumber3;
    }

    /**
     * Parts "02", "123" and "4567" give "02-123-4567", whereas getPhoneNumber gives "021234567".
     */
    public String getFormattedPhoneNumber() {
        return String.format("%s-%s-%s", phoneNumber1, phoneNumber2, phoneNumber3);
    }

    public String[] getPhoneNumbers() {
        return new String[]{phoneNumber1, phoneNumber2, phoneNumber3};
    }

    /**
     * A record built by the no-arg constructor has no id until one is set or read from the
     * database.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Matches against the parts joined without separators, so the input must not contain dashes.
     * The splits "02","123","4567" and "021","23","4567" both match "021234567". Throws if
     * phoneNumber is null.
     */
    public boolean hasPhoneNumber(String phoneNumber) {
        if (phoneNumber.equals(phoneNumber1 + phoneNumber2 + phoneNumber3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when all three parts are empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(phoneNumber1 + phoneNumber2 + phoneNumber3);
    }

    /**
     * Compares the three parts one by one, so the two splits above are not equal even though
     * hasPhoneNumber treats them alike. id and customer are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PhoneNumberEntity that = (PhoneNumberEntity) o;

        if (!phoneNumber1.equals(that.phoneNumber1))
            return false;
        if (!phoneNumber2.equals(that.phoneNumber2))
            return false;
        return phoneNumber3.equals(that.phoneNumber3);
    }

    /**
     * Uses the same three parts as equals, so records that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        int result = phoneNumber1.hashCode();
        result = 31 * result + phoneNumber2.hashCode();
        result = 31 * result + phoneNumber3.hashCode();
        return result;
    }

    public CustomerEntity getCustomerEntity() {
        return customer;
    }

    public void setCustomerEntity(CustomerEntity customer) {
        this.customer = customer;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getPhoneNumber3() {
        return phoneNumber3;
    }

    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
