/*
 * Holds one reservation as an ORMLite row in the "reservation2" table: customer name and phone
 * parts, booking and completion times, party size, duration, memo, status and three price figures.
 * Linked rows come in two ways. The customer and server are single foreign fields that are
 * auto-refreshed on load. Order details and reserved tables are foreign collections filled from
 * child rows that point back here. The helper methods only read the stored fields: one joins the
 * phone parts for display, one checks that every part is present, and one turns the duration type
 * into minutes.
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

/**
 * 예약 정보
 */
@DatabaseTable(tableName = "reservation2")
public class Reserv2Entity extends AbstractModel
{
    /**
     * Has no dataType, so ORMLite stores it by constant name; renaming a constant leaves existing
     * rows unreadable.
     */
    public enum StatusType
    {
        /** 접수 */
        STATUS_TYPE_DOING,

        /** 완료 (예약 정보가 확정되어금전처리 되고, 테이블 정보 및 오더 정보가 모두 확정된 상태) */
        STATUS_TYPE_DONE
    }

    /**
     * Stored by constant name like StatusType; durationMinute maps the constants to 60, 90, 120
     * and 180 minutes in declaration order.
     */
    public enum DurationType
    {
        /** 예약 시간 1 시간 */
        DURATION_TYPE_ONE_HOUR,

        /** 예약 시간 1시간 30분 */
        DURATION_TYPE_ONE_HOUR_HALF,

        /** 예약 시간 2 시간 */
        DURATION_TYPE_TWO_HOUR,

        /** 예약 시간 3 시간 */
        DURATION_TYPE_THREE_HOUR
    }

    /**
     * String primary key that ORMLite does not generate, so it must be set before the row is
     * created.
     */
    @DatabaseField(columnName = "reserv_id", id = true, unique = true)
    private String id;

    /** 예약 접수 시간 */
    @DatabaseField(columnName = "reservTime",dataType = DataType.DATE_LONG)
    private Date reservTime;

    /** 예약 완료 시간 */
    @DatabaseField(columnName = "reservDoneTime",dataType = DataType.DATE_LONG)
    private Date reservDoneTime;

    /** 예약자 이름 */
    @DatabaseField(columnName = "customerName")
    private String customerName;

    /**
     * With foreignAutoRefresh, loading a reservation also queries and fills the linked customer
     * row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    CustomerEntity customerEntity;

    /** 예약자 전화번호 1 */
    @DatabaseField
    private String customerPhoneNumber1;

    /** 예약자 전화번호 2 */
    @DatabaseField
    private String customerPhoneNumber2;

    /** 예약자 전화번호 3 */
    @DatabaseField
    private String customerPhoneNumber3;

    /** 예약 그룹 명 */
    @DatabaseField
    private String groupName;

    /** 예약 인원 */
    @DatabaseField
    private int personCount;

    /** 입장 시간 타입 */
    @DatabaseField
    private DurationType durationType;

    /** 예약 메모 */
    @DatabaseField
    private String memoContent;

    /** 예약 상태 타입 */
    @DatabaseField(columnName = "statusType")
    private StatusType statusType;

    /** 주문 상세 정보 */
    @ForeignCollectionField
    private Collection<ReservOrderDetailEntity> orderDetails = new ArrayList<>();

    /** 예약 테이블 */
    @ForeignCollectionField
    private Collection<ReservTableEntity> tableEntities = new ArrayList<>();

    /**
     * The three prices are whole numbers stored as given; nothing in this class derives
     * billingPrice from originalPrice and discountRate.
     */
    @DatabaseField
    private int originalPrice;

    @DatabaseField
    private int discountRate;

    @DatabaseField
    private int billingPrice;

    /**
     * Auto-refreshed like customerEntity, so each load runs one more query for the server row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    ServerEntity server;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public CustomerEntity getCustomerEntity()
    {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity)
    {
        this.customerEntity = customerEntity;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public int getPersonCount()
    {
        return personCount;
    }

    public void setPersonCount(int personCount)
    {
        this.personCount = personCount;
    }

    public ServerEntity getServer()
    {
        return server;
    }

    public void setServer(ServerEntity server)
    {
        this.server = server;
    }

    public Date getReservTime()
    {
        return reservTime;
    }

    public void setReservTime(Date reservTime)
    {
        this.reservTime = reservTime;
    }

    public Date getReservDoneTime()
    {
        return reservDoneTime;
    }

    public void setReservDoneTime(Date reservDoneTime)
    {
        this.reservDoneTime = reservDoneTime;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getMemoContent()
    {
        return memoContent;
    }

    public void setMemoContent(String memoContent)
    {
        this.memoContent = memoContent;
    }

    public StatusType getStatusType()
    {
        return statusType;
    }

    public void setStatusType(StatusType statusType)
    {
        this.statusType = statusType;
    }

    /**
     * Returns the live collection. For a row loaded from the database, ORMLite supplies it in
     * place of the initial empty ArrayList.
     */
    public Collection<ReservOrderDetailEntity> getOrderDetails()
    {
        return orderDetails;
    }

