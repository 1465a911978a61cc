/*
 * Fills a grid whose first cell is a reservation entry with a button that reports clicks through
 * OrderServingGridAdapterListener, followed by one name cell per ServerEntity. The list, context
 * and listener are protected so subclasses such as the multi-serving adapter reuse them.
 * setServerList supplies the list, and getView maps each adapter position to the list index one
 * lower.
 */
package com.fendetor.bapdosa.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.util.List;

public class OrderServingGridAdapter extends BaseAdapter {
    protected List<ServerEntity> serverList;
    protected Context context;

    public interface OrderServingGridAdapterListener{
        void onClickServingGridDown();
    }

    protected OrderServingGridAdapterListener listener;

    public OrderServingGridAdapter(Context context, OrderServingGridAdapterListener aListener) {
        this.context = context;
        this.listener = aListener;
    }

    @Override
    public int getCount() {

        // One cell for the reservation entry plus one per server; two servers give three cells and
        // a null list gives one.
        int countMember = 1;
        if(serverList != null)
            countMember += serverList.size();

        return countMember;
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports the same id of 10.
        return 10;
    }

    @Override
    public ServerEntity getItem(int i) {
        // The index is a list index, so a grid position must be reduced by one before it is passed
        // here.
        return serverList.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 다른 뷰가 나와야하기 때문에 ViewHolder 패턴을 사용한다...
        ViewHolder holder;

        // The reservation cell becomes -1; position 1 becomes list index 0.
        position = position - 1;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.order_bottom_serving_grid, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.btnMore = convertView.findViewById(R.id.btn_more);

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickServingGridDown();
                }
            });
            // 태그에 홀더 저장
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The button's visibility is set in both branches because a recycled view may have been
        // either kind of cell.
        if (position == -1) {
            // 예약 관련된 뷰일 경우
            holder.name.setText(PosApplication.getStringReservServing());
            holder.btnMore.setVisibility(View.VISIBLE);

        } else {
            // Member 일경우 ...
            ServerEntity m = serverList.get(position);

            holder.name.setText(m.getName());
            holder.btnMore.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    static class ViewHolder {

        public TextView name;
        public View btnMore;
    }


    /**
     * Only the reference is stored; the grid is not notified here.
     */
    public void setServerList(List<ServerEntity> serverList) {
        this.serverList = serverList;
    }
}
