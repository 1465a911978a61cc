/*
 * Fills a grid whose first cell is a reservation entry and whose later cells each show one
 * ServerEntity, with a mark when that entity is selected. It extends OrderServingGridAdapter, so
 * the server list, the count (list size plus one) and the listener come from there, while this
 * class inflates a layout with a selection image. toggleServerId flips an entity's selected flag,
 * and the next getView pass turns that flag into the image's visibility.
 */
package com.fendetor.bapdosa.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

public class OrderMultiServingGridAdapter extends OrderServingGridAdapter {
    public OrderMultiServingGridAdapter(Context context, OrderServingGridAdapterListener aListener) {
        super(context, aListener);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 다른 뷰가 나와야하기 때문에 ViewHolder 패턴을 사용한다...
        ViewHolder holder;

        // Adapter position 0 is the reservation cell, so every position shifts down by one; with
        // three servers, position 2 becomes list index 1 and position 0 becomes -1.
        position = position - 1;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.order_bottom_mutil_serving_grid, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.btnMore = convertView.findViewById(R.id.btn_more);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.selected_img);

            // The listener is attached once per inflated view; member cells make this button
            // INVISIBLE, so clicks come only from the reservation cell.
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


        // Each branch sets the visibility of both the button and the image, because a recycled
        // view may last have shown the other kind of cell.
        if (position == -1) {
            // 예약 관련된 뷰일 경우
            holder.name.setText(PosApplication.getStringReservServing());
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.selectedImage.setVisibility(View.GONE);

        } else {
            // Member 일경우 ...
            ServerEntity m = getItem(position);

            holder.name.setText(m.getName());
            // INVISIBLE rather than GONE keeps the button's space in member cells.
            holder.btnMore.setVisibility(View.INVISIBLE);

            if(m.isSelected()){
                holder.selectedImage.setVisibility(View.VISIBLE);
            }else{
                holder.selectedImage.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    static class ViewHolder {

        public TextView name;
        public View btnMore;
        public ImageView selectedImage;
    }

    class ServerVo {
        ServerEntity entity;
        boolean isSelected;

        public ServerVo(ServerEntity entity, boolean isSelected) {
            this.entity = entity;
            this.isSelected = isSelected;
        }

        public ServerEntity getEntity() {
            return entity;
        }

        public void setEntity(ServerEntity entity) {
            this.entity = entity;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Flips the selected flag of the first entity whose id equals serverId and stops there; a null
     * list or no match changes nothing. The grid is not refreshed here, so the caller has to
     * notify the adapter before the image changes.
     */
    public void toggleServerId(String serverId){
        if(serverList == null)
            return;

        for(ServerEntity entity : serverList){
            if(entity.getId().equals(serverId)){
                entity.setSelected(!entity.isSelected());
                return;
            }
        }
    }
}
