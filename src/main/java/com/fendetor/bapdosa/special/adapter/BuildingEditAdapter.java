/*
 * Backs a hall list with one row per building plus one trailing load-more row. getCount reports
 * one more than the list size, and getView decides per position whether to bind a building's name,
 * type span and delete button or to turn the row into the load-more row with the delete button
 * hidden. The owner supplies the delete and load-more listeners. The delete listener is attached
 * only when a row view is first inflated, so it must be set before the list first draws.
 */
package com.fendetor.bapdosa.special.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;

import java.util.List;

/**
 * Hall Management > hall edit adapter
 * btn_delete setOnClickListener ==> 여기서 처리
 */

public class BuildingEditAdapter extends BaseAdapter {

    private List<BuildingEntity> arrayList;
    private View.OnClickListener onClickListener; //삭제
    private View.OnClickListener loadMoreListener; //더보기
    private Context context;

    public BuildingEditAdapter(Context context, List<BuildingEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setLoadMoreListener(View.OnClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getCount() {
        // The extra slot is the load-more row: three buildings give a count of 4, with position 3
        // as that row. An empty list still yields one row.
        return arrayList.size() + 1;
    }

    @Override
    public BuildingEntity getItem(int position) {
        // Valid only for positions below the list size; the trailing load-more row has no entity
        // behind it.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.setting_building_item, null);
            holder.field = (TextView) convertView.findViewById(R.id.et);
            holder.shortName = (TextView) convertView.findViewById(R.id.shortname);
            holder.delete = (TextView) convertView.findViewById(R.id.btn_delete);
            holder.delete.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int size = arrayList.size();
        // Both an empty list and position == size fall to the else branch, so with zero buildings
        // position 0 becomes the load-more row.
        if (size != 0 && position != size) {
            if (position < size) {
                BuildingEntity buildingEntity = arrayList.get(position);
                holder.field.setText(buildingEntity.getName());
                // Row views are recycled, so a view last used as the load-more row must have its
                // click handling cleared here.
                holder.field.setClickable(false);
                holder.field.setOnClickListener(null);
                holder.shortName.setText(buildingEntity.getBuildingType().getSpan());
                // Restores the delete button that a recycled load-more row left invisible.
                holder.delete.setVisibility(View.VISIBLE);
            }
        } else {
            holder.field.setText("더보기");
            holder.field.setClickable(true);
            // Only this row's text field carries the load-more listener; the delete button keeps
            // the delete listener but is hidden.
            holder.field.setOnClickListener(loadMoreListener);
            holder.delete.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView field;
        public TextView shortName;
        public TextView delete;
    }

}
