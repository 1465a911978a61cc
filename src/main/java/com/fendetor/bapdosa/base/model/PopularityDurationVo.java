/*
 * Accumulates sales counts for one menu, kept separately for each duration key in a map.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.MenuEntity;

import java.util.HashMap;
import java.util.Map;

public class PopularityDurationVo {

    private MenuEntity menuEntity;
    private Map<String, Integer> salesMap = new HashMap<>();

    public String getMenuName() {
        return menuEntity == null ? "":menuEntity.getName();
    }

    public void setMenuEntity(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    public MenuEntity getMenuEntity() {
        return menuEntity;
    }

    /**
     * Adds to the existing total for the key, or starts it at cnt. For example, addSalesCnt("w1",
     * 3) then addSalesCnt("w1", 2) leaves 5. Int sums wrap on overflow.
     */
    public void addSalesCnt(String durationKey, int cnt) {
        if ( salesMap.containsKey(durationKey) ) {

            Integer total = salesMap.get(durationKey) + cnt;
            salesMap.put(durationKey, total);

        } else {
            salesMap.put(durationKey, cnt);
        }
    }

    /**
     * Returns 0 for a key that was never added, so callers need not check for missing durations.
     */
    public int getSalesCnt(String durationKey) {

        if ( salesMap.containsKey(durationKey) ) {

            return salesMap.get(durationKey);

        } else {
            return 0;
        }
    }

}
