/*
 * Stores and queries sisul consult data in an Android SQLite database. The data has three parts:
 * sisulConsult rows tied to order details, a catalogue of additionalPrice entries grouped by
 * categoryId and type, and sisulAddPreice rows that link the two. Simple inserts, updates and
 * lookups go through ORMLite DAOs taken from the inherited databaseHelper. Joins, bulk deletes and
 * reports use raw SQL on the SQLiteDatabase with ? bindings. A consult's life spans several calls:
 * saveSisulConsult stores it, addSisulPriceList links its prices, updateOrderDetail copies its
 * summary and total onto the orderdetail row, and removeSisul undoes all three in one transaction.
 * The remaining queries build per-order, per-server, per-day and per-customer sales lists from
 * tableOrder, server and customer.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.PriceTableVo;
import com.fendetor.bapdosa.base.model.SisulListbyDurationVo;
import com.fendetor.bapdosa.base.model.SisulListbyMonthVo;
import com.fendetor.bapdosa.base.model.SisulListbySisuljaVo;
import com.fendetor.bapdosa.base.model.SisulVo;
import com.fendetor.bapdosa.base.model.SisuljaListVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulAddPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;
import com.fendetor.bapdosa.base.services.SisulService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most methods catch their own exceptions and only print the stack trace, so a caller learns of a
 * failure only through a null or false return, an empty or partial list, or a write that stopped
 * part way. Only removeSisul wraps its statements in a transaction, so the loops that create or
 * delete several rows keep whatever succeeded before a failure.
 */
public class SisulServiceImpl extends DaoImpl implements SisulService {

