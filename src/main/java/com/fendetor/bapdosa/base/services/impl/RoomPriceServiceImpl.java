/*
 * Maintains room price rows through an ORMLite DAO fetched from databaseHelper inside each method,
 * and joins them to hall tables for display. insert gives a price without an id a unique id and
 * creates it, otherwise it delegates to update; remove sets the deleted flag and writes the row
 * back, and the list queries skip flagged rows and order by sortNo. selectAllVo bypasses the DAO
 * with a raw SQLite left join, rebuilds table and price entities column by column and groups the
 * prices under their table in a RoomVo. Exceptions are printed and answered with 0 or an empty
 * list.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.RoomVo;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomPriceServiceImpl extends DaoImpl implements RoomPriceService {

    @Override
    public int insert(RoomPriceEntity roomPrice) {
        // Returns create's row count for a new price; an existing price goes through update and
        // this method then returns 0, whatever update reported.
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();
        try {
            if(!roomPrice.hasId()) {
                roomPrice.setId(SecurityUtils.getUniqueId());

                return roomPriceDao.create(roomPrice);
            } else {
                update(roomPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int remove(RoomPriceEntity roomPrice) {
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();
        try {
            // A price without an id has no row to flag, so 0 comes back without touching the
            // database.
            if(roomPrice.hasId()) {
                roomPrice.setDeleted(true);
                // Soft delete through a plain update: the row remains, and the deleted = false
                // filters of the queries in this class hide it.
                return roomPriceDao.update(roomPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int update(RoomPriceEntity roomPrice) {
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();
        try {
            // Only prices with an id are written; the result is the number of rows the DAO
            // updated, or 0.
            if(roomPrice.hasId()) {
                return roomPriceDao.update(roomPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public List<RoomPriceEntity> selectAll() {
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();

        try{
            QueryBuilder<RoomPriceEntity, String> builder = roomPriceDao.queryBuilder();
            Where<RoomPriceEntity, String> where = builder.where();
            where.eq("deleted", false);
            // Ascending sortNo gives the display order of prices; rows with equal sortNo come back
            // in whatever order the database yields.
            builder.orderBy("sortNo", true);
            PreparedQuery<RoomPriceEntity> prepare = builder.prepare();
            return roomPriceDao.query(prepare);
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<RoomPriceEntity>();
    }

    @Override
    public List<RoomVo> selectAllVo() {
        Map<String, RoomVo> resultMap = new LinkedHashMap<String, RoomVo>();
        // The columns creationDate, deleted, modificationDate and syncDate exist in both tables,
        // so each is also selected under a table- or price-prefixed alias for the lookups below.
        String sql = String.format("SELECT A.*, B.*, A.creationDate AS tableCreationDate, A.deleted AS tableDeleted, A.modificationDate AS tableModificationDate, A.syncDate AS tableSyncDate, B.creationDate AS priceCreationDate, B.deleted AS priceDeleted, B.modificationDate AS priceModificationDate, B.syncDate AS priceSyncDate FROM %s A LEFT OUTER JOIN %s B ON A.%s = B.roomId AND B.%s = 0 WHERE A.%s = 0 ORDER BY A.tableNo ASC, B.sortNo ASC", "orderTable", "roomPrice", "orderTable_id", "deleted", "deleted");
        // A raw cursor is read because each joined row carries a table and a price at once, and
        // both are rebuilt below by looking up columns by name.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            HallTableEntity table = new HallTableEntity();
            // Booleans come back as integers and are read as != 0; dates are read as long
            // millisecond values and rebuilt with new Date.
            table.setId(cursor.getString(cursor.getColumnIndex("orderTable_id")));
            table.setRepairing(cursor.getInt(cursor.getColumnIndex("isRepairing")) != 0);
            table.setLinkdedTableNo(cursor.getInt(cursor.getColumnIndex("linkdedTableNo")));
            table.setTableName(cursor.getString(cursor.getColumnIndex("tableName")));
            table.setTableNo(cursor.getInt(cursor.getColumnIndex("tableNo")));
            table.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex("tableCreationDate"))));
            table.setDeleted(cursor.getInt(cursor.getColumnIndex("tableDeleted")) != 0);
            table.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex("tableModificationDate"))));
            table.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex("tableSyncDate"))));

            RoomPriceEntity roomPrice = new RoomPriceEntity();
            // For a table with no undeleted price the left join fills every B column with null, so
            // this id is null and the remaining price fields hold whatever the cursor returns for
            // null columns.
            roomPrice.setId(cursor.getString(cursor.getColumnIndex("roomPrice_id")));
            roomPrice.setName(cursor.getString(cursor.getColumnIndex("name")));
            roomPrice.setOverPrice(cursor.getInt(cursor.getColumnIndex("overPrice")));
            roomPrice.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
            roomPrice.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
            roomPrice.setSortNo(cursor.getInt(cursor.getColumnIndex("sortNo")));
            roomPrice.setUnderPrice(cursor.getInt(cursor.getColumnIndex("underPrice")));
            roomPrice.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex("priceCreationDate"))));
            roomPrice.setDeleted(cursor.getInt(cursor.getColumnIndex("priceDeleted")) != 0);
            roomPrice.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex("priceModificationDate"))));
            roomPrice.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex("priceSyncDate"))));

            // Rows are grouped by table id; a table with no prices comes back with a null price id
            // from the left join and gets no price added.
            if (resultMap.containsKey(table.getId())) {
                // Example: table 1 with prices P1 and P2 yields two rows; the first creates the
                // RoomVo holding P1 and this line adds P2 to it.
                resultMap.get(table.getId()).addPrice(roomPrice);
            } else {
                RoomVo vo = new RoomVo();
                vo.setRoom(table);
                if (roomPrice.getId() != null) {
                    vo.addPrice(roomPrice);
                }
                resultMap.put(table.getId(), vo);
            }
        }
        // Closed only after the loop has consumed every row; the entities built above hold copies
        // of the values, not the cursor.
        cursor.close();
        // LinkedHashMap values keep the tableNo and sortNo order of the SQL ordering.
        return new ArrayList<RoomVo>(resultMap.values());
    }
    @Override
    public List<RoomPriceEntity> selectAllByRoom(String id) {
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();

        try{
            QueryBuilder<RoomPriceEntity, String> builder = roomPriceDao.queryBuilder();
            Where<RoomPriceEntity, String> where = builder.where();
            where.eq("deleted", false)
                    .and().eq("roomId", id);
            // Same ordering as selectAll, restricted to one room's prices via roomId, the column
            // that selectAllVo matches against orderTable_id in its join.
            builder.orderBy("sortNo", true);
            PreparedQuery<RoomPriceEntity> prepare = builder.prepare();
            return roomPriceDao.query(prepare);
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<RoomPriceEntity>();
    }
}
