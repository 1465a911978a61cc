/*
 * Shows one deliverer's delivery records for a single sales day, with back, previous-day and
 * next-day buttons. setMember and onViewCreated both call onSetAdapter, which waits until both the
 * list view and the member exist, so the list fills on whichever call comes last. The arrows move
 * calendar by one day and rebuild the list. Tapping a row opens MoneyConfirmFD for that record's
 * order.
 */
package com.fendetor.bapdosa.delivery.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.adapter.OrderMemberDeliveryAdapter;
import com.fendetor.bapdosa.delivery.dialog.MoneyConfirmFD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class OrderDelivererDetailF extends BaseF implements View.OnClickListener {

    private DelivererEntity member;
    /**
     * Set to the current time in onViewCreated before listView, so it exists whenever onSetAdapter
     * gets past its guard.
     */
    private Calendar calendar;
    @Inject
    DeliveryRecordService deliveryRecordService;
    private ListView listView;
    private List<DeliveryRecordEntity> arrayList;

    public void setMember(DelivererEntity member) {
        this.member = member;
        onSetAdapter();
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliveryman_detail, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_right).setOnClickListener(this);

        // member must be set before the view is created, or this throws.
        textView(member.getName(), R.id.deliveryman);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                MoneyConfirmFD moneyConfirmFD = new MoneyConfirmFD();
                // arrayList is the list the current adapter shows, so the tapped position indexes
                // the matching record.
                moneyConfirmFD.setDeliv(arrayList.get(position).getDelivOrder());
                moneyConfirmFD.show(ft, "dialog");
            }
        });

        onSetAdapter();
    }

    private void onSetAdapter() {
        // Covers a setMember call made before the view exists; onViewCreated fills the list later.
        if (listView == null || member == null)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String str = sdf.format(calendar.getTime());
        // The pattern is year-dash-month-dash-day, so substring(5) drops the four-digit year and
        // its dash, leaving month-day, followed by the weekday from Utils.
        textView((str.substring(5, str.length())) + " " +
                Utils.getDayOfWeek(calendar.getTime()), R.id.date);

        // getSalesDate receives a copy, so any change it makes to its argument cannot move the
        // browsed day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());
        String salesDate = Utils.getSalesDate(cal);
        arrayList = deliveryRecordService.selectListByDelivererOnDate(member.getId(), salesDate);

        OrderMemberDeliveryAdapter adapter = new OrderMemberDeliveryAdapter(getContext(), arrayList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            popFragment();
        } else if (id == R.id.btn_left) {
            // Calendar.add rolls over months and years, so stepping back from the first of a month
            // lands on the previous month's last day.
            calendar.add(Calendar.DATE, -1);
            onSetAdapter();
        } else if (id == R.id.btn_right) {
            calendar.add(Calendar.DATE, 1);
            onSetAdapter();
        }
    }

    @Override
    protected void bindView(View view) {
    }

}
