/*
 * Shows orders waiting for or out on delivery and lets the user change their state from each row:
 * started, paid in cash, paid by card, mixed payment and picked up. The rows share adapter-level
 * click listeners. Each control stores its row position as a tag when bound, and a listener finds
 * the row's ViewHolder through the box's grandparent view. Payment clicks update the order, reload
 * its customer, record the sale or its cancel through the injected services, then call updateMoney
 * so the host can refresh its totals. Mixed or adjusted payments are passed to separate activities
 * by order id.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderCalcA;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderEditA;
import com.fendetor.bapdosa.calc.activity.DeliveryOrderViewA;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ToDeliveryListAdapter extends BaseAdapter {

    final Context context;
    /**
     * May be null; updateMoney checks for that before calling it.
     */
    final ToDeliveryListAdapterListener changeListener;

    @Inject
    SaveService saveService;

    @Inject
    CustomerService customerService;

    @Inject
    CustomerTradeService customerTradeService;

    @Inject
    CancelService cancelService;

    @Inject
    CommonCode commonCode;

    /**
     * Held by reference; every listener looks an order up by the position in the tag, so the list
     * has to stay in step with what is drawn.
     */
    private List<DelivOrderEntity> toDelivList;
    /**
     * Fixed at construction; it only sets the pickup box's visibility when a row is first
     * inflated, and since it never changes, reused rows stay correct.
     */
    private final boolean isShowPickup;

    public ToDeliveryListAdapter(Context context, List<DelivOrderEntity> toDelivList, ToDeliveryListAdapterListener changeListener, boolean isShowPickup) {
        this.context = context;
        this.toDelivList = toDelivList;
        this.changeListener = changeListener;
        this.isShowPickup = isShowPickup;

        PosApplication.getApplicationComponent().inject(this);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return toDelivList == null ? 0 : toDelivList.size();
    }

    @Override
    public DelivOrderEntity getItem(int position) {
        return toDelivList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DelivOrderEntity delivery = toDelivList.get(position);

        ViewHolder h;

        if (convertView == null) {
            h = new ViewHolder();

            // Listeners are attached once per inflated row; they are shared, so they tell rows
            // apart only through the tags set below.
            convertView = View.inflate(context, R.layout.list_item_deliv_tab3_todeliver, null);

            h.delivName = (TextView) convertView.findViewById(R.id.lv_deliver);
            h.delivAmount = (TextView) convertView.findViewById(R.id.lv_amount);

            h.checkStart = (AppCompatCheckBox) convertView.findViewById(R.id.lv_start);
            h.checkStart.setOnClickListener(mOnClickStart);

            h.checkCash= (AppCompatCheckBox) convertView.findViewById(R.id.lv_cash);
            h.checkCash.setOnClickListener(mOnClickCash);

            h.checkCard = (AppCompatCheckBox) convertView.findViewById(R.id.lv_card);
            h.checkCard.setOnClickListener(mOnClickCard);

            h.delivMix = (AppCompatCheckBox) convertView.findViewById(R.id.lv_mix);
            h.delivMix.setOnClickListener(mOnClickMix);
            h.btnMixView = (Button) convertView.findViewById(R.id.view);
            h.btnMixView.setOnClickListener(mOnClickBtnMix);

            h.delivPickup = (AppCompatCheckBox) convertView.findViewById(R.id.lv_pickup);
            h.delivPickup.setVisibility(isShowPickup ? View.VISIBLE : View.GONE);
            h.delivPickup.setOnClickListener(mOnClickPickup);

            h.delivDeliveryman = (TextView) convertView.findViewById(R.id.lv_deliveryman);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        // Falls back to the address when the customer name is null or empty, both of which
        // TextUtils.isEmpty covers.
        String name = TextUtils.isEmpty(delivery.getCustomerName())
                ? delivery.getAddress() : delivery.getCustomerName();

        h.delivName.setText(name);
        h.delivAmount.setText(Utils.priceToString(delivery.getSalesMoney()));

        // Every clickable control gets its row position as a tag on each bind, because a reused
        // row may now show a different order.
        h.checkStart.setTag(position);
        h.checkStart.setChecked(delivery.isDeliveryStarted());

        // When this is true, cash and card show unchecked even if their amounts are set, and
        // showMixButton disables them; e.g. card 5000 with cash 3000 shows only the view button.
        boolean showView = isShowViewButtonForItem(delivery);

        h.checkCash.setTag(position);
        h.checkCash.setChecked(delivery.getCashPayment() > 0 && !showView);

        h.checkCard.setTag(position);
        h.checkCard.setChecked(delivery.getCardPayment() > 0 && !showView);

        h.delivMix.setTag(position);
        h.delivMix.setChecked(showView);

        showMixButton(h, showView);

        h.btnMixView.setTag(position);

        // Checked when the bit value 4 is set: a status of 4 or 5 checks it, 1 does not.
        boolean checked = (delivery.getPickupStatus() & 4) == 4;
        h.delivPickup.setTag(position);
        h.delivPickup.setChecked(checked);
        onChangePickupColor(h, checked);

        //배달자
        int delivLength = delivery.getDelivererName().length();
        // Shows at most the last two characters: a four-character name shows its last two, and a
        // name of two or fewer is shown whole.
        h.delivDeliveryman.setText( delivLength > 2 ? delivery.getDelivererName().substring(delivLength - 2, delivLength) : delivery.getDelivererName());

        return convertView;
    }

    /**
     * 출발
     */
    View.OnClickListener mOnClickStart = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The box has already toggled when onClick runs, so isChecked holds the new state.
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            boolean isChecked = checkBox.isChecked();
            int position = (int) checkBox.getTag();
            DelivOrderEntity delivery = toDelivList.get(position);

            // Unchecking start undoes the delivery: the payment is reset, any recorded sale is
            // cancelled, and every other box in the row is cleared to match.
            if(isChecked == false){

                // Read before resetPayment so the earlier paid state is kept no matter what the
                // reset changes.
                boolean wasPaid = delivery.getIsPaid();

                //결제정보 초기화
                delivery.resetPayment();

                if(wasPaid) {
                    //판매장부 캔슬
                    CustomerEntity customer = customerService.selectById(delivery.getCustomerEntity().getId());
                    customer.decreaseSales(delivery.getSalesMoney());

                    delivery.setPaymentStatus(0);
                    delivery.setIsPaid(false);
                    delivery.setPaymentDate(null);
                    cancelService.delivCalc(delivery, customer);
                }

                // The box sits two levels below the row view whose tag is the ViewHolder; changing
                // that nesting in the layout breaks this lookup and the same lookup in the other
                // listeners.
                ViewHolder h = (ViewHolder) ((View) checkBox.getParent().getParent()).getTag();
                h.checkCash.setChecked(false);
                h.checkCard.setChecked(false);
                h.delivMix.setChecked(false);
                h.delivPickup.setChecked(false);
                onChangePickupColor(h, false);
            }

            // Checked sends status 2 and unchecked sends 1, whether or not the cancel branch above
            // ran.
            saveService.changeDeliveryStatus(delivery, isChecked ? 2 : 1);
            updateMoney();
        }
    };

    /**
     * 현금
     */
    View.OnClickListener mOnClickCash = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            boolean isChecked = checkBox.isChecked();
            int position = (int) checkBox.getTag();
            ViewHolder h = (ViewHolder) ((View) checkBox.getParent().getParent()).getTag();
            DelivOrderEntity deliveryOrder = toDelivList.get(position);

            if(deliveryOrder == null)
                return;

            // The whole order price becomes the single payment: a price of 12000 sets both the
            // cash amount and the sales money to 12000.
            int totalPay = deliveryOrder.getPrice();

            //초기화
            deliveryOrder.resetPayment();

            // Read again: each row's order holds its own copy of the customer, so a copy loaded
            // with the list would overwrite the totals another row's payment saved.
            CustomerEntity customer = customerService.selectById(deliveryOrder.getCustomerEntity().getId());

            // Checking cash marks the order started, pays it in full by cash, ticks start and
            // clears card and mix so only one payment box stays checked, then adds the amount to
            // the customer's sales and saves.
            if(isChecked) {
                saveService.changeDeliveryStatus(deliveryOrder, 2);
                deliveryOrder.setCashPayment(totalPay);

                deliveryOrder.setSalesMoney(totalPay);
                deliveryOrder.setPaymentStatus(1);
                deliveryOrder.setIsPaid(true);
                deliveryOrder.setPaymentDate(new Date());

                h.checkStart.setChecked(true);
                h.checkCard.setChecked(false);
                h.delivMix.setChecked(false);
                customer.increaseSales(deliveryOrder.getSalesMoney());
                saveService.delivCalc(deliveryOrder, customer);
            }else{
                //판매장부 캔슬
                customer.decreaseSales(deliveryOrder.getSalesMoney());

                // Unchecking cancels the sale: the customer's sales drop by the order's sales
                // money, and the cash amount and paid fields are cleared before the cancel service
                // stores them.
                deliveryOrder.setPaymentStatus(0);
                deliveryOrder.setCashPayment(0);
                deliveryOrder.setIsPaid(false);
                deliveryOrder.setPaymentDate(null);
                cancelService.delivCalc(deliveryOrder, customer);
            }
            updateMoney();
        }
    };

    /**
     * 카드
     */
    View.OnClickListener mOnClickCard = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AppCompatCheckBox checkBox =(AppCompatCheckBox)view;
            // Same grandparent lookup as the other listeners; its tag is the row's ViewHolder.
            View root = (View)checkBox.getParent().getParent();
            boolean isChecked = checkBox.isChecked();
            int position = (int) checkBox.getTag();

            DelivOrderEntity deliveryOrder = toDelivList.get(position);

            ViewHolder h = (ViewHolder) root.getTag();

            int totalPay = deliveryOrder.getPrice();

            //초기화
            deliveryOrder.resetPayment();

            CustomerEntity customer = customerService.selectById(deliveryOrder.getCustomerEntity().getId());

            // Mirrors the cash listener, using the card amount and payment status 2 in place of
            // cash and 1.
            if(isChecked) {
                saveService.changeDeliveryStatus(deliveryOrder, 2);
                deliveryOrder.setCardPayment(totalPay);

                deliveryOrder.setSalesMoney(totalPay);
                deliveryOrder.setPaymentStatus(2);
                deliveryOrder.setIsPaid(true);
                deliveryOrder.setPaymentDate(new Date());

                h.checkStart.setChecked(true);
                h.checkCash.setChecked(false);
                h.delivMix.setChecked(false);
                customer.increaseSales(deliveryOrder.getSalesMoney());
                saveService.delivCalc(deliveryOrder, customer);
            }else{
                customer.decreaseSales(deliveryOrder.getSalesMoney());
                deliveryOrder.setPaymentStatus(0);
                deliveryOrder.setCardPayment(0);
                deliveryOrder.setIsPaid(false);
                deliveryOrder.setPaymentDate(null);
                cancelService.delivCalc(deliveryOrder, customer);
            }
            updateMoney();
        }
    };

    /**
     * 혼합
     */
    View.OnClickListener mOnClickMix = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            boolean isChecked = checkBox.isChecked();
            // Only checking does anything; unchecking the mix box leaves the order as it is.
            int position = (int) view.getTag();

            //현금, 카드, 중 하나가 선택되어 있으며 수정창으로
            final DelivOrderEntity delivery = toDelivList.get(position);
             if(isChecked) {
                // A paid order goes to delivEdit, which chooses the edit or the view screen; an
                // unpaid one opens the mixed-payment calculator.
                if (delivery.getIsPaid() == true) { //정산 되었을때

                    delivEdit(context, delivery);
                } else {
                    delivMixedCalc(context, delivery);
                }
            }
        }
    };

    /**
     * 혼합결제 수정버튼 [보기]
     */
    View.OnClickListener mOnClickBtnMix = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button is visible only when isShowViewButtonForItem was true at bind time, so
            // this handles already adjusted payments.
            int position = (int) view.getTag();
            final DelivOrderEntity delivery = toDelivList.get(position);
            delivEdit(context, delivery);
        }
    };

    /**
     * 픽업
     */
    View.OnClickListener mOnClickPickup = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            boolean isChecked = checkBox.isChecked();
            ViewHolder h = (ViewHolder) ((View) checkBox.getParent().getParent()).getTag();
            int position = (int) view.getTag();
            DelivOrderEntity delivery = toDelivList.get(position);

            if(isChecked) {
                // The status is set outright to 4 or 1, replacing any other bits; the bind-time
                // test for bit 4 reads it back.
                delivery.setPickupStatus(4);
            }else{
                delivery.setPickupStatus(1);
            }

            saveService.changeDeliveryPickupStatus(delivery);
            // Only the text colour changes here; updateMoney is not called, as pickup does not
            // change money.
            onChangePickupColor(h, isChecked);
        }
    };

    void onChangePickupColor(ViewHolder h, boolean checked){
        int color;
        if(checked)
            color = R.color.gray5;
        else
            color = R.color.text_def_color;

        togglePicked(h, ContextCompat.getColor(context, color));
    }

    /**
     * 정산관련 변경이 일어난경우 리스트갱신
     */
    void updateMoney(){
        if(changeListener != null)
            changeListener.onChangeDeliveryMoney();
    }

    //혼합 결제가 있는지 체크한다
    private boolean isShowViewButtonForItem(DelivOrderEntity delivery) {

        // True when a single cash or card box cannot stand for the payment: a discount on a paid
        // order, an exceptional type other than None, credit given back, an e-payment, both card
        // and cash amounts, or a used deposit. A paid order with a discount of 1000 gives true,
        // while an unpaid one paid only by cash gives false.
        return (delivery.getIsPaid() && delivery.getDiscount() > 0)
                || delivery.getExceptionalType() != AbstractOrder.ExceptionalType.None
                || delivery.getGiveBackCredit() > 0
                || delivery.getePayment() > 0
                || (delivery.getCardPayment() > 0 && delivery.getCashPayment() > 0)
                || delivery.getUsedDeposit() > 0;
    }

    //혼합결제 수정
    private void delivEdit(Context context, DelivOrderEntity deliveryOrderEntity){

        String customerId = deliveryOrderEntity.getCustomerEntity().getId();

        // Editing is offered only when this order is the customer's latest delivery trade. If
        // selectTopForDelivery returns a trade whose delivery order has this order's id, the edit
        // activity opens; in every other case, including no trade at all, the view activity opens.
        CustomerTradeEntity lastTopTableOrder = customerTradeService.selectTopForDelivery(customerId);

        if(lastTopTableOrder != null) {
            DelivOrderEntity lastDelivOrder = lastTopTableOrder.getDelivOrder();
            if(lastDelivOrder != null && lastDelivOrder.getId().equals(deliveryOrderEntity.getId())) {

                //현재 결제를 수정할 수 있는 상태에서만 팝업 노출
                Intent intent = new Intent(context, DeliveryOrderEditA.class);
                intent.putExtra("deliveryOrder_id", deliveryOrderEntity.getId());
                context.startActivity(intent);

                // Returning here keeps the view activity below from opening as well.
                return;
            }
        }

        Intent intent = new Intent(context, DeliveryOrderViewA.class);
        intent.putExtra("deliveryOrder_id", deliveryOrderEntity.getId());
        context.startActivity(intent);
    }

    //혼합결제
    private void delivMixedCalc(Context context, DelivOrderEntity entity){

        // All three activities get only the order id, under the key deliveryOrder_id.
        Intent intent = new Intent(context, DeliveryOrderCalcA.class);
        intent.putExtra("deliveryOrder_id", entity.getId());
        context.startActivity(intent);
    }

    private void showMixButton(ViewHolder viewHolder, boolean isShow) {
        // The mix box and the view button swap places; while the view button shows, cash and card
        // are disabled, so their single-payment listeners cannot replace a mixed payment.
        viewHolder.delivMix.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewHolder.btnMixView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewHolder.checkCard.setEnabled(!isShow);
        viewHolder.checkCash.setEnabled(!isShow);
    }

    private void togglePicked(ViewHolder holder, @ColorInt int color) {
        holder.delivName.setTextColor(color);
        holder.delivAmount.setTextColor(color);
    }

    /**
     * Stored as the row view's tag; listeners reach it through a box's grandparent.
     */
    class ViewHolder {
        TextView delivName;
        TextView delivAmount;

        //체크박스뷰
        AppCompatCheckBox checkStart;   //출발
        AppCompatCheckBox checkCash;
        AppCompatCheckBox checkCard;
        AppCompatCheckBox delivMix;
        Button btnMixView;

        AppCompatCheckBox delivPickup;

        TextView delivDeliveryman;
    }

    public interface ToDeliveryListAdapterListener {
        /**
         * Called after every start, cash or card click; mix, view and pickup clicks do not call
         * it.
         */
        void onChangeDeliveryMoney();
    }
}
