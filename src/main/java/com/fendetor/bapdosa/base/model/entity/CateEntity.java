/*
 * Category row for the category table, which can also be passed between Android components as a
 * Parcelable or a Serializable. ORMLite maps the annotated fields, keyed by category_id.
 * writeToParcel and readFromParcel move a subset of those fields in a fixed order, turning the
 * three Boolean flags into 0/1 ints through the getPacel/setPacel helper pairs.
 * getMenuTypeFromString maps type names held as text back to MenuType.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 카테고리의 목록 엔티티
 *
 */
@DatabaseTable(tableName = "category")
public class CateEntity extends AbstractModel implements Parcelable, Serializable {

    /**
     * Kinds of menu a category can hold; ORMLite stores them through its enum mapping, and
     * getMenuTypeFromString resolves them from text with CookingMenu as its default.
     */
    public static enum MenuType {
        CookingMenu, MealMenu, WinMenu, DrinkMenu, LaunchMenu, SetMenu, DiscountMenu, TakeoutMenu, ServiceMenu, TicketMenu, EtcMenu, RoomBi,
    }

    @DatabaseField(columnName = "category_id", id = true, unique = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int sortOrder;

    @DatabaseField
    private MenuType menuType;

    /**
     * The three flag columns default to false in the table, but as boxed Booleans the fields stay
     * null on an object built with the no-argument constructor until something sets them.
     */
    @DatabaseField(defaultValue = "false")
    private Boolean etc;

    @DatabaseField(defaultValue = "false")
    private Boolean editable;

    @DatabaseField(defaultValue = "false")
    private Boolean service;

    public CateEntity() {

    }

    /**
     * Copies id, name, sortOrder and the etc, editable and service flags from the given category,
     * field by field.
     */
    public CateEntity(final CateEntity cateEntity) {
        this.id = cateEntity.id;
        this.name = cateEntity.name;
        this.sortOrder = cateEntity.sortOrder;
        this.etc = cateEntity.etc;
        this.editable = cateEntity.editable;
        this.service = cateEntity.service;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(final MenuType menuType) {
        this.menuType = menuType;
    }

    // ------------------------------------------------------------------------
    // Parcelable
    // ------------------------------------------------------------------------
    public CateEntity(Parcel in) {
        // Rebuilds the object from a parcel written by writeToParcel; CREATOR calls this
        // constructor.
        readFromParcel(in);
    }

    /**
     * Encodes etc for the parcel as 1 for true and 0 for false.
     */
    public int getPacelIsEtc() {
        return isEtc() ? 1 : 0;
    }

    /**
     * Turns a parcel int back into a flag: exactly 1 gives true, and every other value, 0
     * included, gives false. It returns the value rather than storing it; readFromParcel passes
     * the result to setEtc.
     */
    public Boolean setPacelIsEtc(final int value) {
        if (value == 1)
            return true;
        return false;
    }

    public int getPacelIsEditable() {
        return getEditable() ? 1 : 0;
    }

    public Boolean setPacelIsEditable(final int value) {
        if (value == 1)
            return true;
        return false;
    }

    public int getPacelIsService() {
        return getService() ? 1 : 0;
    }

    public Boolean setPacelIsService(final int value) {
        if (value == 1)
            return true;
        return false;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, sortOrder, etc, editable, service, and readFromParcel reads in
        // the same order. Adding or moving a value here must be mirrored there, or later values
        // are read into the wrong fields.
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeInt(getSortOrder());
        dest.writeInt(getPacelIsEtc());
        dest.writeInt(getPacelIsEditable());
        dest.writeInt(getPacelIsService());

    }

    private void readFromParcel(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        setSortOrder(in.readInt());
        // Each flag int goes through its setPacel helper, so a written 1 comes back as true and a
        // 0 as false.
        setEtc(setPacelIsEtc(in.readInt()));
        setEditable(setPacelIsEditable(in.readInt()));
        setService(setPacelIsService(in.readInt()));
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this creator to rebuild CateEntity objects, and arrays of them, when
     * unparcelling.
     */
    public static final Creator CREATOR = new Parcelable.Creator() {
        @Override
        public CateEntity createFromParcel(Parcel source) {
            return new CateEntity(source);
        }

        @Override
        public CateEntity[] newArray(int size) {
            return new CateEntity[size];
        }
    };
    // ------------------------------------------------------------------------
    // END Parcelable
    // ------------------------------------------------------------------------

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEtc(Boolean etc) {this.etc = etc;}

    public Boolean isEditable() {
        return getEditable();
    }

    public void setEditable(final Boolean editable) {
        this.editable = editable;
    }

    public Boolean isService() {
        return getService();
    }

    public void setService(final Boolean service) {
        this.service = service;
    }

    public Boolean getEditable() { return editable;}

    public Boolean getService() { return this.service;}

    public Boolean isEtc() {
        return etc;
    }

    @Override
    public boolean equals(Object o) {

        // Equality compares id, name, sortOrder and the three flags; menuType is not part of the
        // comparison.
        CateEntity that = (CateEntity) o;

        if (!id.equals(that.id)) return false;
        if (!name.equals(that.name)) return false;
        if (sortOrder != that.sortOrder) return false;
        if (etc != that.etc) return false;
        if (editable != that.editable) return false;
        if (service != that.service) return false;

        return true;
    }

    public static MenuType getMenuTypeFromString(final String type) {
        // Matches the exact, case-sensitive constant name, and any unmatched text falls back to
        // CookingMenu. For example, "Drink" gives CookingMenu while "DrinkMenu" gives DrinkMenu. A
        // null argument throws NullPointerException, because switching on a String dereferences
        // it.
        switch (type) {
            case "CookingMenu":
                return MenuType.CookingMenu;
            case "MealMenu":
                return MenuType.MealMenu;
            case "WinMenu":
                return MenuType.WinMenu;
            case "DrinkMenu":
                return MenuType.DrinkMenu;
            case "LaunchMenu":
                return MenuType.LaunchMenu;
            case "SetMenu":
                return MenuType.SetMenu;
            case "DiscountMenu":
                return MenuType.DiscountMenu;
            case "TakeoutMenu":
                return MenuType.TakeoutMenu;
            case "ServiceMenu":
                return MenuType.ServiceMenu;
            case "TicketMenu":
                return MenuType.TicketMenu;
            case "EtcMenu":
                return MenuType.EtcMenu;
            case "RoomBi":
                return MenuType.RoomBi;
            default:
                return MenuType.CookingMenu;
        }
    }
}
