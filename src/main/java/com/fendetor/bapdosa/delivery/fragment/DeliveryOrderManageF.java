/*
 * Shows, for one deliverer at a time, the delivery orders of a chosen sales date together with
 * summed payment totals. Each resume rebuilds the deliverer grid through loadDeliverer and
 * reselects the deliverer id saved in preferences. Tapping a deliverer saves that id and
 * refreshes; the left and right buttons move the shared calendar a day back or forward before
 * refreshing. refresh queries the orders, hands them to a ToDeliveryListAdapter and lets
 * showAmount total them, and the adapter calls back through onChangeDeliveryMoney to recompute
 * totals from the same list.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.adapter.DelivererAdapter;
import com.fendetor.bapdosa.delivery.adapter.ToDeliveryListAdapter;
import com.jess.ui.TwoWayGridView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 배달 주문 관리 화면
 */

public class DeliveryOrderManageF extends DelivererF implements DelivererAdapter.OnClickDeliverer, View.OnClickListener, ToDeliveryListAdapter.ToDeliveryListAdapterListener
{
    @Inject
    SettingService settingService;

    @Inject
    MyPreferenceManager preferenceManager;

    private List<DelivOrderEntity> toDeliveryList;
    private DelivererAdapter delivererAdapter;
    /**
     * Displayed sales date, normalised once through Utils.fixStartSalesDateCalendar; only the day
     * buttons change it afterwards, so it survives resumes of this fragment instance.
     */
    private Calendar calendar = Utils.fixStartSalesDateCalendar(Calendar.getInstance());
    TextView date;
    TextView etc;
    ListView listView;
    TextView textMixedPay;
    private TextView textPicupDish;
    private TextView textDebtGiveBack;


    @Override
    protected void inject( ApplicationComponent component )
    {
        component.inject(this);
        // posModel is replaced with the model component's instance right after injection, so
        // deliverer lists are read from that model.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate(R.layout.delivery_order_management, container, false);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        // Must run before textMixedPay, date and listView are used, since bindView is what assigns
        // them.
        bindView(view);

        textView(R.string.deliv_tab3_help1, R.id.help);
        textMixedPay.setText(Html.fromHtml("<font color=\"red\">외상</font><br>혼합"));
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_right).setOnClickListener(this);

        delivererGridView = (TwoWayGridView) view.findViewById(R.id.horizontalGrid);
        delivererGridView.setHorizontalScrollBarEnabled(false);
        delivererGridView.setVerticalScrollBarEnabled(false);

        textPicupDish = (TextView) view.findViewById(R.id.text_pickup_dish);
        // The pickup-dish column is shown only when the value stored under this key is non-empty
        // and equals the one matching code; any other value hides it. The visibility chosen here
        // is passed into every ToDeliveryListAdapter that refresh builds.
        SettingEntity pickUPDishFlag = settingService.selectByKey("CC0002700");
        if( TextUtils.isEmpty(pickUPDishFlag.getValue()) == false && pickUPDishFlag.getValue().equals("CC0002701") == true )
        {
            textPicupDish.setVisibility(View.VISIBLE);
        }
        else
        {
            textPicupDish.setVisibility(View.GONE);
        }

