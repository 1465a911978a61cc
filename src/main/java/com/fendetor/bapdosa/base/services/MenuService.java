/*
 * Declares menu persistence: single and batch insert and update, and batch remove and restore.
 * Menus can be looked up by id or by category, and listed either flat or grouped under a String
 * key.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.MenuEntity;

import java.util.List;
import java.util.Map;

public interface MenuService {
    /**
     * Only the single insert returns a String; the batch insert returns nothing.
     */
    String insert(MenuEntity menu);
    void insert(List<MenuEntity> menus);
    void update(MenuEntity menu);
    void update(List<MenuEntity> menus);
    void remove(List<MenuEntity> menus);

    void restore(List<MenuEntity> menus);

    MenuEntity selectById(String id);
    Map<String, List<MenuEntity>> selectAll();
    List<MenuEntity> selectAllList();
    List<MenuEntity> selectByCate(String category);

    Map<String, List<MenuEntity>> selectAllValid();
}
