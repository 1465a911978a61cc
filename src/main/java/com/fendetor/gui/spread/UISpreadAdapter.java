/*
 * Mirrors UIGridViewAdapter's handling of titles and ids, but labels each cell view with its
 * coordinates instead of the table value. It is not a subclass of UIGridViewAdapter, so it cannot
 * be passed where that type is required, such as UISpreadView.setAdapter.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.gui.R;

import java.util.List;

public class UISpreadAdapter<T>{
    private List<String> rows;
    private List<String> columns;
    private final Context context;
    private DataTable<T> datas;
    public UISpreadAdapter(Context context, List<String> columns, List<String> rows, DataTable<T> datas) {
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

    public String getRowName(int index) {
        return rows.get(index);
    }

    public View getRowTitleView(int index) {
        // Header views are inflated without a parent, so the caller must supply layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_1, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(getRowName(index));
        return view;
    }

    public String getColumnName(int index) {
        return columns.get(index);
    }

    public View getColumnTitleView(int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_1, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(getColumnName(index));
        return view;
    }

    /**
     * Holds the title TextView, found once when the view is inflated and kept as the view's tag.
     */
    static class ViewHolder{
        TextView title;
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


    public View getView(int x, int y, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view leaves nothing to recycle, so a new cell is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_column_2, null);
            viewHolder.title = view.findViewById(R.id.title);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        getData(x, y);

        // For example, x=2 and y=3 give the text "item:2, 3".
        viewHolder.title.setText("item:" + x + ", " + y);

        return view;
    }

    public long getItemId(int x, int y) {
        // The id is row-major: with 4 columns, x=1 and y=2 give 1*4+2 = 6.
        return x * columns.size() + y;
    }
}
