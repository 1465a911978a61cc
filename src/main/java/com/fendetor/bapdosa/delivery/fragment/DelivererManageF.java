/*
 * Hosts the deliverer screen: a shared sales-date calendar, a date header with previous and next
 * buttons, a deliverer count, and a child container that switches between the adjustment fragment
 * and the registration fragment. The calendar object is handed to the DelivererAdjustF this
 * fragment creates, and day shifts change that same object before queryOnDate reloads. Both child
 * fragments report counts back through onDataTransfer with code 11. A posModel reload event also
 * updates the count from the full deliverer list. The subscription made in onViewCreated is
 * released in onDestroy.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DelivererManageF extends DelivererF implements View.OnClickListener, OnDataTransferListener {
    Button btnAdjust;
    Button btnRegDeliverer;
    Subscription delivererSubscription;
    private Calendar calendar;
    private DelivererAdjustF delivererAdjustF;

    public DelivererManageF() {
        // Starts from the current time adjusted by fixStartSalesDateCalendar. This one object is
        // the date for the whole screen.
        calendar = Utils.fixStartSalesDateCalendar(Calendar.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_delivery_deliverer_manage, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        root.findViewById(R.id.btn_left).setOnClickListener(this);
        root.findViewById(R.id.btn_right).setOnClickListener(this);

        // A new adjustment fragment is made each time the view is created. It gets this fragment
        // as its listener and the same calendar instance.
        delivererAdjustF = new DelivererAdjustF();
        delivererAdjustF.setOnDataTransferListener(this);
        delivererAdjustF.setCalendar(this.calendar);

        // Each reload event replaces the count with the size of getDelivererList. Errors and
        // completion are ignored.
        delivererSubscription = posModel.getEventReloadDeliver().subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                onShowQuantityOfDeliveryman(posModel.getDelivererList().size());
            }
        });

        // 배달자 목록 로드
        posModel.reloadDeliverer();

        // 배달원 정산 화면 보여줌
        onClickAdjust();
    }

    @Override
    protected void bindView(View root) {
        btnAdjust = (Button) root.findViewById(R.id.btn_adjust);
        btnRegDeliverer = (Button) root.findViewById(R.id.btn_reg_deliverer);
        btnAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAdjust();
            }
        });
        btnRegDeliverer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRegDeliverer();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // 날짜 표기
        onShowDate(calendar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: {
                if (delivererAdjustF != null) {
                    // Moves back one day. Calendar.add carries over into the month and year, so
                    // going back from day 1 lands on the last day of the previous month. Nothing
                    // happens until the adjustment fragment exists.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    onShowDate(calendar);
                    delivererAdjustF.queryOnDate(calendar);
                }
                break;
            }
            case R.id.btn_right: {
                if (delivererAdjustF != null) {
                    // Same as the left button, but one day forward.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    onShowDate(calendar);
                    delivererAdjustF.queryOnDate(calendar);
                }
                break;
            }
        }
    }

    void onClickRegDeliverer() {
        DelivererRegistrationF f = new DelivererRegistrationF();
        f.setOnDataTransferListener(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_framelayout, f);
        fragmentTransaction.commit();
        // Makes the replace take effect now, before the button states below are changed.
        getChildFragmentManager().executePendingTransactions();

        // Keeps the two tab buttons opposite: registration is shown pressed and selected, and
        // adjustment is cleared.
        btnAdjust.setSelected(false);
        btnAdjust.setPressed(false);
        btnRegDeliverer.setPressed(true);
        btnRegDeliverer.setSelected(true);
    }

    void onClickAdjust() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Reuses the single adjustment fragment, so its calendar and listener stay set.
        fragmentTransaction.replace(R.id.container_framelayout, delivererAdjustF);
        fragmentTransaction.commit();
        getChildFragmentManager().executePendingTransactions();

        btnAdjust.setSelected(true);
        btnAdjust.setPressed(true);

        btnRegDeliverer.setSelected(false);
        btnRegDeliverer.setPressed(false);
    }

    @Override
    public void onDataTransfer(int code, Object value) {
        switch (code) {
            case 11: {
                // Unboxes the Integer that both children send. Other codes are ignored.
                onShowQuantityOfDeliveryman((int) value);
                break;
            }
        }
    }

    private void onShowDate(Calendar calendar) {
        SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String dateNow = calendarFormat.format(calendar.getTime());
        // The format gives ten characters. substring(5) drops the year and its dash, leaving
        // month-day, followed by a space and the weekday from Utils.
        textView(dateNow.substring(5, dateNow.length()) + " " + Utils.getDayOfWeek(calendar.getTime()), R.id.date);
    }

    private void onShowQuantityOfDeliveryman(int quantity) {
        textView(String.valueOf(quantity), R.id.quantity_amount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only if still subscribed, so reload events stop reaching this fragment.
        if (!delivererSubscription.isUnsubscribed()) {
            delivererSubscription.unsubscribe();
        }
    }
}