        // Assigned only here, so showAmount depends on onViewCreated having run first.
        textDebtGiveBack = (TextView) view.findViewById(R.id.credit_collect);
    }


    @Override
    protected void bindView( View parent )
    {
        listView = (ListView) view.findViewById(R.id.deliv_tab3_listView1);
        date = (TextView) view.findViewById(R.id.date);
        etc = (TextView) view.findViewById(R.id.etc);
        textMixedPay = (TextView) view.findViewById(R.id.textMixedPay);
    }

    /**
     * 배달원 그리드 데이타 로딩
     */
    void loadDeliverer()
    {
        // A new adapter is built on every call, so each resume starts from a fresh grid and then
        // restores the saved deliverer id.
        List<DelivererEntity> list = posModel.getDelivererListWithAll();
        delivererAdapter = new DelivererAdapter(list);
        delivererAdapter.setOnClickDelivererListener(this);
        delivererGridView.setAdapter(delivererAdapter);
        onUpdateDeliverer(preferenceManager.getLastDelivererId());
    }

    /**
     * 마지막 접속자의 화면을 띄운다.
     *
     * @param delivId 배달원 아이디
     */
    void onUpdateDeliverer( String delivId )
    {
        // If getSelectedDeliverer yields null, refresh returns early and the list and totals keep
        // their previous contents.
        delivererAdapter.setSelectedDelivererId(delivId);
        refresh(delivererAdapter.getSelectedDeliverer());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadDeliverer();
    }

    @Override
    public void onClickDeliverer( DelivererEntity deliverer )
    {
        // The id is saved before refreshing so the next onResume reselects this deliverer.
        preferenceManager.setLastDelivererId(deliverer.getId());
        refresh(deliverer);
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.btn_left:
                // Calendar.add rolls the month and year as needed, so stepping back from the first
                // day of a month lands on the last day of the previous month; the grid's current
                // selection is reused.
                calendar.add(Calendar.DATE, -1);
                refresh(delivererAdapter.getSelectedDeliverer());
                break;

            case R.id.btn_right:
                calendar.add(Calendar.DATE, 1);
                refresh(delivererAdapter.getSelectedDeliverer());
                break;
        }
    }

    private void onChangeMoneyStatus()
    {
        showAmount(toDeliveryList);
    }

    private void refresh( DelivererEntity deliverer )
    {
        if( deliverer == null )
        {
            return;
        }

        // Calendar months start at 0, hence the +1: month index 2 and day 5 print as 03-05
        // followed by the weekday from Utils.
        date.setText(String.format(Locale.KOREA, "%02d-%02d %s", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), Utils.getDayOfWeek(calendar.getTime())));

        // A copy is handed to Utils.getSalesDate so whatever that call does to its argument leaves
        // the shared calendar unchanged.
        Calendar temp = Calendar.getInstance();
        temp.setTime(calendar.getTime());
        String targetDate = Utils.getSalesDate(temp);

        // Kept in a field so onChangeDeliveryMoney can recompute totals later without a new query.
        toDeliveryList = deliveryOrderService.selectByDelivererOnDate(deliverer, targetDate, 0);

        //배달 리스트 데이터 넣음
        listView.setAdapter(new ToDeliveryListAdapter(getContext(), toDeliveryList, this, textPicupDish.getVisibility() == View.VISIBLE));

        //배달 금액 리스트 세팅
        showAmount(toDeliveryList);
    }

    /**
     * Sums per-order amounts over the list; a null list leaves every total and the count at 0.
     * Sales is total price minus total loss, e.g. prices 12000 and 8000 with a loss of 3000 give
     * 17000.
     */
    private void showAmount( List<DelivOrderEntity> list )
    {
        // 배달금액 갱신
        int delivQty = 0;
        int tot = 0;
        int cash = 0;
        int card = 0;
        int credit = 0;
        int loss = 0;
        int debtGiveBack = 0;
        if( list != null )
        {
            for( DelivOrderEntity vo : list )
            {
                cash += vo.getCashPayment();
                if( vo.getIsPickupMoney() )
                {
                    vo.getCardPayment();
                    vo.getCashPayment();
                }
                card += vo.getCardPayment();

                if( (vo.getDeliveryStatus() & 4) == 4 )
                {

                }
                delivQty++;
                credit += vo.getIntoCredit();
                loss += vo.getIntoLoss();
                tot += vo.getPrice();

                debtGiveBack += vo.getGiveBackCredit();
            }
        }
        int sales = tot - loss;
        textView(Utils.priceToString(card), R.id.card);
        textView(Utils.priceToString(credit), R.id.credit);
        textView(Utils.priceToString(loss), R.id.loss);
        // Debt give-back goes to the view found in onViewCreated, while the other totals are set
        // through textView by resource id.
        textDebtGiveBack.setText(Utils.priceToString(debtGiveBack));

        textView(Utils.priceToString(cash), R.id.cash);
        textView(Utils.priceToString(sales), R.id.sales);
        textView(String.valueOf(delivQty), R.id.quantity_amount);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onChangeDeliveryMoney()
    {
        // Called by ToDeliveryListAdapter when an order's money changes; totals are rebuilt from
        // toDeliveryList as last queried.
        onChangeMoneyStatus();
    }
}
