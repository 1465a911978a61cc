/*
 * Maps a delivery order header to the ORMLite table deliveryMaster and owns its DelivDetail lines
 * through a foreign collection. The status values are ints, and two getters read single bits from
 * them. The address, phone number and customer name are copied onto the order as text. The
 * assigned deliverer is a foreign row that is loaded with the order.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "deliveryMaster")
public class DelivOrderEntity extends AbstractOrder<DelivDetail> {

    @DatabaseField(id = true, unique = true,  columnName = "delivOrder_id")
    private String id;
    @DatabaseField
    private int debtStatus;
    @DatabaseField
    private int pickupStatus;
    @DatabaseField
    private int paymentStatus;
    @DatabaseField
    private int deliveryStatus;
    @DatabaseField
    private String address;
    @DatabaseField
    private String phoneNumber;
    @DatabaseField
    private String customerName;
    @DatabaseField(defaultValue="false")
    private Boolean isHurry;
    /**
     * On load ORMLite fills this with its own foreign collection, which need not be a List, so
     * getOrderDetails converts it the first time it is called.
     */
    @ForeignCollectionField
    private Collection<DelivDetail> detailList = new ArrayList<DelivDetail>();
    @DatabaseField
    private String lastDeliverId;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DelivererEntity deliverer;

    /**
     * Starts unpaid and without a cash receipt. It also gets a fresh DelivererEntity, so
     * getDelivererId and getDelivererName have an object to read before a deliverer is assigned.
     */
    public DelivOrderEntity() {
        setIsCashRecipt(false);
        setIsPaid(false);
        this.deliverer = new DelivererEntity();
    }

    /**
     * Returns null when the collection is null and the same object when it is already a List.
     * Otherwise it copies the collection into an ArrayList and stores that copy back, so later
     * calls skip the copy and return this same list.
     */
    @Override
    public List<DelivDetail> getOrderDetails() {
        if(detailList == null)
            return null;

        if(detailList instanceof List){
            return (List<DelivDetail>)detailList;
        }
        List<DelivDetail> new_list = new ArrayList<DelivDetail>(detailList);
        setOrderDetails(new_list);
        return new_list;

    }

    @Override
    public void setOrderDetails(List<DelivDetail> detailList) {
        this.detailList = detailList;
    }

    public boolean hasId () {
        return !TextUtils.isEmpty(id);
    }

    public boolean hasDelivererId () {
        return deliverer != null && !TextUtils.isEmpty(deliverer.getId());
    }

    /**
     * Reads deliverer without a null check, unlike hasDelivererId and getDelivererName, so it
     * expects deliverer to be set.
     */
    public String getDelivererId() {
        return deliverer.getId();
    }

    public String getDelivererName() { return deliverer == null? "": deliverer.getName(); }

    public DelivererEntity getDeliverer() {
        return deliverer;
    }

    public void setDeliverer(DelivererEntity deliverer) {
        this.deliverer = deliverer;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * DATE_LONG stores the date as milliseconds since the epoch in a numeric column.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date completeDate;

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    /**
     * Tests only bit 0x04 of debtStatus. For example, debtStatus 5 (binary 101) gives true and 3
     * (binary 011) gives false.
     */
    public Boolean getIsPickupMoney() {
        return (this.debtStatus & 0x04) == 0x04;
    }

    /**
     * The field is boxed and has no initializer, so a new order returns null here until setIsHurry
     * is called.
     */
    public Boolean getIsHurry() {
        return isHurry;
    }

    public void setIsHurry(Boolean isHurry) {
        this.isHurry = isHurry;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLastDeliverId() {
        return lastDeliverId;
    }

    public void setLastDeliverId(String lastDeliverId) {
        this.lastDeliverId = lastDeliverId;
    }

    public int getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(int debtStatus) {
        this.debtStatus = debtStatus;
    }

    public int getPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(int pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public int getPaymentStatus() { return paymentStatus;}
    public void setPaymentStatus(int paymentStatus) { this.paymentStatus = paymentStatus;  }

    public int getDeliveryStatus() { return deliveryStatus; }

    public void setDeliveryStatus(int deliveryStatus) { this.deliveryStatus = deliveryStatus;}

    /**
     * Tests only bit 0x02 of deliveryStatus. For example, 6 (binary 110) gives true and 4 (binary
     * 100) gives false.
     */
    public boolean isDeliveryStarted() { return (this.deliveryStatus & 0x02) == 0x02; }

    /**
     * Has no DatabaseField, so neither this flag nor checked is saved, and both are false again on
     * every loaded order.
     */
    private boolean service = false;

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }


    private boolean checked = false;

    public void setChecked(boolean check) { this.checked = check; }

    public boolean isChecked() { return checked; }

    @DatabaseField
    private int sortOrder;

    public int getSortOrder() { return sortOrder; }

    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
}
