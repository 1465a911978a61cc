package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 룸비(방 사용료) 단가: one price tier of a room (a hall table), e.g. "1시간". The normal price
 * and the under and over prices for the person-count tiers are kept side by side. roomId holds
 * the id of the HallTableEntity, which RoomPriceServiceImpl joins on.
 */
@DatabaseTable(tableName = "roomPrice")
public class RoomPriceEntity extends AbstractModel {

    /**
     * Primary key, stored in the roomPrice_id column.
     */
    @DatabaseField(id = true, unique = true, columnName = "roomPrice_id")
    private String id;

    @DatabaseField
    private String name;

    /**
     * overPrice and underPrice are kept beside price; nothing here ties them to it.
     */
    @DatabaseField
    private int overPrice;

    @DatabaseField
    private int price;

    @DatabaseField
    private String roomId;

    /**
     * Orders the tiers of a room; an int column, so an unset value reads as 0.
     */
    @DatabaseField
    private int sortNo;

    @DatabaseField
    private int underPrice;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public RoomPriceEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * False for a null or an empty id.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOverPrice() {
        return overPrice;
    }

    public void setOverPrice(int overPrice) {
        this.overPrice = overPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getUnderPrice() {
        return underPrice;
    }

    public void setUnderPrice(int underPrice) {
        this.underPrice = underPrice;
    }
}
