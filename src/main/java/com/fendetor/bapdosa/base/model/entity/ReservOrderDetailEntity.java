package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 예약 주문 상세: one menu line of a reservation. Stored in a "reserv_id" column, which
 * Reserv2Entity.orderDetails reads back.
 */
@DatabaseTable(tableName = "reservOrder")
public class ReservOrderDetailEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "reserv_order_id")
    private String id;

    /**
     * Only the Reserv2Entity id is stored; foreignAutoRefresh loads the whole reservation each
     * time a detail row is read.
     */
    @DatabaseField(columnName = "reserv_id", foreign = true, foreignAutoRefresh = true)
    private Reserv2Entity reserve;

    /**
     * The column defaults to menu_id (field name plus _id); auto refresh runs one menu query per
     * detail row read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MenuEntity menu;

    @DatabaseField
    private int quantity;

    public ReservOrderDetailEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Reserv2Entity getReserve() {
        return reserve;
    }

    public void setReserve(Reserv2Entity reserve) {
        this.reserve = reserve;
    }

    public MenuEntity getMenu() {
        return menu;
    }

    public void setMenu(MenuEntity menu) {
        this.menu = menu;
    }

    /**
     * Id of the ordered menu, or null when no menu is set.
     */
    public String getMenuId() {
        return menu == null ? null : menu.getId();
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
