/*
 * Shows customer requests as text rows with a delete button, or a single placeholder row when the
 * list is empty. The delete listener is attached when each row view is inflated, so it must be set
 * before the list first draws. Rows for persisted requests hide the button.
 */
package com.fendetor.bapdosa.special.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;

import java.util.List;

/**
 * btn delete setOnClickListener
 */

public class RequestEditAdapter extends BaseAdapter {

    private View.OnClickListener onClickListener;
    private List<CustomerRequestEntity> arrayList;
    private Context context;

    public RequestEditAdapter(Context context, List<CustomerRequestEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder message can be shown.
        return arrayList.size() == 0 ? 1 : arrayList.size();
    }

    @Override
    public CustomerRequestEntity getItem(int position) {
        // With an empty list, position 0 has no entity behind it.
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
            convertView = View.inflate(context, R.layout.setting_edittext_item, null);
            holder.field = (TextView) convertView.findViewById(R.id.et);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            // Without a listener the button is left with no click handler, and views inflated
            // earlier never receive one set later.
            if (onClickListener != null) {
                holder.delete.setOnClickListener(onClickListener);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (arrayList.size() == 0) {
            // Placeholder row: there is no request, so the delete button is hidden.
            holder.field.setText("등록된 요구사항이 없습니다");
            holder.delete.setVisibility(View.INVISIBLE);
        } else {
            CustomerRequestEntity entity = arrayList.get(position);
            holder.field.setText(entity.getContents());
            // Only requests whose persist flag is false show the delete button. Visibility is set
            // on every bind because views are recycled.
            holder.delete.setVisibility(entity.getIsPersist() ? View.INVISIBLE : View.VISIBLE);
        }

        return convertView;
    }


    class ViewHolder {
        public TextView field;
        public TextView delete;
    }
}
