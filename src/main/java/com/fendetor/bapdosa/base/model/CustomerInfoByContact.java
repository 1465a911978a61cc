package com.fendetor.bapdosa.base.model;

/**
 * One phone number of a customer found by a contact number search: the customer's id, name,
 * prefix, address and unit, with the matched number already formatted and its
 * PhoneNumberEntity id. A customer with two matching numbers gives two of these.
 */
public class CustomerInfoByContact {

    /**
     * Two entries of one customer share id, name, prefix, addr and hosu, and differ in phoneNumber
     * and phoneNumberId.
     */
    private String id;
    private String name;
    private String prefix;
    private String addr;
    private String hosu;
    private String phoneNumber;
    private String phoneNumberId;

    /**
     * Empty entry, used for the header row of the search list.
     */
    public CustomerInfoByContact() {
    }

    /**
     * Values are kept as given. The header entry made by the empty constructor has every field
     * null.
     */
    public CustomerInfoByContact(String id, String name, String prefix, String addr, String hosu,
                                 String phoneNumber, String phoneNumberId) {
        this.id = id;
        this.name = name;
        this.prefix = prefix;
        this.addr = addr;
        this.hosu = hosu;
        this.phoneNumber = phoneNumber;
        this.phoneNumberId = phoneNumberId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getAddr() {
        return addr;
    }

    public String getHosu() {
        return hosu;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberId() {
        return phoneNumberId;
    }
}
