/*
 * Stores, for a merged table order, the two original orders that went into it, so a merge can be
 * undone later. insert gives the entity a unique id when it has none and returns that id. remove
 * flags the record deleted with a new modification date. selectByMergedOrderId finds the record
 * through its newOrderId column and never returns null.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.BeforeMergeEntity;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;

public class BeforeMergeServiceImpl extends DaoImpl implements BeforeMergeService {

    Dao<BeforeMergeEntity, String> beforeMergeDao;

    public BeforeMergeServiceImpl() {
        beforeMergeDao = databaseHelper.getBeforeMergeDao();
    }

    @Override
    public String insert(BeforeMergeEntity beforeMergeEntity) {
        // Unlike the other services here, an existing id does not switch to an update; the entity
        // is still passed to create.
        if (TextUtils.isEmpty(beforeMergeEntity.getId())){
            beforeMergeEntity.setId(SecurityUtils.getUniqueId());
        }

        try {
            beforeMergeDao.create(beforeMergeEntity);

        } catch (SQLException e) {
            e.printStackTrace();

        }
        // The id is returned even when create failed, so a non-empty result does not prove the row
        // was written.
        return beforeMergeEntity.getId();
    }

    @Override
    public void remove(BeforeMergeEntity beforeMergeEntity) {
        beforeMergeEntity.setDeleted(true);
        beforeMergeEntity.setModificationDate(new Date());

        try {
            beforeMergeDao.update(beforeMergeEntity);

        } catch (SQLException e) {
            e.printStackTrace();

        }
    }

    @Override
    public BeforeMergeEntity selectByMergedOrderId(String mergedOrderId) {
        BeforeMergeEntity beforeMergeEntity = null;

        try {
            QueryBuilder<BeforeMergeEntity, String> queryBuilder
                    = beforeMergeDao.queryBuilder();

            // queryForFirst keeps only one row; no ordering is set, so with several matches the
            // one returned is whichever the database yields first.
            queryBuilder.where().eq("newOrderId", mergedOrderId);

            PreparedQuery<BeforeMergeEntity> preparedQuery = queryBuilder.prepare();
            beforeMergeEntity = beforeMergeDao.queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();

        }

        // Both a miss and a failed query end here, so callers get an empty entity whose fields
        // hold their defaults instead of null.
        if (beforeMergeEntity == null) {
            beforeMergeEntity = new BeforeMergeEntity();
        }

        return beforeMergeEntity;
    }
}
