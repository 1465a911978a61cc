/*
 * Stores deliverers with soft delete and builds per-deliverer money summaries for a sales date.
 * Writes use an empty id to choose between creating a row with a generated id and updating an
 * existing one. selectStartMoneyList reads each active deliverer's StartMoney delivery record.
 * selectLastMoneyList asks the injected DelivererAdjustService for the deliverer's adjust list and
 * takes the balance of its first entry. Both run one extra query per deliverer, and a SQL error
 * ends them with the list built so far.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.interfaces.impl.CommonCodeImpl;
import com.fendetor.bapdosa.base.model.DelivererAdjustVO;
import com.fendetor.bapdosa.base.model.DelivererMoneyVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DelivererServiceImpl extends DaoImpl implements DelivererService {

    /**
     * Filled by the component injection in the constructor; selectLastMoneyList depends on it
     * being set.
     */
    @Inject
    DelivererAdjustService delivererAdjustService;

    private CommonCode commonCode = new CommonCodeImpl();

    public DelivererServiceImpl() {
        // Injection runs as soon as the object is built, before any method can reach
        // delivererAdjustService.
        PosApplication.getApplicationComponent().inject(this);
    }

    @Override
    public String insert(DelivererEntity delivererVO) {
        // An empty id means a new deliverer, which gets a generated id and is created; otherwise
        // the call is an update.
        if (TextUtils.isEmpty(delivererVO.getId())) {
            delivererVO.setId(SecurityUtils.getUniqueId());
            try {
                databaseHelper.getDelivererVOStringDao().create(delivererVO);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return delivererVO.getId();
        }

        return update(delivererVO);
    }

    @Override
    public void remove(DelivererEntity delivererVO) {
        // Soft delete: selectById and the list queries skip rows with this flag.
        delivererVO.setDeleted(true);
        delivererVO.setModificationDate(new Date());
        try {
            databaseHelper.getDelivererVOStringDao().update(delivererVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(DelivererEntity delivererVO) {
        delivererVO.setModificationDate(new Date());

        try {
            databaseHelper.getDelivererVOStringDao().update(delivererVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return delivererVO.getId();
    }

    @Override
    public DelivererEntity selectById(String delivererId) {
        DelivererEntity deliverer = null;
        try {
            QueryBuilder<DelivererEntity, String> builder = databaseHelper.getDelivererVOStringDao().queryBuilder();
            Where<DelivererEntity, String> wherePart = builder.where();
            wherePart.eq("deleted", false);
            wherePart.and();
            // Both conditions must hold, so a soft-deleted deliverer is treated as not found.
            wherePart.idEq(delivererId);
            PreparedQuery<DelivererEntity> preparedQuery = builder.prepare();
            deliverer = (DelivererEntity) databaseHelper.getDelivererVOStringDao().queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A missing deliverer or a failed query yields a blank entity, never null.
        return deliverer == null ? new DelivererEntity() : deliverer;
    }

    private List<DelivererEntity> selectAll() {
        // Only deliverers that are not soft-deleted are listed; on an error the empty list is
        // returned.
        List<DelivererEntity> customers = new ArrayList<>();
        try {
            QueryBuilder<DelivererEntity, String> builder = databaseHelper.getDelivererVOStringDao().queryBuilder();
            Where<DelivererEntity, String> wherePart = builder.where();
            wherePart.eq("deleted", false);
            PreparedQuery<DelivererEntity> preparedQuery = builder.prepare();
            customers = databaseHelper.getDelivererVOStringDao().query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customers;
    }

    @Override
    public List<DelivererEntity> selectMemberList() {
        return selectAll();
    }

    @Override
    public List<DelivererMoneyVO> selectStartMoneyList(String salesDate) {
        List<DelivererMoneyVO> moneyList = new ArrayList<>();
        try {
            QueryBuilder<DelivererEntity, String> builderDeliverer = databaseHelper.getDelivererVOStringDao().queryBuilder();
            builderDeliverer.where().eq("deleted", false);
            PreparedQuery<DelivererEntity> preparedQueryDeliverer = builderDeliverer.prepare();
            List<DelivererEntity> deliverers = databaseHelper.getDelivererVOStringDao().query(preparedQueryDeliverer);

            for (DelivererEntity deliverer : deliverers) {
                DelivererMoneyVO money = new DelivererMoneyVO(deliverer);
                QueryBuilder<DeliveryRecordEntity, String> builderRecord = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();
                Where<DeliveryRecordEntity, String> wherePart = builderRecord.where();
                // One query per deliverer fetches that deliverer's StartMoney record for the sales
                // date; when several exist, only the first returned is used.
                wherePart.eq("deliverer_id", deliverer.getId());
                wherePart.and();
                wherePart.eq("salesDate", salesDate);
                wherePart.and();
                wherePart.eq("deliveryType", DeliveryRecordEntity.DeliveryType.StartMoney);
                PreparedQuery<DeliveryRecordEntity> preparedRecord = builderRecord.prepare();
                DeliveryRecordEntity startMoney = (DeliveryRecordEntity) databaseHelper.getDeliveryRecordVOStringDao().queryForFirst(preparedRecord);
                // Without a record, the summary keeps whatever money value DelivererMoneyVO starts
                // with.
                if (startMoney != null)
                    money.setMoney(startMoney.getDeliveryMoney());
                moneyList.add(money);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }


        return moneyList;
    }

    @Override
    public List<DelivererMoneyVO> selectLastMoneyList(String salesDate) {
        List<DelivererMoneyVO> moneyList = new ArrayList<>();
        try {
            QueryBuilder<DelivererEntity, String> builder = databaseHelper.getDelivererVOStringDao().queryBuilder();
            builder.where().eq("deleted", false);
            PreparedQuery<DelivererEntity> preparedQuery = builder.prepare();
            List<DelivererEntity> deliverers = databaseHelper.getDelivererVOStringDao().query(preparedQuery);

            for (DelivererEntity deliverer : deliverers) {
                DelivererMoneyVO money = new DelivererMoneyVO(deliverer);
                // The adjust list comes back newest payment first, so entry 0 carries the running
                // balance after the day's latest payment; an empty list leaves the money value
                // unchanged.
                List<DelivererAdjustVO> adjustList = delivererAdjustService.getAdjustList(deliverer, salesDate);
                if (adjustList != null && adjustList.size() > 0)
                    money.setMoney(adjustList.get(0).getBalance());
                moneyList.add(money);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }


        return moneyList;
    }
}
