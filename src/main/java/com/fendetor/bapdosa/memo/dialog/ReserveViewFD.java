/*
 * Shows a read-only dialog for the first reservation in a list given through setReserveList before
 * the dialog is shown. A null or empty list dismisses the dialog at once. The ok and exit buttons
 * both close it through onClick.
 */
package com.fendetor.bapdosa.memo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReserveViewFD extends BaseDialogF implements View.OnClickListener {

    /**
     * Starts as an empty list, but the setter can replace it with null. onCreateView handles that
     * case.
     */
    private List<ReserveEntity> reserveList = new ArrayList<>();

    public void setReserveList(List<ReserveEntity> list) { reserveList = list; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memoview_reserv_fd, container, false);
        setupBackground();

        // The dialog is dismissed for a missing list, but the inflated view is still returned,
        // because onCreateView must return one.
        if(reserveList==null || reserveList.size()==0) {
            doDismiss();
        } else {
            reservView(view,reserveList);
        }
        return view;
    }

    @Override
    protected void bindView(View view) {
    }

    /**
     * Shared by the ok and exit buttons. It ignores the view id and always dismisses.
     */
    @Override
    public void onClick(View v) {
        doDismiss();
    }

    private void reservView(View view, List<ReserveEntity> list) {
        // Any further entries in the list are ignored.
        ReserveEntity reserve = list.get(0); // 1개만 조회됨
        TextView txt_tableNo = (TextView)view.findViewById(R.id.table_number);
        TextView txt_title   = (TextView)view.findViewById(R.id.title);
        TextView txt_name    = (TextView)view.findViewById(R.id.name);
        TextView txt_tel     = (TextView)view.findViewById(R.id.tel);
        TextView txt_date    = (TextView)view.findViewById(R.id.date);
        TextView txt_people  = (TextView)view.findViewById(R.id.people);
        TextView txt_memo    = (TextView)view.findViewById(R.id.memo);
        TextView txt_delay   = (TextView)view.findViewById(R.id.delay);

        txt_title.setText("예약 조회");
        // The stored table number is shown one higher, so a stored 4 appears as 5.
        txt_tableNo.setText(String.valueOf(reserve.getTableNo() + 1));
        txt_name.setText(reserve.getName());
        txt_tel.setText(String.valueOf(reserve.getPhoneNumber()));

        Date reservTime = reserve.getReservTime();
        // The text is joined as "MM/dd " plus the weekday from Utils.getDayOfWeek plus "HH:mm".
        // For example, 5 March at 18:30 gives "03/05 ", then the weekday text, then "18:30". The
        // formatters use the default locale and time zone.
        SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd ");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
        String vDate = formatDate.format(reservTime) + Utils.getDayOfWeek(reservTime) + formatTime.format(reservTime);
        txt_date.setText(vDate);
        // The count is followed by the "명" suffix, so 4 becomes "4명".
        txt_people.setText(String.valueOf(reserve.getNumber()) + "명");
        txt_memo.setText(reserve.getMemo());
        txt_delay.setText(String.valueOf(reserve.getSmsSendTime()));

        // 버튼처리
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
