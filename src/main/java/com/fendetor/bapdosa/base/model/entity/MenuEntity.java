/*
 * Describes a menu item persisted in the "menu" table, with three parallel sets of price, point
 * and discount values for in-store, delivery and takeout sales. The class can also cross Android
 * process boundaries as a Parcelable: writeToParcel writes a fixed subset of fields, and
 * readFromParcel reads them back in the same order. Two comparison methods check whether the
 * fields shown on a discount tab or on a menu tab differ between two items. equals treats two
 * items as the same when their ids match. getDiscountedPrice turns a sale type and a discount
 * percentage into a selling price rounded down to the hundred.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendetor.bapdosa.menu.adapter.MenuPriceType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "menu")
public class MenuEntity extends AbstractModel implements Parcelable, Serializable {
    @DatabaseField(columnName = "menu_id", id = true, unique = true)
    private String id;
    /**
     * Has no DatabaseField annotation, so it is never stored. Only getCategoryIdForRestore reads
     * it; getCategoryId derives the id from cate instead.
     */
    private String categoryId;
    @DatabaseField
    private String tableId;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private CateEntity cate;
    @DatabaseField
    private String name;
    @DatabaseField
    private int sortOrder;
    @DatabaseField
    private int storePrice;
    @DatabaseField
    private int deliveryPrice;
    @DatabaseField
    private int takeoutPrice;
    @DatabaseField
    private int storePoint;
    @DatabaseField
    private int deliveryPoint;
    @DatabaseField
    private int takeoutPoint;
    @DatabaseField
    private int storeDiscount;
    @DatabaseField
    private int deliveryDiscount;
    @DatabaseField
    private int takeoutDiscount;
    @DatabaseField(defaultValue = "false")
    private Boolean isHidden;
    /**
     * The no-arg constructor also sets this to true, so new objects match the column default. The
     * Parcel constructor does not set it, so an unparcelled menu starts with false.
     */
    @DatabaseField(defaultValue = "true")
    private boolean isSendKitchen;
    @DatabaseField
    private boolean isForTable;

    public MenuEntity() {
        isSendKitchen = true;
    }

    /**
     * Compares the name and the six point and discount values only; prices, sort order and
     * category are ignored. The name on this object must be non-null.
     */
    public boolean isEqualAtDiscountTab(MenuEntity menu) {
        return getName().equals(menu.getName())
                && getStorePoint() == menu.getStorePoint()
                && getDeliveryPoint() == menu.getDeliveryPoint()
                && getTakeoutPoint() == menu.getTakeoutPoint()
                && getStoreDiscount() == menu.getStoreDiscount()
                && getDeliveryDiscount() == menu.getDeliveryDiscount()
                && getTakeoutDiscount() == menu.getTakeoutDiscount();
    }

    /**
     * Uses getCategoryId, so two menus that both lack a cate count as having the same empty
     * category. Compares sort order, the three prices and the hidden flag, but no points or
     * discounts.
     */
    public boolean isEqualAtMenuTab(MenuEntity menu) {
        return getCategoryId().equals(menu.getCategoryId())
                && getName().equals(menu.getName())
                && getSortOrder() == menu.getSortOrder()
                && getStorePrice() == menu.getStorePrice()
                && getDeliveryPrice() == menu.getDeliveryPrice()
                && getTakeoutPrice() == menu.getTakeoutPrice()
                && getIsHidden() == menu.getIsHidden();
    }

    /**
     * Encodes the hidden flag as 1 or 0 for the Parcel. setPacelIsHidden decodes it, mapping any
     * value other than 1 to false.
     */
    public int getPacelIsHidden() {
        return getIsHidden() ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 14 values in this order: id, name, sort order, the nine price, point and discount
     * ints, the hidden flag and cate. tableId, categoryId, isForTable, isSendKitchen and the
     * inherited fields are not written. Any change here must be mirrored in readFromParcel, in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeInt(getSortOrder());
        dest.writeInt(getStorePrice());
        dest.writeInt(getDeliveryPrice());
        dest.writeInt(getTakeoutPrice());
        dest.writeInt(getStorePoint());
        dest.writeInt(getDeliveryPoint());
        dest.writeInt(getTakeoutPoint());
        dest.writeInt(getStoreDiscount());
        dest.writeInt(getDeliveryDiscount());
        dest.writeInt(getTakeoutDiscount());
        dest.writeInt(getPacelIsHidden());
        dest.writeParcelable(this.cate, flags);
    }

    public MenuEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Shallow copy: cate is shared, not cloned. tableId, isForTable, categoryId, deleted and the
     * dates are not copied.
     */
    public MenuEntity(MenuEntity menu) {
        setId(menu.getId());;
        setName(menu.getName());
        setSortOrder(menu.getSortOrder());
        setStorePrice(menu.getStorePrice());
        setDeliveryPrice(menu.getDeliveryPrice());
        setTakeoutPrice(menu.getTakeoutPrice());
        setStorePoint(menu.getStorePoint());
        setDeliveryPoint(menu.getDeliveryPoint());
        setTakeoutPoint(menu.getTakeoutPoint());
        setStoreDiscount(menu.getStoreDiscount());
        setDeliveryDiscount(menu.getDeliveryDiscount());
        setTakeoutDiscount(menu.getTakeoutDiscount());
        setIsHidden(menu.getIsHidden());
        setSendKitchen(menu.isSendKitchen());
        setCate(menu.getCate());
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field. cate is restored using CateEntity's class loader.
     */
    private void readFromParcel(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        setSortOrder(in.readInt());
        setStorePrice(in.readInt());
        setDeliveryPrice(in.readInt());
        setTakeoutPrice(in.readInt());
        setStorePoint(in.readInt());
        setDeliveryPoint(in.readInt());
        setTakeoutPoint(in.readInt());
        setStoreDiscount(in.readInt());
        setDeliveryDiscount(in.readInt());
        setTakeoutDiscount(in.readInt());
        setIsHidden(setPacelIsHidden(in.readInt()));
        setCate((CateEntity)in.readParcelable(CateEntity.class.getClassLoader()));
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single menus and arrays of
     * menus from a Parcel.
     */
    public static final Parcelable.Creator<MenuEntity> CREATOR = new Parcelable.Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel in) {
            return new MenuEntity(in);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns an empty string when no category is attached, so this method never returns null on
     * that account.
     */
    public String getCategoryId() {
        return cate == null ? "" : cate.getId();
    }

    public String getCategoryIdForRestore() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public CateEntity getCate() {
        return cate;
    }

    public void setCate(CateEntity cate) {
        this.cate = cate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(int storePrice) {
        this.storePrice = storePrice;
    }

    public int getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(int deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public int getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(int takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    public int getStorePoint() {
        return storePoint;
    }

    public void setStorePoint(int storePoint) {
        this.storePoint = storePoint;
    }

    public int getDeliveryPoint() {
        return deliveryPoint;
    }

    public void setDeliveryPoint(int deliveryPoint) {
        this.deliveryPoint = deliveryPoint;
    }

    public int getTakeoutPoint() {
        return takeoutPoint;
    }

    public void setTakeoutPoint(int takeoutPoint) {
        this.takeoutPoint = takeoutPoint;
    }

    public int getStoreDiscount() {
        return storeDiscount;
    }

    public void setStoreDiscount(int storeDiscount) {
        this.storeDiscount = storeDiscount;
    }

    public int getDeliveryDiscount() {
        return deliveryDiscount;
    }

    public void setDeliveryDiscount(int deliveryDiscount) {
        this.deliveryDiscount = deliveryDiscount;
    }

    public int getTakeoutDiscount() {
        return takeoutDiscount;
    }

    public void setTakeoutDiscount(int takeoutDiscount) {
        this.takeoutDiscount = takeoutDiscount;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Reads and writes the deleted flag inherited from AbstractModel.
     */
    public boolean isDeleted() {
        return this.deleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.deleted = isDeleted;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public boolean isForTable() {
        return isForTable;
    }

    public void setForTable(boolean forTable) {
        isForTable = forTable;
    }

    public boolean isSendKitchen() {
        return isSendKitchen;
    }

    public void setSendKitchen(boolean sendKitchen) {
        isSendKitchen = sendKitchen;
    }

    /**
     * A null tableId is returned as an empty string.
     */
    public String getTableId() {
        return tableId == null ? "" : tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * For the chosen sale type, fixedPrice returns the list price unchanged. Otherwise the
     * discount is taken as a percentage of the price, the result is truncated to int, and then it
     * is cut down to a multiple of 100. Example: a store price of 12500 with a 10 percent discount
     * gives 12500 - 1250.0 = 11250, and 11250 - 50 = 11200. Any type other than delivery or
     * takeout uses the store values.
     */
    public int getDiscountedPrice(MenuPriceType menuPriceType, boolean fixedPrice) {
        switch (menuPriceType) {
            case MENU_PRICE_TYPE_DELIVERY:
                if (fixedPrice) {
                    return getDeliveryPrice();
                }
                int deliveryDiscount = getDeliveryDiscount();
                int discountedDeliveryPrice = (int)(getDeliveryPrice() - (getDeliveryPrice() * (deliveryDiscount / 100.0)));
                return discountedDeliveryPrice - (discountedDeliveryPrice % 100);
            case MENU_PRICE_TYPE_TACKOUT:
                if (fixedPrice) {
                    return getTakeoutPrice();
                }
                int takeoutDiscount = getTakeoutDiscount();
                int discountedTakeOutPrice = (int)(getTakeoutPrice() - (getTakeoutPrice() * (takeoutDiscount / 100.0)));
                return discountedTakeOutPrice - (discountedTakeOutPrice % 100);
            default:
                if (fixedPrice) {
                    return getStorePrice();
                }
                int storeDiscount = getStoreDiscount();
                int discountedMenuPrice = (int)(getStorePrice() - (getStorePrice() * (storeDiscount / 100.0)));
                return discountedMenuPrice - (discountedMenuPrice % 100);
        }
    }

    /**
     * Two menus are equal only when their ids compare equal; names, prices and category play no
     * part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MenuEntity menuEntity = (MenuEntity)obj;

        int compareString = getId().compareTo(menuEntity.getId());
        if (compareString != 0) {
            return false;
        }

        return true;
    }

    public boolean setPacelIsHidden(int input) {
        return input == 1 ? true : false;
    }
}
