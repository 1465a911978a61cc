/*
 * Builds HosuVO entries, each pairing a customer's hosu with the customer id, for the non-deleted
 * customers of one building, sorted by hosu ascending. selectList matches on the building entity's
 * id. selectListByHosuUnicodeRange takes a building id and narrows the results by a search string
 * that the inherited queryHelper turns into one term or a two-value range. On SQL errors the
 * exception is printed and the list built so far, normally empty, is returned.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.HosuService;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HosuServiceImpl extends DaoImpl implements HosuService{

    @Override
    public List<HosuVO> selectList(BuildingEntity buildingEntity) {
        List<HosuVO> list = new ArrayList<>();
        try {
            QueryBuilder<CustomerEntity, String> customerVOStringQueryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            Where<CustomerEntity, String> where = customerVOStringQueryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("building_id", buildingEntity.getId());
            customerVOStringQueryBuilder.orderBy("hosu", true);
            PreparedQuery<CustomerEntity> preparedQuery = customerVOStringQueryBuilder.prepare();
            List<CustomerEntity> entities = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
            // One HosuVO is made per customer row, so customers sharing a hosu each appear.
            for(CustomerEntity customerVO: entities){
                list.add(new HosuVO(customerVO.getHosu(), customerVO.getId()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<HosuVO> selectListByHosuUnicodeRange(String searchStr, String buildingId) {
        List<HosuVO> list = new ArrayList<>();
        String[] queryList = queryHelper.getQueryFromParamsUntilNextChosung(searchStr);
        try {
            QueryBuilder<CustomerEntity, String> customerVOStringQueryBuilder = databaseHelper.getCustomerVOStringDao().queryBuilder();
            Where<CustomerEntity, String> where = customerVOStringQueryBuilder.where();

            where.eq("building_id", buildingId);
            where.and();
            where.eq("deleted", false);

            // One term becomes a substring LIKE on hosu; for example "10" becomes "%10%". Two
            // values become a BETWEEN range that includes both ends. A null array, or any other
            // length, adds no hosu filter and returns every live customer of the building.
            if(queryList!=null) {
                if (queryList.length == 1) {
                    where.and();
                    where.like("hosu", "%" + queryList[0] + "%");
                }else if(queryList.length == 2){
                    where.and();
                    where.between("hosu", queryList[0], queryList[1]);
                }
            }
            customerVOStringQueryBuilder.orderBy("hosu", true);
            PreparedQuery<CustomerEntity> preparedQuery = customerVOStringQueryBuilder.prepare();
            List<CustomerEntity> entities = databaseHelper.getCustomerVOStringDao().query(preparedQuery);
            for(CustomerEntity customerVO: entities){
                list.add(new HosuVO(customerVO.getHosu(), customerVO.getId()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
