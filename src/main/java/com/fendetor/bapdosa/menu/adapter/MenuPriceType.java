/*
 * Lists the price variants a menu can show in MenuListAdapter.
 */
package com.fendetor.bapdosa.menu.adapter;

public enum MenuPriceType {
    MENU_PRICE_TYPE_STORE,
    MENU_PRICE_TYPE_DELIVERY,
    MENU_PRICE_TYPE_TACKOUT
}
