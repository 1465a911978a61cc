/*
 * Fills a grid whose first cell is a reservation entry with a button, followed by one cell per
 * ServerEntity that shows only its name. It keeps its own list and its own listener interface and
 * reuses the multi-serving layout, with that layout's selection image kept hidden. With no list
 * set, getCount returns 1 and only the reservation cell is drawn.
 */
package com.fendetor.bapdosa.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.util.List;

public class OrderSelectedServingGridAdapter extends BaseAdapter {
    private List<ServerEntity> serverList;
    private Context context;

    public interface OrderServingGridAdapterListener{
        void onClickServingGridDown();
    }

    private OrderServingGridAdapterListener listener;

    public OrderSelectedServingGridAdapter(Context context, OrderServingGridAdapterListener aListener) {
        this.context = context;
        this.listener = aListener;
    }

    @Override
    public int getCount() {

        // The extra 1 is the reservation cell: a list of four servers gives five cells, and a null
        // list gives only that one.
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
    public Object getItem(int i) {
        // Takes a list index, not an adapter position, so callers subtract one for the reservation
        // cell first.
        return serverList.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 다른 뷰가 나와야하기 때문에 ViewHolder 패턴을 사용한다...
        ViewHolder holder;

        // Position 0 becomes -1 for the reservation cell; position 3 becomes list index 2.
        position = position - 1;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.order_bottom_mutil_serving_grid, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.btnMore = convertView.findViewById(R.id.btn_more);
            holder.selectdedImage = (ImageView) convertView.findViewById(R.id.selected_img);
            // The image is hidden once at inflation and never shown, so recycled views keep it
            // hidden as well.
            holder.selectdedImage.setVisibility(View.GONE);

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


        // The button's visibility is set in both branches, so a recycled view shows it only on the
        // reservation cell.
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
        public ImageView selectdedImage;
    }

    public void setServerList(List<ServerEntity> serverList) {
        this.serverList = serverList;
    }
}
