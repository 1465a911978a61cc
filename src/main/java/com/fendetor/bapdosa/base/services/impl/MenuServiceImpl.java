/*
 * Stores and lists menu items through one ORMLite DAO, fetched when the service is built and
 * shared by all methods. Inserts give an id to items that lack one. Updates and removals stamp the
 * modification date, and removal only sets the deleted flag. Queries skip deleted items, some skip
 * hidden items too, and two group the results by category id into a map. SQLExceptions are printed
 * and swallowed.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuServiceImpl extends DaoImpl implements MenuService {

    /**
     * Initialized after the DaoImpl constructor runs, so databaseHelper must already be available
     * by then.
     */
    Dao<MenuEntity, String> menuDao = databaseHelper.getMenuVOStringDao();

    public MenuServiceImpl () {
    }

    /**
     * An existing id is kept and create is still called, so no update path exists here. No dates
     * are set.
     */
    @Override
    public String insert(MenuEntity vo) {
        if (TextUtils.isEmpty(vo.getId()))
            vo.setId(SecurityUtils.getUniqueId());
        try {
            menuDao.create(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo.getId();
    }

    @Override
    public void insert(List<MenuEntity> list) {
        for (MenuEntity vo : list) {
            insert(vo);
        }
    }

    /**
     * Creates items exactly as given, with no id assignment or date stamping. Each item has its
     * own try, so an item whose create fails is skipped and the loop continues.
     */
    @Override
    public void restore(List<MenuEntity> list) {

        for (MenuEntity vo : list) {
            try {
                menuDao.create(vo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void update(List<MenuEntity> list) {
        // One try wraps the whole loop: the first failure stops the remaining items, and the items
        // before it stay updated.
        try {
            for (MenuEntity vo : list) {
                vo.setModificationDate(new Date());
                menuDao.update(vo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(MenuEntity vo) {
        try {
            vo.setModificationDate(new Date());
            menuDao.update(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(List<MenuEntity> list) {

        // Same single-try loop as update(List), so a failure part-way leaves the list partly
        // soft-deleted.
        try {
            for (MenuEntity vo : list) {
                vo.setModificationDate(new Date());
                vo.setIsDeleted(true);
                menuDao.update(vo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups non-deleted items, hidden ones included, by category id, and keeps ascending
     * sortOrder within each group. For example, A(sort 1, c1), B(2, c2) and C(3, c1) give c1 → [A,
     * C] and c2 → [B].
     */
    @Override
    public Map<String, List<MenuEntity>> selectAll() {
        Map<String, List<MenuEntity>> menuMap = new HashMap<String, List<MenuEntity>>();
        try {
            QueryBuilder<MenuEntity, String> menuQueryBuilder = menuDao.queryBuilder();
            Where<MenuEntity, String> where = menuQueryBuilder.where();
            where.eq("deleted", Boolean.FALSE);
            menuQueryBuilder = menuQueryBuilder.orderBy("sortOrder", true);
            PreparedQuery<MenuEntity> preparedQuery = menuQueryBuilder.prepare();
            List<MenuEntity> list = menuDao.query(preparedQuery);
            for (MenuEntity vo : list) {
                String cateId = vo.getCategoryId();
                if (menuMap.containsKey(cateId)) {
                    List<MenuEntity> menuIds = menuMap.get(cateId);
                    menuIds.add(vo);
                } else {
                    List<MenuEntity> menuIds = new ArrayList<MenuEntity>();
                    menuIds.add(vo);
                    menuMap.put(cateId, menuIds);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menuMap;
    }

    @Override
    public List<MenuEntity> selectAllList() {
        try {
            QueryBuilder<MenuEntity, String> menuQueryBuilder = menuDao.queryBuilder();
            Where<MenuEntity, String> where = menuQueryBuilder.where();
            where.eq("deleted", Boolean.FALSE);
            // Sorts descending, unlike selectAll's ascending order. Returns null on error.
            menuQueryBuilder = menuQueryBuilder.orderBy("sortOrder", false);
            PreparedQuery<MenuEntity> preparedQuery = menuQueryBuilder.prepare();
            List<MenuEntity> list = menuDao.query(preparedQuery);
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like selectAll but also drops hidden items, and each category's list is in descending
     * sortOrder.
     */
    @Override
    public Map<String, List<MenuEntity>> selectAllValid() {
        Map<String, List<MenuEntity>> menuMap = new HashMap<String, List<MenuEntity>>();
        try {
            QueryBuilder<MenuEntity, String> menuQueryBuilder = menuDao.queryBuilder();
            Where<MenuEntity, String> where = menuQueryBuilder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("isHidden", Boolean.FALSE);
            menuQueryBuilder = menuQueryBuilder.orderBy("sortOrder", false);
            PreparedQuery<MenuEntity> preparedQuery = menuQueryBuilder.prepare();
            List<MenuEntity> list = menuDao.query(preparedQuery);
            for (MenuEntity vo : list) {
                String cateId = vo.getCategoryId();
                // A fresh list is made for every item but replaced by the stored one when the
                // category exists, so put just stores the same list again.
                List<MenuEntity> menuIds = new ArrayList<MenuEntity>();
                if (menuMap.containsKey(cateId)) {
                    menuIds = menuMap.get(cateId);
                }
                menuIds.add(vo);
                menuMap.put(cateId, menuIds);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menuMap;
    }

    @Override
    public MenuEntity selectById(String menuId) {
        MenuEntity menu = null;
        try {
            // queryForId applies no deleted or hidden filter.
            menu = menuDao.queryForId(menuId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menu;
    }

    /**
     * Visible, non-deleted items of one category (cate_id column), in descending sortOrder.
     * Returns null on error.
     */
    @Override
    public List<MenuEntity> selectByCate(String cateId) {

        try {
            QueryBuilder<MenuEntity, String> menuQueryBuilder = menuDao.queryBuilder();
            Where<MenuEntity, String> where = menuQueryBuilder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("isHidden", Boolean.FALSE);
            where.and();
            where.eq("cate_id", cateId);
            menuQueryBuilder = menuQueryBuilder.orderBy("sortOrder", false);
            PreparedQuery<MenuEntity> preparedQuery = menuQueryBuilder.prepare();
            List<MenuEntity> list = menuDao.query(preparedQuery);
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
