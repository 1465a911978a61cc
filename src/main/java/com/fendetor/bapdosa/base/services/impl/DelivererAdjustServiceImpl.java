/*
 * Builds a deliverer's settlement list for one sales date from delivery records joined to their
 * delivery orders. getAdjustList reads records oldest payment first and keeps only paid ones whose
 * order is absent, deleted or past status 1. Each kept record becomes an adjust entry, and a
 * running balance is carried across them. The list is then re-sorted newest payment first, so
 * index 0 holds the balance after the latest payment, which DelivererServiceImpl reads as the
 * deliverer's last money.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.DelivererAdjustVO;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DelivererAdjustServiceImpl extends DaoImpl implements DelivererAdjustService {

    @Override
    public List<DelivererAdjustVO> getAdjustList(DelivererEntity deliverer, String salesDate) {

        List<DelivererAdjustVO> adjustList = new ArrayList<>();
        try {
            QueryBuilder<DeliveryRecordEntity, String> builder = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();

            Where<DeliveryRecordEntity, String> wherePart = builder.where();
            // With no deliverer, or one without an id, the deliverer filter is left out, and
            // records of all deliverers for the date are returned together.
            if (deliverer != null && deliverer.hasId()) {
                wherePart.eq("deliverer_id", deliverer);
                wherePart.and();
            }

            wherePart.eq("deleted", false);
            wherePart.and();
            wherePart.eq("salesDate", salesDate);

            builder.leftJoin(databaseHelper.getDelivOrderVOStringDao().queryBuilder());
            // Ascending payment order matters, because the running balance below is accumulated in
            // this order before the final re-sort.
            builder.orderBy("paymentDate", true);

            PreparedQuery<DeliveryRecordEntity> preparedQuery = builder.prepare();
            List<DeliveryRecordEntity> deliveries = databaseHelper.getDeliveryRecordVOStringDao().query(preparedQuery);
            int currBalance = 0;
            for (DeliveryRecordEntity record : deliveries) {
                DelivOrderEntity deliv = record.getDelivOrder();

                // Only paid records count; live orders must be past status 1
                if ((deliv == null || deliv.getDeleted() || deliv.getDeliveryStatus() > 1) && record.getPaymentDate() != null) {

                    DeliveryRecordEntity.DeliveryType deliveryType = record.getDeliveryType();
                    int moneyToPay = record.getDeliveryMoney();
                    // A record with no linked order contributes zero for every order amount, no
                    // delivery date, an empty name and zero sales.
                    int billMoney = deliv == null ? 0 : deliv.getBillMoney();
                    int giveBackCredit = deliv == null ? 0 : deliv.getGiveBackCredit();
                    int cashPayment = deliv == null ? 0 : deliv.getCashPayment();
                    int cardPayment = deliv == null ? 0 : deliv.getCardPayment();
                    int intoLoss = deliv == null ? 0 : deliv.getIntoLoss();
                    int intoCredit = deliv == null ? 0 : deliv.getIntoCredit();
                    Date deliveryDate = deliv == null ? null : deliv.getCreationDate();

                    // The display name is the order's customer name, or its address when the name
                    // is empty.
                    DelivererAdjustVO adjust = DelivererAdjustVO.createDelivererAdjustFromDeliveryRecord(deliveryType, moneyToPay, billMoney, giveBackCredit, cashPayment, cardPayment, intoLoss, intoCredit, deliveryDate, 0,
                            TextUtils.isEmpty(deliv == null ? "" : deliv.getCustomerName()) ? (deliv == null ? "" : deliv.getAddress()) : (deliv == null ? "" : deliv.getCustomerName()),
                            record.getPaymentDate(), deliv == null ? 0 : deliv.getSalesMoney());

                    // Example: StartMoney 10000 gives a balance of 10000, a Return of 3000 brings
                    // it to 7000, and a later record with a cash payment of 5000 makes it 12000.
                    // Cash is added on top of whatever the record's type already did.
                    if (adjust.getDeliveryType() == DeliveryRecordEntity.DeliveryType.Return)
                        currBalance -= adjust.getDeliveryMoney();
                    else if (adjust.getDeliveryType() == DeliveryRecordEntity.DeliveryType.StartMoney)
                        currBalance += adjust.getDeliveryMoney();
                    else if (adjust.getDeliveryType() == DeliveryRecordEntity.DeliveryType.ReceiveCredit)
                        currBalance += adjust.getRecevieCredit();
                    if (adjust.getCashPayment() > 0)
                        currBalance += adjust.getCashPayment();
                    adjust.setBalance(currBalance);

                    adjustList.add(adjust);
                }
            }

            Collections.sort(adjustList, new PaymentDateListComparator());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return adjustList;
    }

    private class PaymentDateListComparator implements Comparator<DelivererAdjustVO> {
        @Override
        public int compare(DelivererAdjustVO lVal, DelivererAdjustVO rVal) {
            Date lDate = lVal.getPaymentDate();
            Date rDate = rVal.getPaymentDate();
            // The arguments are swapped so that the newest payment date sorts first; a null date
            // counts as 0 and so sorts last.
            return Long.compare(rDate == null ? 0 : rDate.getTime(), lDate == null ? 0 : lDate.getTime());
        }
    }
}
