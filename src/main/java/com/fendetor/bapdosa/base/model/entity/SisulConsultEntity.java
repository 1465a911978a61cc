/*
 * Records one consultation in the "sisulConsult" table: its pricing, discount rates, payment
 * method and links to the order, order detail and menu by id string. Besides the ORMLite mapping,
 * it supports hand-written SQL. genColumnNames builds an aliased select list, and readByCursor
 * reads a row back using the same alias prefix, so both methods must list the same columns.
 * intToDealMethod turns the stored integer back into the enum. toJson exports only the name and
 * default price.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 시술 상담 정보
 * 이름처럼 시술 상담을 했던 정보를 저장함.
 */
@DatabaseTable(tableName = "sisulConsult")
public class SisulConsultEntity extends AbstractModel
{
    /**
     * Stored by ordinal because of ENUM_INTEGER, so CARD is 0 and CASH is 1, matching
     * intToDealMethod; reordering the constants changes the meaning of saved rows.
     */
    public enum DealMethodType
    {
        /** 카드 결제 */
        DEAL_METHOD_TYPE_CARD,

        /** 현금 결제 */
        DEAL_METHOD_TYPE_CASH
    }

    /** 고유 아이디 */
    @DatabaseField(columnName = "sisulConsult_id", id = true, unique = true)
    private String id;

    /** 이름 */
    @DatabaseField
    private String name;

    /** 연결되는 Order ID 정보*/
    @DatabaseField
    private String orderId;

    /** 연결되는 OrderDetail ID 정보*/
    @DatabaseField
    private String orderDetailId;

    /** 메뉴 고유 ID*/
    @DatabaseField
    private String menuId;

    /** 기본 할인율 */
    @DatabaseField
    private int basicDiscount;

    /** 최종 할인율 */
    @DatabaseField
    private int finalDiscount;

    /** 거래 금액 */
    @DatabaseField
    private double dealPrice;

    /** 실제 금액 */
    @DatabaseField
    private double resultPrice;

    /** 기본 시술 금액 */
    @DatabaseField
    private double defaultPrice;

    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private DealMethodType dealMethod;

