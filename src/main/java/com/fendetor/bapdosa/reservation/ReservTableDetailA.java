package com.fendetor.bapdosa.reservation;

import android.content.Intent;

import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.reservation.adapter.detail.LuxuryTableListAdapter;
import com.fendetor.bapdosa.reservation.adapter.detail.NormalTableListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 테이블 예약 상세. Every reservation of one day that holds the table given by ReservManageA
 * (extra key_reserv_table_index, the table number), with done and delete on each row. The row
 * layout follows the reservation mode of setting CC00003100.
 */
public class ReservTableDetailA extends AbstractReservDetailA {

    /**
     * Stays NORMAL until onUpdateSetting reads the setting.
     */
    private ReservMode reservMode = ReservMode.RESERV_MODE_NORMAL;
    private int tableNo;

    @Override
    protected void injectActivity(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreateDetail(Intent intent) {
        // A missing extra gives 0, which is shown as table 1.
        tableNo = intent.getIntExtra("key_reserv_table_index", 0);

        // Table numbers are kept 0-based and shown 1-based.
        textTitle.setText(String.format(Locale.getDefault(), "%d번 테이블 예약 현황", tableNo + 1));
    }

    /**
     * Picks the row layout for the reservation mode and loads the list again.
     */
    @Override
    public void onUpdateSetting() {
        // An unknown or missing mode value falls back to RESERV_MODE_NORMAL.
        reservMode = ReservMode.fromString(settingService.selectByKey("CC00003100").getValue());

        // The adapter is replaced before the reload, so the rows are drawn in the layout of the
        // current mode.
        if (reservMode == ReservMode.RESERV_MODE_NORMAL) {
            setListAdapter(new NormalTableListAdapter(this, this));
        } else {
            setListAdapter(new LuxuryTableListAdapter(this, this));
        }

        loadReservList();
    }

    /**
     * The day's reservations, kept only where one of the reserved tables has this table number.
     */
    @Override
    protected List<Reserv2Entity> selectReservList(Date start, Date end) {
        // Never null; empty when the day has no matching reservation.
        List<Reserv2Entity> reservList = new ArrayList<>();
        List<Reserv2Entity> dayList = reserv2Service.selectAllByDone(start, end);
        if (dayList != null) {
            for (Reserv2Entity reserv : dayList) {
                Collection<ReservTableEntity> tables = reserv.getTableEntities();
                // Reservations without tables can never hold this table.
                if (tables == null) {
                    continue;
                }
                for (ReservTableEntity table : tables) {
                    if (table.getTableEntity().getTableNo() == tableNo) {
                        reservList.add(reserv);
                        // break adds a reservation only once, even if it lists this table more
                        // than once.
                        break;
                    }
                }
            }
        }
        return reservList;
    }
}
