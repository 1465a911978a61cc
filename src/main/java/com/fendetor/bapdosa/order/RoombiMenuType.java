/*
 * The three menu type values: normal, over and under.
 */
package com.fendetor.bapdosa.order;

public enum RoombiMenuType {
    ROOMBI_MENU_TYPE_NORMAL,
    ROOMBI_MENU_TYPE_OVER,
    ROOMBI_MENU_TYPE_UNDER
}
