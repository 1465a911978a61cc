/*
 * Lists reservations one row each, showing time as HH:mm, customer name, a comma-joined table
 * list, the serving name and a radio. Tapping the radio, name or time sends the reservation at
 * that row's index to the listener. Unlike the other dialogs here, selecting does not dismiss; the
 * listener receives the dialog instead. setReservList must be called before the view is created,
 * and setListner before any row is tapped.
 */
package com.fendetor.bapdosa.reservation.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

public class ReservListFD extends BaseDialogF implements View.OnClickListener {

    TextView labelTitle;
    LinearLayout container;

    private String title;
    private List<Reserv2Entity> reservLists;

    public void setListner(ReservListSelectFDListener listner) {
        this.listner = listner;
    }

    private ReservListSelectFDListener listner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pos_main_reserv_select, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header text is fixed here, independent of setTitle.
        labelTitle.setText("예약현황조회");

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int i = 0;
        // 24-hour hours and minutes in the default time zone, for example 18:30.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        for (Reserv2Entity reserv : reservLists) {
            String reservTime = dateFormat.format(reserv.getReservTime());
            Collection<ReservTableEntity> reservTableEntities = reserv.getTableEntities();
            String tableList = "";
            if (reservTableEntities != null && reservTableEntities.size() > 0) {
                StringBuilder tables = new StringBuilder();
                for (ReservTableEntity entity : reservTableEntities) {
                    // A table with an empty name is shown as its number plus one, so tableNo 4
                    // appears as "5". Otherwise its name is used.
                    if (entity.getTableEntity().getTableName().equals("")) {
                        tables.append(String.valueOf(entity.getTableEntity().getTableNo() + 1) + ",");
                    }
                    else {
                        tables.append(entity.getTableEntity().getTableName() + ",");
                    }
                }
                String tmpString = tables.toString();
                // Drops the trailing comma, so "5,A," becomes "5,A". This is reached only when at
                // least one table was appended, so the string is never empty here.
                tableList = tmpString.substring(0, tmpString.length() - 1);
            }

            // A reservation with no server shows empty serving text.
            String serving = "";
            ServerEntity servingEntity = reserv.getServer();
            if (servingEntity != null) {
                serving = servingEntity.getName();
            }

            View itemView = inflater.inflate(R.layout.pos_main_reserv_select_item, null, false);

            TextView labelTime = (TextView) itemView.findViewById(R.id.reserv_label_time);
            TextView labelName= (TextView) itemView.findViewById(R.id.reserv_label_name);
            TextView labelTables = (TextView) itemView.findViewById(R.id.reserv_label_tables);
            TextView labelServing = (TextView) itemView.findViewById(R.id.reserv_label_serving);
            RadioButton radio = (RadioButton) itemView.findViewById(R.id.reserv_radio);
            labelTime.setText(reservTime);
            // Counts reservations in the whole list with this customer name, including this one.
            // Once the count passes one, the name is drawn green. For example, two bookings under
            // the same name are both green, while a unique name keeps the layout's colour.
            int nameCount = 0;
            String name = reserv.getCustomerName();
            for (Reserv2Entity findReserv : reservLists) {
                if (name.equals(findReserv.getCustomerName())) {
                    ++nameCount;
                }
                if (nameCount > 1) {
                    labelName.setTextColor(Color.argb(255,67, 134, 26));
                }
                labelName.setText(name);
            }
            labelTables.setText(tableList);
            labelServing.setText(serving);
            // The same row index is tagged on the radio, name and time, so a tap on any of them
            // resolves to reservLists.get(i).
            radio.setTag(i);
            radio.setOnClickListener(this);
            labelName.setTag(i);
            labelName.setOnClickListener(this);
            labelTime.setTag(i);
            labelTime.setOnClickListener(this);

            container.addView(itemView);
            i++;
        }

    }

    @Override
    protected void bindView(View view) {
        labelTitle = (TextView) view.findViewById(R.id.reserv_label_title);
        container = (LinearLayout) view.findViewById(R.id.reserv_container);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReservList(List<Reserv2Entity> list) {
        this.reservLists = list;
    }

    @Override
    public void onClick(View v) {
        final int which;
        if (v.getId() == R.id.reserv_label_title) {
            RadioButton radioButton = (RadioButton) v;
            radioButton.setChecked(true);
            which = (int) radioButton.getTag();
        }
        else {
            which = (int) v.getTag();
        }
        // The tag index selects from reservLists, which must still match the rows built in
        // onViewCreated.
        listner.onSelectReservList(ReservListFD.this, reservLists.get(which));
    }

    public interface ReservListSelectFDListener {
        public void onSelectReservList(ReservListFD dialog, Reserv2Entity reserv);
    }
}
