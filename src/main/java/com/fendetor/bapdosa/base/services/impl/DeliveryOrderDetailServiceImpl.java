/*
 * Keeps the item lines of a delivery order: creation or update by id, soft delete, and a read of a
 * delivery's lines that are not deleted. Lines that are read back are flagged as saved before they
 * are returned.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.services.DeliveryOrderDetailService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryOrderDetailServiceImpl extends DaoImpl implements DeliveryOrderDetailService {
    @Override
    public String insert(DelivDetail detailVO) {
        try {
            // An empty id means a new line, which gets a generated id and is created; any other id
            // goes to update, whose result is returned directly.
            if (TextUtils.isEmpty(detailVO.getId())) {
                detailVO.setId(SecurityUtils.getUniqueId());
                databaseHelper.getDelivDetailVOs().create(detailVO);
            } else {
                return update(detailVO);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // This line is also reached after a failed create, so an id can be returned for a row that
        // was not written.
        return detailVO.getId();
    }

    @Override
    public String update(DelivDetail detailVO) {
        detailVO.setModificationDate(new Date());
        try {
            databaseHelper.getDelivDetailVOs().update(detailVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return detailVO.getId();
    }

    @Override
    public String remove(DelivDetail detailVO) {
        // Soft delete: the row is kept with deleted set, and selectByDeliveryId no longer returns
        // it.
        detailVO.setDeleted(true);
        detailVO.setModificationDate(new Date());
        try {
            databaseHelper.getDelivDetailVOs().update(detailVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return detailVO.getId();
    }


    @Override
    public List<DelivDetail> selectByDeliveryId(String deliveryId) {
        List<DelivDetail> details = new ArrayList<>();
        try {
            QueryBuilder<DelivDetail, String> builder = databaseHelper.getDelivDetailVOs().queryBuilder();
            Where<DelivDetail, String> wherePart = builder.where();
            wherePart.eq("deleted", false);
            wherePart.and();
            wherePart.eq("delivOrder_id", deliveryId);
            PreparedQuery<DelivDetail> preparedQuery = builder.prepare();
            details = databaseHelper.getDelivDetailVOs().query(preparedQuery);

            if (details != null) {
                for (DelivDetail detail : details) {
                    // Each line read from the table gets its saved flag set; on a query error, the
                    // empty list created above is returned.
                    detail.setSaved(true);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return details;
    }
}
