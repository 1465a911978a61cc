/*
 * Lists menu backups with their time, memo and type, and highlights one selected row. The
 * selection and the item list live only in fields here. Neither setter refreshes the list, so the
 * caller must call notifyDataSetChanged after changing them.
 */
package com.fendetor.bapdosa.special.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.BackupMenuVo;

import java.text.SimpleDateFormat;
import java.util.List;

public class MenuBackupAdapter extends BaseAdapter {

    private List<BackupMenuVo> items;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Renders backup dates down to the minute, in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list, before setItems is called, shows as an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public BackupMenuVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_backup_menu, parent, false);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvMemo = (TextView) convertView.findViewById(R.id.tv_memo);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BackupMenuVo item = getItem(position);
        holder.tvDate.setText(format.format(item.getBackupDate()));
        holder.tvMemo.setText(item.getMemo());
        holder.tvType.setText(item.getType());
        // The background is set on every bind, so recycled views drop a stale highlight.
        convertView.setBackgroundResource(selectedPosition == position ? R.drawable.p_select_backup_menu_pressed : R.drawable.p_select_backup_menu_normal);

        return convertView;
    }

    public void setItems(List<BackupMenuVo> items) {
        this.items = items;
    }

    class ViewHolder {
        TextView tvDate, tvMemo, tvType;
    }
}