    /**
     * Returns the visible entries of one category and type in ascending sortOrder. The filter is
     * on isHidden rather than deleted. The result is an empty list when nothing matches and null
     * when the query throws.
     */
    @Override
    public List<AdditionalPriceEntity> selectAdditionalPrice(String categoryId, AdditionalPriceEntity.APType type) {
        List<AdditionalPriceEntity> result = null;
        try {
            Dao<AdditionalPriceEntity, String> dao = databaseHelper.getAdditionalPriceDao();
            QueryBuilder<AdditionalPriceEntity, String> queryBuilder = dao.queryBuilder();
            Where<AdditionalPriceEntity, String> where = queryBuilder.where();
            where.eq("categoryId", categoryId).and().
                    eq("type", type).and().eq("isHidden", false);
            queryBuilder.orderBy("sortOrder", true);

            PreparedQuery<AdditionalPriceEntity> queryObj = queryBuilder.prepare();
            result = dao.query(queryObj);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void saveSisulConsult(SisulConsultEntity entity) {

        try {
            Dao<SisulConsultEntity, String> sisulAdditionalPriceStringDao = databaseHelper.getSisulConsultDao();
            // hasId chooses between update and insert. An entity that already carries an id is
            // updated in place with only its modification date refreshed. Otherwise it gets a
            // fresh id from SecurityUtils.getUniqueId and both timestamps before create.
            if (entity.hasId()) {
                entity.setModificationDate(new Date());
                sisulAdditionalPriceStringDao.update(entity);
            } else {
                entity.setCreationDate(new Date());
                entity.setModificationDate(new Date());
                entity.setId(SecurityUtils.getUniqueId());
                sisulAdditionalPriceStringDao.create(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts every link row as given, only stamping both dates; unlike saveSisulConsult it
     * assigns no id. If one create throws, the loop ends and the remaining entries are skipped,
     * while the earlier ones stay stored.
     */
    @Override
    public void addSisulPriceList(List<SisulAddPriceEntity> list) {
        try {
            Dao<SisulAddPriceEntity, String> sisulAddPriceStringDao = databaseHelper.getSisulAddPriceStringDao();
            for (SisulAddPriceEntity entity : list) {
                entity.setCreationDate(new Date());
                entity.setModificationDate(new Date());
                sisulAddPriceStringDao.create(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes links by the pair (sisulConsultId, additionalPriceId) rather than by a link id, so
     * every link row matching both values is removed. The try sits inside the loop, so one failing
     * delete does not stop the others.
     */
    @Override
    public void removeSisulPriceList(List<SisulAddPriceEntity> list) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        for (SisulAddPriceEntity entity : list) {
            try {
                String sql = String.format("DELETE FROM %s WHERE sisulConsultId = ? AND additionalPriceId=? ",
                        "sisulAddPreice");
                db.execSQL(sql, new Object[]{String.valueOf(entity.getSisulConsultId()),
                        String.valueOf(entity.getAdditionalPriceId())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like selectAdditionalPrice but filters on deleted instead of isHidden, so hidden
     * entries that are not deleted are included. Returns null on any exception.
     */
    @Override
    public List<AdditionalPriceEntity> selectAdditionalPriceListByCategory(String categoryId, AdditionalPriceEntity.APType type) {
        try {
            Dao<AdditionalPriceEntity, String> dao = databaseHelper.getAdditionalPriceDao();
            QueryBuilder<AdditionalPriceEntity, String> queryBuilder = dao.queryBuilder();
            Where<AdditionalPriceEntity, String> where = queryBuilder.where();
            where.eq("deleted", false).and().
                    eq("categoryId",categoryId).and().
                    eq("type",type);
            queryBuilder.orderBy("sortOrder", true);
            PreparedQuery<AdditionalPriceEntity> queryObj = queryBuilder.prepare();

            return dao.query(queryObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists the orders whose salesDate lies between dateStart and dateEnd, inclusive and compared
     * against the bound strings, with customer and server names and any consult id. The left joins
     * keep orders that lack a customer, server or consult, and those columns come back null. An
     * order with two consult rows appears twice.
     */
    @Override
    public List<PriceTableVo> selectSisul(String dateStart, String dateEnd) {
        List<PriceTableVo> result = new ArrayList<PriceTableVo>();
        try {
            String query = String.format("SELECT tableOrder.modificationDate, customer.name, server.name, tableOrder.salesMoney, tableOrder.tableOrder_id, sisulConsult.sisulConsult_id FROM tableOrder " +
                            "LEFT OUTER JOIN customer ON tableOrder.customerEntity_id = customer.customer_id " +
                            "LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            "LEFT OUTER JOIN sisulConsult ON tableOrder.tableOrder_id = sisulConsult.orderId " +
                            "WHERE tableOrder.salesDate BETWEEN ? AND ? " +
                            "ORDER BY tableOrder.modificationDate ASC");
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Both bounds go through String.valueOf, so a null date binds the text "null" rather
            // than SQL NULL; the same holds for the other raw queries here.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dateStart), String.valueOf(dateEnd)});

            while (cursor.moveToNext()) {
                int idx = 0;
                // idx must advance in exactly the order of the SELECT list. modificationDate is
                // read as a long of epoch milliseconds to build the Date.
                Date date = new Date(cursor.getLong(idx++));
                String customer = cursor.getString(idx++);
                String designer = cursor.getString(idx++);
                int price = cursor.getInt(idx++);
                String orderId = cursor.getString(idx++);
                String sisulId = cursor.getString(idx++);

                PriceTableVo vo = new PriceTableVo();
                vo.setCustomer(customer);
                vo.setDesigner(designer);
                vo.setDate(date);
                vo.setPrice(price);
                vo.setOrderId(orderId);
                vo.setSisulId(sisulId);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds one SisulVo per consult of an order, plus one per order detail that has no consult,
     * each carrying its linked additional prices.
     */
    @Override
    public List<SisulVo> selectSisulByOrder(String orderID) {
        try {
            // The first SELECT takes the order's non-deleted details joined to their consult and
            // each linked price; the inner join drops details without a consult. The second SELECT
            // takes the order's details that have neither a consult nor a link, and pads the
            // consult columns with literals aliased B_..., so one readByCursor(cursor, "B") call
            // parses rows from both halves. UNION needs both halves to yield the same number of
            // columns, so this literal list has to stay in step with
            // SisulConsultEntity.genColumnNames.
            String query = String.format("SELECT %s, %s \n" +
                            "FROM %s A \n" +
                            "JOIN %s B ON A.%s = B.%s \n" +
                            "LEFT OUTER JOIN %s C ON B.%s = C.%s \n" +
                            "LEFT JOIN %s D ON C.%s = D.%s \n" +
                            "WHERE A.%s = ? AND A.%s = 0 \n" +
                            "UNION \n" +
                            "SELECT '' AS B_sisulConsult_id, A.name AS B_name, '' AS B_orderId, B.orderDetailId  AS B_orderDetailId \n" +
                            ",'' AS B_menuId, '' AS B_basicDiscount, B.finalDiscount AS B_finalDiscount,'' AS B_dealPrice \n" +
                            ",'' AS B_resultPrice, A.price AS B_defaultPrice, '' AS B_dealMethod, '' AS B_creationDate \n" +
                            ",'' AS B_deleted, '' AS B_modificationDate, '' AS B_syncDate \n" +
                            ", %s \n" +
                            "FROM %s A \n" +
                            "LEFT JOIN %s B ON A.%s = B.%s \n" +
                            "LEFT JOIN %s C ON B.%s = C.%s \n" +
                            "LEFT JOIN %s D ON C.%s = D.%s \n" +
                            "WHERE C.%s is null AND B.%s is null \n " +
                            "AND  A.%s = ? AND A.%s = 0",

//                    SISUL -----------------------------------------------------
                    SisulConsultEntity.genColumnNames("B"), AdditionalPriceEntity.genColumnNames("D"),
                    "orderdetail",
                    "sisulConsult",
                    "orderDetail_id", "orderDetailId",
                    "sisulAddPreice",
                    "sisulConsult_id", "sisulConsultId",
                    "additionalPrice",
                    "additionalPriceId", "additionalPrice_id",
                    "tableOrder_id",
                    "deleted",

//                    MENU -------------------------------------------------------
                    AdditionalPriceEntity.genColumnNames("D"),
                    "orderdetail",
                    "sisulConsult", "orderDetail_id", "orderDetailId",
                    "sisulAddPreice", "sisulConsult_id", "sisulConsultId",
                    "additionalPrice", "additionalPriceId", "additionalPrice_Id",
                    "sisulConsultId",
                    "orderDetailId",
                    "tableOrder_id", "deleted"
            );

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // The two ? placeholders are the tableOrder_id filters of the two halves, so the same
            // orderID is bound twice.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderID), String.valueOf(orderID)});
            Map<String, SisulVo> sisulMap = new HashMap<>();
            while (cursor.moveToNext()) {
                SisulConsultEntity consultEntity = SisulConsultEntity.readByCursor(cursor, "B");
                AdditionalPriceEntity priceEntity = AdditionalPriceEntity.readByCursor(cursor, "D");

                // A consult arrives once per linked price, so a later row only adds its price to
                // the SisulVo already in the map. Only a price entity with an id is added, which
                // skips the null price columns of a consult without links and of the padded second
                // half.
                if (sisulMap.containsKey(consultEntity.getId())) {
                    SisulVo sisulVo = sisulMap.get(consultEntity.getId());
                    if (priceEntity.hasId()) {
                        sisulVo.addPrice(priceEntity);
                    }

                } else {
                    SisulVo sisulVo = new SisulVo();
                    sisulVo.setSisul(consultEntity);

                    if (priceEntity.hasId()) {
                        sisulVo.addPrice(priceEntity);
                        sisulMap.put(consultEntity.getId(), sisulVo);
                    } else {
                        // A consult row with no price is keyed by its id, so its priced rows join it;
                        // an order detail without a consult is keyed by name instead.
                        sisulMap.put(consultEntity.hasId() ? consultEntity.getId() : consultEntity.getName(), sisulVo);
                    }
                }
            }
            cursor.close();

            // The list follows HashMap iteration order, not the order of the database rows.
            List<SisulVo> result = new ArrayList<>(sisulMap.values());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the consult of one order detail with all its linked prices. Returns null when the
     * detail has no consult row or when the query throws.
     */
    @Override
    public SisulVo selectSisulByOrderMenu(String orderDetailId) {
        try {
            String query = String.format("SELECT %s, %s FROM %s A LEFT OUTER JOIN %s " +
                            "B ON A.%s = B.sisulConsultId " +
                            "LEFT OUTER JOIN %s C ON B.additionalPriceId = C.%s " +
                            "WHERE A.orderDetailId = ?",
                    AdditionalPriceEntity.genColumnNames("C"), SisulConsultEntity.genColumnNames("A"),
                    "sisulConsult", "sisulAddPreice",
                    "sisulConsult_id", "additionalPrice",
                    "additionalPrice_id");

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderDetailId)});
            SisulVo sisulVo = null;


            // The consult columns are parsed only from the first row. Each later row is taken to
            // belong to the same consult and contributes just its price. A price entity without an
            // id, as produced by a consult with no links, is skipped.
            while (cursor.moveToNext()) {
                AdditionalPriceEntity priceEntity = AdditionalPriceEntity.readByCursor(cursor, "C");
                if (sisulVo != null) {
                    if (priceEntity.hasId()) {
                        sisulVo.addPrice(priceEntity);
                    }

                } else {

                    SisulConsultEntity consultEntity = SisulConsultEntity.readByCursor(cursor, "A");
                    sisulVo = new SisulVo();
                    sisulVo.setSisul(consultEntity);

                    if (priceEntity.hasId()) {
                        sisulVo.addPrice(priceEntity);
                    }
                }
            }
            cursor.close();

            return sisulVo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void updateOrderDetail(SisulConsultEntity consultEntity, List<AdditionalPriceEntity> priceEntityList) {

        // Writes the consult's summary onto its orderdetail row: a text built from the linked
        // prices, and the result price, which is stored as both price and originalPrice. Null
        // input of either kind returns without any write.
        if(priceEntityList == null || consultEntity == null){
            return ;
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        StringBuilder sisulDesc = new StringBuilder();

        // Each price with an id appends "+", the first character of its name and its formatted
        // price. For example, entries named "Long" at 5000 and "Dye" at 3000 give "+L", then
        // Utils.priceToString(5000), then "+D", then Utils.priceToString(3000). A type outside the
        // four cases appends only the price.
        for(AdditionalPriceEntity additionalPriceEntity : priceEntityList){
            if(additionalPriceEntity.hasId()){
                switch (additionalPriceEntity.getType()){
                    case AP_TYPE_LENGTH: sisulDesc.append("+" + additionalPriceEntity.getName().substring(0,1));  //추가금액 앞 글자만 표시
                        break;
                    case AP_TYPE_DESIGNER: sisulDesc.append("+" + additionalPriceEntity.getName().substring(0,1));
                        break;
                    case AP_TYPE_PRODUCT: sisulDesc.append("+" + additionalPriceEntity.getName().substring(0,1));
                        break;
                    case AP_TYPE_ETC: sisulDesc.append("+" + additionalPriceEntity.getName().substring(0,1));
                        break;
                }
                sisulDesc.append(Utils.priceToString(additionalPriceEntity.getPrice()));
            }
        }

        try {
            // The result price is narrowed to int and formatted in with %d. The description and
            // the order detail id are bound instead, so the description text needs no escaping.
            String sql = String.format(Locale.getDefault(), "UPDATE %s SET sisulDesc = ?, price = %d, originalPrice = %d WHERE %s = ?",
                        "orderdetail",
                        (int)consultEntity.getResultPrice(),
                        (int)consultEntity.getResultPrice(),
                        "orderDetail_id");
                db.execSQL(sql, new Object[]{sisulDesc.toString(), String.valueOf(consultEntity.getOrderDetailId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addAdditionalPrice(AdditionalPriceEntity entity) {
        Dao<AdditionalPriceEntity, String> additionalPriceEntityDao = databaseHelper.getAdditionalPriceDao();
        try {
            /*category_f도 같이 확인할려면 어떻게 해야할까...*/
            String query = String.format(Locale.getDefault(), "SELECT COUNT(*) FROM %s WHERE name=? AND price = %d AND type = %d",
                    "additionalPrice", entity.getPrice(), entity.getType().ordinal());

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(entity.getName())});
            int cnt = 0;

            if(cursor.moveToNext()) {
                cnt = cursor.getInt(0);
            }
            cursor.close();

            if(cnt > 0) {
                return false;
            }

            QueryBuilder<AdditionalPriceEntity, String> queryBuilder = additionalPriceEntityDao.queryBuilder();
            Where<AdditionalPriceEntity, String> where = queryBuilder.where();
            where.eq("deleted", false).and().
                    eq("categoryId",entity.getCategoryId()).and().
                    eq("type",entity.getType());

            // The new entry's sortOrder is the number of non-deleted entries in its category and
            // type, which places it after them when their sortOrder runs from 0 to n-1. For
            // example, three existing entries give sortOrder 3.
            queryBuilder.setCountOf(true);
            int newOrder = (int)additionalPriceEntityDao.countOf(queryBuilder.prepare());
            entity.setSortOrder((int)newOrder);

            // An id supplied by the caller is kept; only a missing one is generated.
            if (!entity.hasId()) {
                entity.setId(SecurityUtils.getUniqueId());
            }
            entity.setCreationDate(new Date());
            entity.setModificationDate(new Date());

            additionalPriceEntityDao.create(entity);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
  return false;

    }

    @Override
    public void addAdditionalPriceList(List<AdditionalPriceEntity> list, String categoryId, AdditionalPriceEntity.APType type) {
        if(list == null || list.size() == 0){
            return ;
        }

        Dao<AdditionalPriceEntity, String> additionalPriceEntityDao = databaseHelper.getAdditionalPriceDao();
        try {
            QueryBuilder<AdditionalPriceEntity, String> queryBuilder = additionalPriceEntityDao.queryBuilder();
            Where<AdditionalPriceEntity, String> where = queryBuilder.where();
            where.eq("deleted", false).and().
                    eq("categoryId",categoryId).and().
                    eq("type",type);
            queryBuilder.setCountOf(true);

            int newOrder = (int)additionalPriceEntityDao.countOf(queryBuilder.prepare());

            for(AdditionalPriceEntity entity : list){
                entity.setSortOrder((int)newOrder);
                entity.setId(SecurityUtils.getUniqueId());
                entity.setType(type);

                entity.setCreationDate(new Date());
                entity.setModificationDate(new Date());
                additionalPriceEntityDao.create(entity);
                ++newOrder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only entities that already have an id, refreshing the modification date first. An
     * entity without an id is ignored.
     */
    @Override
    public void updateAdditionalPrice(AdditionalPriceEntity entity){
        try{
            Dao<AdditionalPriceEntity, String> dao = databaseHelper.getAdditionalPriceDao();
            if (entity.hasId()) {
                entity.setModificationDate(new Date());
                dao.update(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list must not be null. Each entry is updated by updateAdditionalPrice in its own
     * statement, so entries without an id are skipped.
     */
    @Override
    public void updateAdditionalPriceList(List<AdditionalPriceEntity> list) {
        for(AdditionalPriceEntity additionalPriceEntity : list){
            updateAdditionalPrice(additionalPriceEntity);
        }
    }

    /**
     * Removes the row itself through the DAO, rather than setting the deleted column that the
     * queries above filter on. Entities without an id are ignored.
     */
    @Override
    public void deleteAdditionalPrice(AdditionalPriceEntity entity){
        try{
            Dao<AdditionalPriceEntity, String> dao = databaseHelper.getAdditionalPriceDao();
            if (entity.hasId()) {
                entity.setModificationDate(new Date());
                dao.delete(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void deleteAdditionalPriceList(List<AdditionalPriceEntity> list) {
        for(AdditionalPriceEntity additionalPriceEntity : list){
            deleteAdditionalPrice(additionalPriceEntity);
        }
    }

    @Override
    public boolean removeSisul(SisulConsultEntity consultEntity) {
        // A null consult, or one without an id, returns false without touching the database.
        if (consultEntity != null && consultEntity.hasId()) {
            String sisulIdToDelete = consultEntity.getId();

            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                String deleteConsultSql = String.format("DELETE FROM %s where %s = ?", "sisulConsult", "sisulConsult_id");
                String deleteSisulAdditionalPriceSql = String.format("DELETE FROM %s where sisulConsultId = ?", "sisulAddPreice");


                // restores the menu's store price on the order detail
                String subQuery = String.format("SELECT storePrice FROM %s WHERE %s.%s=%s.menu_id",
                        "menu", "menu", "menu_id", "orderdetail");

                // The correlated subquery finds the menu row by the updated row's
                // orderdetail.menu_id. originalPrice and price both return to that menu's
                // storePrice, or to null when no menu matches, and sisulDesc is cleared.
                String updateSql = String.format("UPDATE %s SET sisulDesc = '', originalPrice=(%s), price =(%s) WHERE %s=?",
                        "orderdetail",
                        subQuery,
                        subQuery,
                        "orderDetail_id");

                // The consult, then its links, then the order detail are changed inside one
                // transaction. The return inside try still reaches finally, where endTransaction
                // commits because setTransactionSuccessful has run. An exception skips that call,
                // so endTransaction rolls all three back and the method returns false.
                db.execSQL(deleteConsultSql, new Object[]{sisulIdToDelete});
                db.execSQL(deleteSisulAdditionalPriceSql, new Object[]{sisulIdToDelete});
                db.execSQL(updateSql, new Object[]{String.valueOf(consultEntity.getOrderDetailId())});
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return false;

    }

    @Override
    public List<SisulListbySisuljaVo> selectSisulListBySisulja(String dateStart, String dateEnd) {
        List<SisulListbySisuljaVo> result = new ArrayList<SisulListbySisuljaVo>();
        try {
            String query = String.format("SELECT server.name, count(*) AS cnt, sum(tableOrder.price) as SumPrice FROM server LEFT OUTER JOIN tableOrder ON tableOrder.serving_id = server.server_id" +
                            " WHERE tableOrder.salesDate BETWEEN ? AND ?" +
                            " GROUP BY server.server_id ORDER BY server.name ");
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dateStart), String.valueOf(dateEnd)});

            while (cursor.moveToNext()) {
                int idx = 0;

                String sisuljaName = cursor.getString(idx++);
                int sisulCnt = cursor.getInt(idx++);
                int sisulSumPrice = cursor.getInt(idx++);

                SisulListbySisuljaVo vo = new SisulListbySisuljaVo();

                vo.setSisuljaName(sisuljaName);
                vo.setSisulCnt(sisulCnt);
                vo.setSisulSumPrice(sisulSumPrice);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SisulListbyDurationVo> selectSisulListByDuration(ArrayList selectDay) {
        List<SisulListbyDurationVo> result = new ArrayList<SisulListbyDurationVo>();
        try {
            // Each dayN subquery sums prices per server for a single salesDate and is joined back
            // on server name. The N-th ? therefore binds to selectDay.get(N-1), and a server with
            // no sales on a day gets a null column there.
            String query = String.format(" SELECT server.name, day1.sumprice as day1sumSale, day2.sumprice as day2sumSale, day3.sumprice as day3sumSale, day4.sumprice as day4sumSale, day5.sumprice as day5sumSale" +
                            ", day6.sumprice as day6sumSale " +
                            ", day7.sumprice as day7sumSale, day8.sumprice as day8sumSale, day9.sumprice as day9sumSale " +
                            ", day10.sumprice as day10sumSale, day11.sumprice as day11sumSale, day12.sumprice as day12sumSale " +
                            ", day13.sumprice as day13sumSale, day14.sumprice as day14sumSale \n" +
                            " FROM server \n" +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day1 ON day1.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day2 ON day2.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day3 ON day3.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day4 ON day4.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day5 ON day5.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day6 ON day6.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day7 ON day7.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day8 ON day8.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day9 ON day9.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day10 ON day10.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day11 ON day11.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day12 ON day12.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day13 ON day13.name = server.name " +

                            " LEFT OUTER JOIN " +
                            "(SELECT server.name as name, tableOrder.salesDate, sum(price)as sumPrice \n" +
                            " FROM tableOrder " +
                            " LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            " WHERE tableOrder.salesDate = ? " +
                            " GROUP BY server.server_id) day14 ON day14.name = server.name "
            );

            // selectDay needs at least fourteen entries. With fewer, get throws before the query
            // runs and the handler leaves the result empty. Any element type works, since each is
            // turned into text by String.valueOf.
            String[] dayArgs = new String[]{
                    String.valueOf(selectDay.get(0)), String.valueOf(selectDay.get(1)), String.valueOf(selectDay.get(2)),
                    String.valueOf(selectDay.get(3)), String.valueOf(selectDay.get(4)), String.valueOf(selectDay.get(5)),
                    String.valueOf(selectDay.get(6)), String.valueOf(selectDay.get(7)), String.valueOf(selectDay.get(8)),
                    String.valueOf(selectDay.get(9)), String.valueOf(selectDay.get(10)), String.valueOf(selectDay.get(11)),
                    String.valueOf(selectDay.get(12)), String.valueOf(selectDay.get(13))
            };

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, dayArgs);

            while (cursor.moveToNext()) {
                int idx = 0;

                String sisuljaName = cursor.getString(idx++);

                int day1sum = cursor.getInt(idx++);
                int day2sum = cursor.getInt(idx++);
                int day3sum = cursor.getInt(idx++);
                int day4sum = cursor.getInt(idx++);
                int day5sum = cursor.getInt(idx++);
                int day6sum = cursor.getInt(idx++);
                int day7sum = cursor.getInt(idx++);
                int day8sum = cursor.getInt(idx++);
                int day9sum = cursor.getInt(idx++);
                int day10sum = cursor.getInt(idx++);
                int day11sum = cursor.getInt(idx++);
                int day12sum = cursor.getInt(idx++);
                int day13sum = cursor.getInt(idx++);
                int day14sum = cursor.getInt(idx++);

                SisulListbyDurationVo vo = new SisulListbyDurationVo();

                // The row total is the plain sum of the fourteen day values read above.
                int sisulSumPrice = day1sum + day2sum + day3sum + day4sum + day5sum + day6sum + day7sum + day8sum + day9sum + day10sum + day11sum + day12sum + day13sum + day14sum;
                vo.setSisuljaName(sisuljaName);
                vo.setDay1sum(day1sum);
                vo.setDay2sum(day2sum);
                vo.setDay3sum(day3sum);
                vo.setDay4sum(day4sum);
                vo.setDay5sum(day5sum);
                vo.setDay6sum(day6sum);
                vo.setDay7sum(day7sum);
                vo.setDay8sum(day8sum);
                vo.setDay9sum(day9sum);
                vo.setDay10sum(day10sum);
                vo.setDay11sum(day11sum);
                vo.setDay12sum(day12sum);
                vo.setDay13sum(day13sum);
                vo.setDay14sum(day14sum);

                vo.setSisulSumPrice(sisulSumPrice);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SisulListbyMonthVo> selectSisulListByMonth(String dateStart, String dateEnd) {
        List<SisulListbyMonthVo> result = new ArrayList<SisulListbyMonthVo>();
        try {
            String query = String.format("SELECT tableOrder.salesDate as salesDate, server.name, server.server_id, sum(price) sumPrice \n" +
                            " FROM tableOrder \n" +
                            "LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id \n" +
                            "WHERE tableOrder.salesDate between ? and ? and server.server_id is not null \n" +
                            "GROUP BY tableOrder.salesDate, server.server_id \n" +
                            "ORDER BY tableOrder.salesDate,  server.name");
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dateStart), String.valueOf(dateEnd)});

            while (cursor.moveToNext()) {
                int idx = 0;

                String sisulDate = cursor.getString(idx++);
                String sisuljaName = cursor.getString(idx++);
                String sisulja_id = cursor.getString(idx++);
                int sisulPrice = cursor.getInt(idx++);

                SisulListbyMonthVo vo = new SisulListbyMonthVo();
                vo.setSalesDate(sisulDate);
                vo.setSisuljaName(sisuljaName);
                vo.setSisulja_id(sisulja_id);
                vo.setSisulPrice(sisulPrice);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SisuljaListVo> selectSisuljaList() {
        List<SisuljaListVo> result = new ArrayList<SisuljaListVo>();
        try {
            String query = String.format(" SELECT server.name, server.server_id  \n" +
                            " FROM server \n" +
                            "WHERE server.server_id is not null \n" +
                            "ORDER BY server.server_id");
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                int idx = 0;

                String sisuljaName = cursor.getString(idx++);
                String sisulja_id = cursor.getString(idx++);

                SisuljaListVo vo = new SisuljaListVo();
                vo.setSisuljaName(sisuljaName);
                vo.setSisulja_id(sisulja_id);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<PriceTableVo> selectSisulByCustomer(String dateStart, String dateEnd, String customerName) {
        List<PriceTableVo> result = new ArrayList<PriceTableVo>();
        try {
            // String.format turns each %% into a literal %, so the condition becomes customer.name
            // like '%' || ? || '%', a substring match. "ab" matches "xaby", and an empty string
            // matches every non-null name. Orders without a customer drop out because NULL LIKE is
            // never true. SQLite's LIKE ignores ASCII case by default.
            String query = String.format("SELECT tableOrder.modificationDate, customer.name, server.name, tableOrder.salesMoney, tableOrder.tableOrder_id, sisulConsult.sisulConsult_id FROM tableOrder " +
                            "LEFT OUTER JOIN customer ON tableOrder.customerEntity_id = customer.customer_id " +
                            "LEFT OUTER JOIN server ON tableOrder.serving_id = server.server_id " +
                            "LEFT OUTER JOIN sisulConsult ON tableOrder.tableOrder_id = sisulConsult.orderId " +
                            "WHERE tableOrder.salesDate BETWEEN ? AND ? AND customer.name like '%%' || ? || '%%' " +
                            "ORDER BY tableOrder.modificationDate ASC");
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dateStart), String.valueOf(dateEnd), String.valueOf(customerName)});

            while (cursor.moveToNext()) {
                int idx = 0;
                // The column positions follow the SELECT list exactly as in selectSisul, so the
                // two readers have to change together with their queries.
                Date date = new Date(cursor.getLong(idx++));
                String customer = cursor.getString(idx++);
                String designer = cursor.getString(idx++);
                int price = cursor.getInt(idx++);
                String orderId = cursor.getString(idx++);
                String sisulId = cursor.getString(idx++);

                PriceTableVo vo = new PriceTableVo();
                vo.setCustomer(customer);
                vo.setDesigner(designer);
                vo.setDate(date);
                vo.setPrice(price);
                vo.setOrderId(orderId);
                vo.setSisulId(sisulId);

                result.add(vo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
