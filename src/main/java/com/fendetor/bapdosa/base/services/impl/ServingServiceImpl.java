/*
 * Keeps server records through the ORMLite DAO in serverDao, plus one raw SQL join that lists the
 * servers linked to an order. remove only sets the deleted flag, and selectList hides flagged
 * rows. insert creates or updates depending on whether the entity already has an id. Errors are
 * printed and swallowed, so callers get null, an empty list or no change instead of an exception.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.database.Cursor;
import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.ServingService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServingServiceImpl extends DaoImpl implements ServingService {
    /**
     * Java runs this initializer after the DaoImpl constructor, so databaseHelper must already be
     * set by then.
     */
    Dao<ServerEntity, String> serverDao = this.databaseHelper.getServerVOStringDao();

    @Override
    public void insert(ServerEntity currentServerEntity) {
        try {
            if (TextUtils.isEmpty(currentServerEntity.getId())) {
                currentServerEntity.setId(SecurityUtils.getUniqueId());
                this.serverDao.create(currentServerEntity);
            } else {
                update(currentServerEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(ServerEntity currentServerEntity) {
        try {
            currentServerEntity.setDeleted(true);
            currentServerEntity.setModificationDate(new Date());
            this.serverDao.update(currentServerEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ServerEntity currentServerEntity) {
        try {
            currentServerEntity.setModificationDate(new Date());
            this.serverDao.update(currentServerEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ServerEntity selectById(String currentId) {
        try {
            // Null both when no row matches and when the query throws.
            return this.serverDao.queryForId(currentId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ServerEntity> selectList() {
        try {
            QueryBuilder<ServerEntity, String> qb = this.serverDao.queryBuilder();
            qb.where().eq("deleted", false);
            PreparedQuery<ServerEntity> prepare = qb.prepare();
            return this.serverDao.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ServerEntity> selectListForOrder(String currentId) {
        List<ServerEntity> returnList = new ArrayList<>();
        try {
            // Columns are read by position, so positions 0 to 5 must be the server columns in the
            // order id, name, phone number, creation date, deleted, modification date. The
            // orderServer columns after them are ignored.
            String query = "SELECT * FROM server A INNER JOIN orderServer B ON A.server_id = B.serverId WHERE B.orderId = ?";
            Cursor result = this.databaseHelper.getReadableDatabase().rawQuery(query, new String[]{currentId});
            while (result.moveToNext()) {
                ServerEntity serverEntity = new ServerEntity();
                serverEntity.setId(result.getString(0));
                serverEntity.setName(result.getString(1));
                serverEntity.setPhoneNumber(result.getString(2));
                serverEntity.setCreationDate(new Date(result.getLong(3)));
                // Any non-zero stored value counts as deleted, and dates are read as epoch
                // milliseconds.
                serverEntity.setDeleted(result.getInt(4) != 0);
                serverEntity.setModificationDate(new Date(result.getLong(5)));
                returnList.add(serverEntity);
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }
}
