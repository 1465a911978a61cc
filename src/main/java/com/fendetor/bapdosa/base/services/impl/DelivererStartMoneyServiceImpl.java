/*
 * Reads and writes per-deliverer start money rows through the start money DAO. insert creates a
 * row with a generated id when the id is empty and otherwise delegates to update, which stamps a
 * modification date first. Both lookups return a blank entity instead of null when nothing matches
 * or the query fails. Neither lookup filters on the deleted flag.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.interfaces.impl.CommonCodeImpl;
import com.fendetor.bapdosa.base.model.entity.DelivererStartMoneyEntity;
import com.fendetor.bapdosa.base.services.DelivererStartMoneyService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

public class DelivererStartMoneyServiceImpl extends DaoImpl implements DelivererStartMoneyService {

    private CommonCode commonCode;

    public DelivererStartMoneyServiceImpl() {
        super();
        commonCode = new CommonCodeImpl();
    }

    @Override
    public String insert(DelivererStartMoneyEntity delivererStartMoneyVO) {

        // A failed create is only printed, and the generated id is returned either way.
        if (TextUtils.isEmpty(delivererStartMoneyVO.getId())) {
            delivererStartMoneyVO.setId(SecurityUtils.getUniqueId());
            try {
                databaseHelper.getDelivererStartMoneyVOStringDao().create(delivererStartMoneyVO);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return delivererStartMoneyVO.getId();
        }

        return update(delivererStartMoneyVO);
    }

    @Override
    public String update(DelivererStartMoneyEntity delivererStartMoneyVO) {
        // The modification date is set before the write, so it stays on the entity even if the
        // update fails.
        delivererStartMoneyVO.setModificationDate(new Date());
        try {
            databaseHelper.getDelivererStartMoneyVOStringDao().update(delivererStartMoneyVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return delivererStartMoneyVO.getId();
    }

    @Override
    public DelivererStartMoneyEntity selectById(String delivererId) {
        DelivererStartMoneyEntity startMoney = null;
        try {
            QueryBuilder<DelivererStartMoneyEntity, String> builder = databaseHelper.getDelivererStartMoneyVOStringDao().queryBuilder();
            // The match is on the start money row's own id; the parameter's name aside, the
            // deliverer column is not consulted.
            builder.where().idEq(delivererId);
            PreparedQuery<DelivererStartMoneyEntity> preparedQuery = builder.prepare();
            startMoney = (DelivererStartMoneyEntity) databaseHelper.getDelivererStartMoneyVOStringDao().queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return startMoney == null ? new DelivererStartMoneyEntity() : startMoney;
    }

    @Override
    public DelivererStartMoneyEntity selectByDelivererDate(String delivererId, String salesDate) {
        DelivererStartMoneyEntity startMoney = null;
        try {
            QueryBuilder<DelivererStartMoneyEntity, String> builder = databaseHelper.getDelivererStartMoneyVOStringDao().queryBuilder();
            Where<DelivererStartMoneyEntity, String> wherePart = builder.where();
            // Deliverer and sales date together pick the row; if several match, the first one
            // returned is used.
            wherePart.eq("deliverer_id", delivererId);
            wherePart.and();
            wherePart.eq("salesDate", salesDate);
            PreparedQuery<DelivererStartMoneyEntity> preparedQuery = builder.prepare();
            startMoney = (DelivererStartMoneyEntity) databaseHelper.getDelivererStartMoneyVOStringDao().queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return startMoney == null ? new DelivererStartMoneyEntity() : startMoney;
    }
}
