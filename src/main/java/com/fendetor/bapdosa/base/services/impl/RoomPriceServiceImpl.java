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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room price service; the DAO is fetched from databaseHelper in each method rather than held in a
 * field.
 */
public class RoomPriceServiceImpl extends DaoImpl implements RoomPriceService {

    @Override
    public int insert(RoomPriceEntity roomPrice) {
        Dao<RoomPriceEntity, String> roomPriceDao = databaseHelper.getRoomEntityStringDao();
        try {
            // Without an id a new one is generated and create's row count returned; with an id the
            // row is updated but 0 is returned regardless.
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
            // Soft delete that only applies to entities with an id; without one nothing is written
            // and 0 is returned.
            if(roomPrice.hasId()) {
                roomPrice.setDeleted(true);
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
            // Returns the updated row count, or 0 when there is no id or the update throws.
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
        Map<String, RoomVo> resultMap = new HashMap<String, RoomVo>();
        // The columns creationDate, deleted, modificationDate and syncDate exist in both tables,
        // so by-name lookups below get the same value for the table and the price.
        String sql = String.format("SELECT * FROM %s A LEFT OUTER JOIN %s B ON A.%s = B.roomId WHERE A.%s = 0 ORDER BY A.tableNo ASC, B.sortNo ASC", "orderTable", "roomPrice", "orderTable_id", "deleted");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            HallTableEntity table = new HallTableEntity();
            table.setId(cursor.getString(cursor.getColumnIndex("orderTable_id")));
            table.setRepairing(cursor.getInt(cursor.getColumnIndex("isRepairing")) != 0);
            table.setLinkdedTableNo(cursor.getInt(cursor.getColumnIndex("linkdedTableNo")));
            table.setTableName(cursor.getString(cursor.getColumnIndex("tableName")));
            table.setTableNo(cursor.getInt(cursor.getColumnIndex("tableNo")));
            table.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex("creationDate"))));
            table.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) != 0);
            table.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex("modificationDate"))));
            table.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex("syncDate"))));

            RoomPriceEntity roomPrice = new RoomPriceEntity();
            roomPrice.setId(cursor.getString(cursor.getColumnIndex("roomPrice_id")));
            roomPrice.setName(cursor.getString(cursor.getColumnIndex("name")));
            roomPrice.setOverPrice(cursor.getInt(cursor.getColumnIndex("overPrice")));
            roomPrice.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
            roomPrice.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
            roomPrice.setSortNo(cursor.getInt(cursor.getColumnIndex("sortNo")));
            roomPrice.setUnderPrice(cursor.getInt(cursor.getColumnIndex("underPrice")));
            roomPrice.setCreationDate(new Date(cursor.getLong(cursor.getColumnIndex("creationDate"))));
            roomPrice.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) != 0);
            roomPrice.setModificationDate(new Date(cursor.getLong(cursor.getColumnIndex("modificationDate"))));
            roomPrice.setSyncDate(new Date(cursor.getLong(cursor.getColumnIndex("syncDate"))));

            // A table with no prices comes back with a null roomId from the left join, so all such
            // tables share one map entry under the null key.
            if (resultMap.containsKey(roomPrice.getRoomId())) {
                resultMap.get(roomPrice.getRoomId()).addPrice(roomPrice);
            } else {
                RoomVo vo = new RoomVo();
                vo.setRoom(table);
                vo.addPrice(roomPrice);
                resultMap.put(roomPrice.getRoomId(), vo);
            }
        }
        cursor.close();
        // HashMap values lose the tableNo and sortNo order of the SQL ordering.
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
            builder.orderBy("sortNo", true);
            PreparedQuery<RoomPriceEntity> prepare = builder.prepare();
            return roomPriceDao.query(prepare);
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<RoomPriceEntity>();
    }
}
