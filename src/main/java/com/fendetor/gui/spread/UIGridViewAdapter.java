/*
 * Adapts a DataTable and row and column title lists into views for a two-dimensional grid. It
 * provides header title views, one cell view for each (x, y) pair read from the table, and a
 * numeric id for each cell. The row and column counts come from the sizes of the title lists, not
 * from the table.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.gui.R;

import java.util.List;

public class UIGridViewAdapter<T>{
    protected List<String> rows;
    protected List<String> columns;
    protected final Context context;
    protected DataTable<T> datas;
    public UIGridViewAdapter(Context context, List<String> columns, List<String> rows, DataTable<T> datas) {
        this.rows = rows;
        this.columns = columns;
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public T getData(int x, int y) {
        return datas.getData(x, y);
    }

    public int getColumnCount(){
        return columns.size();
    }

    public int getRowCount(){
        return rows.size();
    }

    public View getRowTitleView(int index) {
        // The view is inflated with a null parent, so the layout root's XML layout params are
        // dropped; UISpreadView sets its own LinearLayout params on the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_1, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(getRowName(index));
        return view;
    }

    public String getRowName(int index) {
        return rows.get(index);
    }

    public View getColumnTitleView(int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_1, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(getColumnName(index));
        return view;
    }

    public String getColumnName(int index) {
        return columns.get(index);
    }

    public static class ViewHolder{
        public TextView title;
    }
    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public int getViewTypeCount(){
        return 1;
    }


    public int getItemViewType(int x, int y) {
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    public View getView(int x, int y, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A freshly inflated cell stores its ViewHolder as its tag, so a recycled convertView can
        // skip the findViewById lookup.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_column_2, null);
            viewHolder.title = convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cell value must be a String or null, or this cast throws ClassCastException.
        String title = (String) getData(x, y);
        viewHolder.title.setText(title);
        return convertView;
    }

    public long getItemId(int x, int y) {
        // This treats x as the row and y as the column: with 5 columns, x=2 and y=3 give 2*5+3 =
        // 13, which is unique as long as y stays below the column count.
        return x * columns.size() + y;
    }


}
