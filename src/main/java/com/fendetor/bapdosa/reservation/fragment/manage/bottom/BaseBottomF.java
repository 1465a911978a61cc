/*
 * Base for the swappable bottom grid fragments of reservation management. It inflates a default
 * grid layout and binds gridView. Host events arrive through public on* methods that forward to
 * abstract hooks, but only while the fragment is added, so events arriving while detached are
 * dropped. Subclasses read data from and report taps to the BottomGridListner that the host sets.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.bottom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.widget.GridViewDoubleTap;

import java.util.Calendar;
import java.util.List;

/**
 * 좌석용 Grid Fragment 교체 구조를 구현
 */
public abstract class BaseBottomF extends BaseF {

    /**
     * Bound from the grid id in bindView; subclasses that inflate their own layout and call
     * super.bindView need that same id in it.
     */
    protected GridViewDoubleTap gridView;
    /**
     * Must be set before the view is created, because subclasses read host data from it in
     * onViewCreated; it may be null, and several callers check for that.
     */
    BottomGridListner listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reserv_manage_normal_bottom_grid, container, false);
    }

    @Override
    protected void bindView(View view) {
        gridView = (GridViewDoubleTap) view.findViewById(R.id.reserv_manage_normal_grid_bottom);
    }

    public void setListener(BottomGridListner listener) {
        this.listener = listener;
    }

    /**
     * The isAdded guard keeps hooks from running on views of a fragment that is not attached.
     */
    public void onChangeReservList(List<Reserv2Entity> reservList) {
        if (isAdded()) {
            changedReservList(reservList);
        }
    }

    protected abstract void changedReservList(List<Reserv2Entity> reservList);

    public void onModifyReservRelease() {
        if(isAdded()) {
            modifyReservRelease();
        }
    }

    protected abstract void modifyReservRelease();

    public void onModifyReserv(Reserv2Entity reserv2Entity) {
        if (isAdded()) {
            modifyReserv(reserv2Entity);
        }
    }

    protected abstract void modifyReserv(Reserv2Entity reserv2Entity);

    public void onResetUI() {
        if(isAdded()) {
            resetUI();
        }
    }

    protected abstract void resetUI();

    public void onChangeOrder() {
        if(isAdded()) {
            changedOrder();
        }
    }

    protected abstract void changedOrder();

    /**
     * Grid 와 연동해야 하는 정보 전달을 위해 Listener 구조를 사용한다
     */
    public interface BottomGridListner {
        void onLongPressTable(HallTableEntity tableEntity);
        /**
         * The returned flag is stored as the tapped cell's selected state in TableGridNormalF.
         */
        boolean onSelectReservTable(HallTableEntity tableEntity);
        boolean isEnableTableSelection();
        Calendar getCurrentCalendar();
        /**
         * Supplies the reservation list that TableGridNormalF hands to its adapter when the view
         * is created.
         */
        List<Reserv2Entity> getReservList();

        List<CateEntity> getMenuCategoryList();
        List<ReservOrderDetailEntity> getMenuList();

        void onSelectServing(ServerEntity serving);
        void onSelectOrder(ReservOrderDetailEntity orderEntity);
    }
}
