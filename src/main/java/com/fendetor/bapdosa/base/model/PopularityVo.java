/*
 * Accumulates popularity figures for one menu: a sales count, a sales amount and a service count,
 * plus a duration and a name that are set directly. The figures grow through the add and increase
 * methods, while setMenuSalesCnt and setServiceCount overwrite the running totals.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.MenuEntity;

public class PopularityVo {



    private MenuEntity menuEntity;
    private int menuSalesCnt = 0;
    private int totalDuration;
    private String name;
    /**
     * Has no setter, so it changes only through addSalesPrice and is never reset on an instance.
     */
    private int salesMoney = 0;
    private int serviceCount = 0;

    public void addSalesCnt(int count) {
        menuSalesCnt += count;
    }

    /**
     * Derived from menuEntity and returns an empty string when it is null. getName instead returns
     * the separate name field, which may be null.
     */
    public String getMenuName() {
        return menuEntity == null ? "":menuEntity.getName();
    }

    public int getMenuSalesCnt() {
        return menuSalesCnt;
    }

    /**
     * Overwrites the total built by addSalesCnt: adding 3 and 4 then setting 2 leaves 2.
     */
    public void setMenuSalesCnt(int menuSalesCnt) {
        this.menuSalesCnt = menuSalesCnt;
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    public MenuEntity getMenuEntity() {
        return menuEntity;
    }


    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void addSalesPrice(int itemTotalPrice) {
        salesMoney += itemTotalPrice;
    }

    public int getSalesMoney() {
        return salesMoney;
    }

    public void increaseServiceCount() {
        serviceCount++;
    }


}
