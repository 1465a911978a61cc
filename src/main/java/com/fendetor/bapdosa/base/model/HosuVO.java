/*
 * Pairs a hosu string with a customer id and a duplicated flag that starts false.
 */
package com.fendetor.bapdosa.base.model;

public class HosuVO {
    public HosuVO () {

    }

    public HosuVO(String hosu, String customerId) {
        setHosu(hosu);
        setCustomerId(customerId);
    }

    public String getHosu() {
        return hosu;
    }

    public void setHosu(String hosu) {
        this.hosu = hosu;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    /**
     * One-way: it sets the flag to true and no method clears it, so an instance stays marked once
     * set.
     */
    public void setDuplicated() {
        this.duplicated = true;
    }

    private String hosu;
    private String customerId;
    private boolean duplicated;
}