    /**
     * True when an id has been assigned, meaning it is neither null nor empty.
     */
    public boolean hasId()
    {
        return TextUtils.isEmpty(id) == false;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOrderDetailId()
    {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId)
    {
        this.orderDetailId = orderDetailId;
    }

    public int getBasicDiscount()
    {
        return basicDiscount;
    }

    public void setBasicDiscount(int basicDiscount)
    {
        this.basicDiscount = basicDiscount;
    }

    public int getFinalDiscount()
    {
        return finalDiscount;
    }

    public void setFinalDiscount(int finalDiscount)
    {
        this.finalDiscount = finalDiscount;
    }

    public double getDealPrice()
    {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice)
    {
        this.dealPrice = dealPrice;
    }

    public double getResultPrice()
    {
        return resultPrice;
    }

    public void setResultPrice(double resultPrice)
    {
        this.resultPrice = resultPrice;
    }

    public DealMethodType getDealMethod()
    {
        return dealMethod;
    }

    public void setDealMethod(DealMethodType dealMethod)
    {
        this.dealMethod = dealMethod;
    }

    public double getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Each column becomes "alias.col AS alias_col", with entries separated by commas, so the
     * result can be dropped into a SELECT list; alias "sc" starts "sc.sisulConsult_id AS
     * sc_sisulConsult_id,". The last four columns belong to the base class and are read back
     * through its setters.
     */
    public static String genColumnNames(String alias) {
        String result = "";

        result += String.format("%s.%s AS %s_%s,", alias, "sisulConsult_id", alias, "sisulConsult_id");
        result += String.format("%s.%s AS %s_%s,", alias, "name", alias, "name");
        result += String.format("%s.%s AS %s_%s,", alias, "orderId", alias, "orderId");
        result += String.format("%s.%s AS %s_%s,", alias, "orderDetailId", alias, "orderDetailId");
        result += String.format("%s.%s AS %s_%s,", alias, "menuId", alias, "menuId");
        result += String.format("%s.%s AS %s_%s,", alias, "basicDiscount", alias, "basicDiscount");
        result += String.format("%s.%s AS %s_%s,", alias, "finalDiscount", alias, "finalDiscount");
        result += String.format("%s.%s AS %s_%s,", alias, "dealPrice", alias, "dealPrice");
        result += String.format("%s.%s AS %s_%s,", alias, "resultPrice", alias, "resultPrice");
        result += String.format("%s.%s AS %s_%s,", alias, "defaultPrice", alias, "defaultPrice");
        result += String.format("%s.%s AS %s_%s,", alias, "dealMethod", alias, "dealMethod");
        result += String.format("%s.%s AS %s_%s,", alias, "creationDate", alias, "creationDate");
        result += String.format("%s.%s AS %s_%s,", alias, "deleted", alias, "deleted");
        result += String.format("%s.%s AS %s_%s,", alias, "modificationDate", alias, "modificationDate");
        // The last entry has no trailing comma, so the caller can append FROM directly.
        result += String.format("%s.%s AS %s_%s", alias, "syncDate", alias, "syncDate");

        return result;
    }

    /**
     * The cursor must already be on a row, and its query must have used genColumnNames with the
     * same alias, because every lookup expects the column named alias_column.
     */
    public static SisulConsultEntity readByCursor(Cursor cursor, String alias) {
        SisulConsultEntity sisulConsultEntity = new SisulConsultEntity();

        sisulConsultEntity.setId(cursor.getString(cursor.getColumnIndex(alias + "_sisulConsult_id")));
        sisulConsultEntity.setName(cursor.getString(cursor.getColumnIndex(alias + "_name")));
        sisulConsultEntity.setOrderId(cursor.getString(cursor.getColumnIndex(alias + "_orderId")));
        sisulConsultEntity.setOrderDetailId(cursor.getString(cursor.getColumnIndex(alias + "_orderDetailId")));
        sisulConsultEntity.setMenuId(cursor.getString(cursor.getColumnIndex(alias + "_menuId")));
        sisulConsultEntity.setBasicDiscount(cursor.getInt(cursor.getColumnIndex(alias + "_basicDiscount")));
        sisulConsultEntity.setFinalDiscount(cursor.getInt(cursor.getColumnIndex(alias + "_finalDiscount")));
        sisulConsultEntity.setDealPrice(cursor.getDouble(cursor.getColumnIndex(alias + "_dealPrice")));
        sisulConsultEntity.setResultPrice(cursor.getDouble(cursor.getColumnIndex(alias + "_resultPrice")));
        sisulConsultEntity.setDefaultPrice(cursor.getDouble(cursor.getColumnIndex(alias + "_defaultPrice")));
        // The raw ordinal goes through intToDealMethod, so an unknown value becomes CARD instead
        // of failing.
        sisulConsultEntity.setDealMethod(intToDealMethod(cursor.getInt(cursor.getColumnIndex(alias + "_dealMethod"))));
        // The three dates are read as millisecond longs, matching how the base class stores them.
        sisulConsultEntity.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex(alias + "_creationDate"))));
        // The deleted flag is stored as an integer, and any nonzero value means deleted.
        sisulConsultEntity.setDeleted(cursor.getInt(cursor.getColumnIndex(alias + "_deleted")) != 0);
        sisulConsultEntity.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex(alias + "_modificationDate"))));
        sisulConsultEntity.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex(alias + "_syncDate"))));

        return sisulConsultEntity;
    }

    /**
     * Maps 0 to CARD and 1 to CASH; any other value, such as 5, keeps the CARD default.
     */
    public static DealMethodType intToDealMethod(int dealMethod) {
        DealMethodType dealMethodType = DealMethodType.DEAL_METHOD_TYPE_CARD;

        switch (dealMethod) {
            case 0:
                dealMethodType = DealMethodType.DEAL_METHOD_TYPE_CARD;
                break;
            case 1:
                dealMethodType = DealMethodType.DEAL_METHOD_TYPE_CASH;
                break;
        }

        return  dealMethodType;
    }

    /**
     * Puts the name and defaultPrice under the keys "name" and "price". JSONObject.put removes the
     * key for a null name, and a NaN or infinite price throws. That exception is caught and
     * printed, so the object can come back without "price".
     */
    public JSONObject toJson(){
        JSONObject object = new JSONObject();
        try {
            object.put("name", this.getName());
            object.put("price", this.getDefaultPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
