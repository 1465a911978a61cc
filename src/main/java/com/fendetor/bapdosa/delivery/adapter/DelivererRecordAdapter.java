package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.DelivererAdjustVO;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * A deliverer's settlement rows for one day, newest first: time, kind, customer, amount, how a
 * delivery was paid, and the money the deliverer holds after the row. Amounts are in thousands of
 * won, as Utils.priceToString writes them.
 */
public class DelivererRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<DelivererAdjustVO> records;

    public DelivererRecordAdapter(Context context, List<DelivererAdjustVO> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public DelivererAdjustVO getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.deliverer_record_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.date);
            holder.type = (TextView) convertView.findViewById(R.id.status);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.price);
            holder.payment = (TextView) convertView.findViewById(R.id.etc);
            holder.balance = (TextView) convertView.findViewById(R.id.balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelivererAdjustVO record = getItem(position);
        // Times are shown as HH:mm, e.g. 14:05. A row without a payment date shows a blank time.
        holder.time.setText(record.getPaymentDate() == null ? "" :
                new SimpleDateFormat("HH:mm", Locale.KOREA).format(record.getPaymentDate()));
        // A null type leaves the kind blank and falls to the delivery branch below, which shows
        // the sales money and the payment.
        holder.type.setText(record.getDeliveryType() == null ? "" : record.getDeliveryType().getSpan());
        holder.name.setText(record.getCustomerName());

        // A delivery shows what the order sold for and how it was paid; start money and returns
        // show the money handed over, a credit collection the credit received.
        int money;
        String payment = "";
        // Enum constants are compared with ==, so a null type matches none of these cases.
        if (record.getDeliveryType() == DeliveryRecordEntity.DeliveryType.StartMoney
                || record.getDeliveryType() == DeliveryRecordEntity.DeliveryType.Return) {
            money = record.getDeliveryMoney();
        } else if (record.getDeliveryType() == DeliveryRecordEntity.DeliveryType.ReceiveCredit) {
            money = record.getRecevieCredit();
        } else {
            money = record.getSalesMoney();
            payment = paymentText(record);
        }
        holder.money.setText(Utils.priceToString(money));
        holder.payment.setText(payment);
        // The balance is shown for every kind of row.
        holder.balance.setText(Utils.priceToString(record.getBalance()));
        return convertView;
    }

    /**
     * Names each way the delivery was paid, e.g. "현금 카드" for a mixed payment.
     */
    private String paymentText(DelivererAdjustVO record) {
        StringBuilder builder = new StringBuilder();
        // Each way with a positive amount adds its word. For example, cash 5000 plus credit 3000
        // gives "현금 외상".
        if (record.getCashPayment() > 0) builder.append("현금 ");
        if (record.getCardPayment() > 0) builder.append("카드 ");
        if (record.getIntoCredit() > 0) builder.append("외상 ");
        if (record.getIntoLossMoney() > 0) builder.append("손실 ");
        // trim drops the trailing space. A delivery with none of the four amounts above 0 shows a
        // blank payment.
        return builder.toString().trim();
    }

    private static class ViewHolder {
        TextView time, type, name, money, payment, balance;
    }
}