    /**
     * Replaces the whole collection reference.
     */
    public void setOrderDetails(Collection<ReservOrderDetailEntity> orderDetails)
    {
        this.orderDetails = orderDetails;
    }

    /**
     * Filled from ReservTableEntity rows whose reserv_id points at this reservation; there is no
     * setter, so it is only ever the initial list or the one ORMLite supplies.
     */
    public Collection<ReservTableEntity> getTableEntities()
    {
        return tableEntities;
    }

    public int getOriginalPrice()
    {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice)
    {
        this.originalPrice = originalPrice;
    }

    public int getDiscountRate()
    {
        return discountRate;
    }

    public void setDiscountRate(int discountRate)
    {
        this.discountRate = discountRate;
    }

    public int getBillingPrice()
    {
        return billingPrice;
    }

    public void setBillingPrice(int billingPrice)
    {
        this.billingPrice = billingPrice;
    }

    public String getCustomerPhoneNumber1()
    {
        return customerPhoneNumber1;
    }

    public void setCustomerPhoneNumber1(String customerPhoneNumber1)
    {
        this.customerPhoneNumber1 = customerPhoneNumber1;
    }

    public String getCustomerPhoneNumber2()
    {
        return customerPhoneNumber2;
    }

    public void setCustomerPhoneNumber2(String customerPhoneNumber2)
    {
        this.customerPhoneNumber2 = customerPhoneNumber2;
    }

    public String getCustomerPhoneNumber3()
    {
        return customerPhoneNumber3;
    }

    public void setCustomerPhoneNumber3(String customerPhoneNumber3)
    {
        this.customerPhoneNumber3 = customerPhoneNumber3;
    }

    public DurationType getDurationType()
    {
        return durationType;
    }

    public void setDurationType(DurationType durationType)
    {
        this.durationType = durationType;
    }

    /**
     * 예약 시 입력한 전화번호를 - 로 이어서 포맷해서 보여줌.
     * @return
     */
    public String getFormattedPhoneNumber()
    {
        // Joins the parts even when some are missing, and a null part prints as "null"; "010",
        // "1234", "5678" gives "010-1234-5678", so call hasPhoneNumbers first.
        return String.format("%s-%s-%s", customerPhoneNumber1, customerPhoneNumber2, customerPhoneNumber3);
    }

    /**
     * 예약을 할 때 고객의 전화번호를 입력해줬는지 여부 반환
     * @return
     *      true : 전화번호를 입력해줌
     *      false : 전화번호를 안입력해줌
     */
    public boolean hasPhoneNumbers()
    {
        boolean hasPhoneNumbers = false;

        // All three parts must be non-null and non-empty; one blank part makes the result false.
        if(  TextUtils.isEmpty(customerPhoneNumber1) == false
        &&   TextUtils.isEmpty(customerPhoneNumber2) == false
        &&   TextUtils.isEmpty(customerPhoneNumber3) == false
        )
        {
            hasPhoneNumbers = true;
        }

        return hasPhoneNumbers;
    }

    /**
     * Switching on a null durationType throws NullPointerException, so the type must be set first.
     * The 120 default only survives for a constant the switch does not list, since all four
     * current ones are covered; for example, DURATION_TYPE_ONE_HOUR_HALF gives 90.
     */
    public static int durationMinute(Reserv2Entity entity)
    {
        int durationMinute = 120;

        switch (entity.getDurationType())
        {
            case DURATION_TYPE_ONE_HOUR :
                durationMinute = 60;
                break;
            case DURATION_TYPE_ONE_HOUR_HALF :
                durationMinute = 90;
                break;
            case DURATION_TYPE_TWO_HOUR :
                durationMinute = 120;
                break;
            case DURATION_TYPE_THREE_HOUR :
                durationMinute = 180;
                break;
        }

        return durationMinute;
    }
}
