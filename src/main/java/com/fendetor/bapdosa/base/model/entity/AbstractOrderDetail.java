/*
 * Base for persisted order lines: a menu reference, prices, a quantity and an optional
 * roombiPriceId, with two ways of matching lines. equals and hashCode go by the menu alone, and
 * AbstractOrder uses them to find a line to increment or decrement. equalsByTime additionally
 * weighs creation dates less than three minutes apart, or a matching roombiPriceId and price, and
 * drives AbstractOrder.insertOrIncrease. Quantity changes one step at a time, and the in-memory
 * saved flag keeps a line from absorbing new items.
 */
package com.fendetor.bapdosa.base.model.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public abstract class AbstractOrderDetail extends AbstractModel implements Serializable {


    /**
     * Not a DatabaseField, so it is not stored in the table: a line read back from the database
     * has false until setSaved is called. insertOrIncrease never merges into a line marked true.
     */
    private boolean saved = false;

    @Override
    public boolean equals(Object otherObject) {
        // a quick test to see if the objects are identical
        if (this == otherObject) return true;

        // must return false if the explicit parameter is null
        if (otherObject == null) return false;

        // if the classes don't match, they can't be equal
        if (getClass() != otherObject.getClass()) return false;

        AbstractOrderDetail other = (AbstractOrderDetail) otherObject;

        // A null menu on either side makes two distinct objects unequal, so then only the same
        // instance matches.
        if (menu == null || other.menu == null) return false;
        // test whether the fields have identical values
        return menu.equals(other.menu);
    }

    // Like equals, but only matches details created less than three minutes apart
    public boolean equalsByTime(Object otherObject) {
        if (otherObject == null) {
            return false;
        }

        if (getClass() != otherObject.getClass()) {
            return false;
        }

        AbstractOrderDetail other = (AbstractOrderDetail) otherObject;
        if (menu == null && other.menu == null) {
            if (TextUtils.isEmpty(roombiPriceId) || TextUtils.isEmpty(other.roombiPriceId)) {
                Date thisDate = this.getCreationDate();
                Date otherDate = other.getCreationDate();
                if (thisDate != null && otherDate != null) {
                    long interval = otherDate.getTime() - thisDate.getTime();
                    if (interval < 180000) {
                        if (menu != null && other.menu != null) {
                            return menu.equals(other.menu);
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
                if (menu != null && other.menu != null) {
                    return menu.equals(other.menu);
                }
                return false;
            } else {
                // With both ids set, lines match only on the same roombiPriceId, the same price
                // and creation dates less than 180000 ms apart; a missing date gives false.
                if (roombiPriceId.equals(other.roombiPriceId)) {
                    if (this.getPrice() != other.getPrice()) {
                        return false;
                    }

                    Date thisDate = this.getCreationDate();
                    Date otherDate = other.getCreationDate();

                    if (thisDate != null && otherDate != null) {
                        long interval = otherDate.getTime() - thisDate.getTime();
                        if (interval < 180000) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }

                return false;

            }
        } else {
            // At least one menu is set here. With both dates present, the time window and menu
            // equality must both hold: other created 150000 ms after this with the same menu
            // matches, but 200000 ms does not. The interval is other minus this, so an earlier
            // other always passes the time check.
            Date thisDate = this.getCreationDate();
            Date otherDate = other.getCreationDate();

            if (thisDate != null && otherDate != null) {
                long interval = otherDate.getTime() - thisDate.getTime();
                if (interval < 180000) {
                    if (menu != null && other.menu != null) {
                        return menu.equals(other.menu);
                    }
                    return false;
                } else {
                    return false;
                }
            }
            // Without both dates, the match falls back to menu equality alone.
            if (menu != null && other.menu != null) {
                return menu.equals(other.menu);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the menu so that it agrees with equals; a null menu hashes to 0.
        return menu != null ? menu.hashCode() : 0;
    }

    /**
     * No upper bound; AbstractOrder relies on each call changing quantity by exactly one.
     */
    public void increaseQuantity() {
        quantity = quantity + 1;

    }

    /**
     * No lower bound: from 0 it gives -1, so AbstractOrder removes a line exactly when the result
     * equals 0, e.g. quantity 1 becomes 0 and the line is dropped.
     */
    public void decreaseQuantity() {
        quantity = quantity - 1;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @DatabaseField
    private int price;

    /**
     * Requires a non-null menu; after setMenu(null) this throws.
     */
    public String getMenuId() {

        return menu.getId();
    }

    public MenuEntity getMenu() {
        return menu;
    }

    public void setMenu(MenuEntity menu) {
        this.menu = menu;
    }


    public abstract boolean isService();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts as an empty MenuEntity rather than null, so a fresh line has a menu; ORMLite stores
     * the menu's id and reloads the menu through foreignAutoRefresh.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private MenuEntity menu = new MenuEntity();
    @DatabaseField
    private String name;

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    @DatabaseField
    private int originalPrice;
    @DatabaseField
    private int discountPrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @DatabaseField
    private int quantity;


    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getRoombiPriceId() {
        return this.roombiPriceId;
    }

    public void setRoombiPriceId(String roombiPriceId) {
        this.roombiPriceId = roombiPriceId;
    }

    @DatabaseField
    private String roombiPriceId;
}
