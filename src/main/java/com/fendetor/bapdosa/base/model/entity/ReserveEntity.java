/*
 * Maps one row of the reservation table through ORMLite, one column per annotated field. The
 * accessors only read and write those fields, without checks; hasCustomerId is the only derived
 * value.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 예약 (메모 화면의 예약). Separate from Reserv2Entity, which the reservation screens use. A memo
 * points at it through MemoEntity.reserve. Cancelling marks the row deleted and writes a
 * ReservCancel memo. Serializable because MemoEntity is.
 */
@DatabaseTable(tableName = "reservation")
public class ReserveEntity extends AbstractModel implements Serializable {

    /**
     * Stored by name in the "statusType" column.
     */
    public enum StatusType {
        /** 예약 */
        Reserv
    }

    /**
     * Primary key that the caller assigns, since it is declared with id = true rather than
     * generatedId. It must be set before the row is created, and ORMLite finds the row by it for
     * updates and deletes.
     */
    @DatabaseField(id = true, unique = true, columnName = "reserv_id")
    private String id;

    /** 예약자 이름 */
    @DatabaseField
    private String name;

    /** 예약자 전화번호 */
    @DatabaseField
    private String phoneNumber;

    /** 인원 */
    @DatabaseField
    private int number;

    /**
     * Free text in a column named after the field, as with every field here that gives no
     * columnName.
     */
    @DatabaseField
    private String memo;

    /** 예약 시각 */
    @DatabaseField(columnName = "reservTime", dataType = DataType.DATE_LONG)
    private Date reservTime;

    /** 문자 발송 시간 */
    @DatabaseField(columnName = "smsSendTime")
    private int smsSendTime;

    /**
     * A primitive, so a reservation without a table is stored as 0, not null.
     */
    @DatabaseField
    private int tableNo;

    /**
     * Null or empty when the booking is linked to no customer.
     */
    @DatabaseField
    private String customerId;

    /** 영업일자 yyyyMMdd */
    @DatabaseField(columnName = "salesDate")
    private String salesDate;

    /**
     * ORMLite stores the enum by constant name, so renaming Reserv would make existing rows fail
     * to load.
     */
    @DatabaseField(columnName = "statusType")
    private StatusType statusType;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads, then fills the fields
     * itself.
     */
    public ReserveEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Stored as milliseconds since the epoch (DATE_LONG), so the column compares and sorts by time
     * in SQL.
     */
    public Date getReservTime() {
        return reservTime;
    }

    public void setReservTime(Date reservTime) {
        this.reservTime = reservTime;
    }

    public int getSmsSendTime() {
        return smsSendTime;
    }

    public void setSmsSendTime(int smsSendTime) {
        this.smsSendTime = smsSendTime;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so either one gives false
     * here.
     */
    public boolean hasCustomerId() {
        return !TextUtils.isEmpty(customerId);
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }
}
