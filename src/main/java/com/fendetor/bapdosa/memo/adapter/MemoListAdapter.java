/*
 * Supplies rows for a memo list, one per MemoEntity, recycling row views through a ViewHolder kept
 * in each view's tag. Each bind sets the time, the type label, the content text and the check
 * state, and styles the row from the memo's type, checked flag and the single highlighted
 * position. The click and check-change listeners passed to the constructor are shared by every
 * row. Callers move the highlight with setSelectedItem, which triggers a redraw only when the
 * position actually changes.
 */
package com.fendetor.bapdosa.memo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MemoListAdapter extends BaseAdapter {
    private List<MemoEntity> memoEntity;

    private View.OnClickListener onClickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Position of the highlighted row; -1 means no row is highlighted, since getView compares it
     * with non-negative positions only.
     */
    private int selectedItem = -1;

    public MemoListAdapter(List<MemoEntity> memoEntities, View.OnClickListener monClickListener, CompoundButton.OnCheckedChangeListener monCheckedChangeListener) {
        this.memoEntity = memoEntities;
        this.onClickListener = monClickListener;
        this.onCheckedChangeListener = monCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return memoEntity.size();
    }

    @Override
    public MemoEntity getItem(int position) {
        return memoEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // The child views are looked up only when the row is first inflated and are then
            // reused from the holder on later binds.
            convertView = View.inflate(context, R.layout.memo_list_item, null);
            holder.check = (AppCompatCheckBox) convertView.findViewById(R.id.chk_id);
            holder.date = (AppCompatTextView) convertView.findViewById(R.id.time);
            holder.type = (AppCompatTextView) convertView.findViewById(R.id.type);
            holder.content = (AppCompatTextView) convertView.findViewById(R.id.content);
            holder.btnMore = (ImageView) convertView.findViewById(R.id.more);
            // The more button gets the shared click listener once, at inflation, so recycled rows
            // keep it without rebinding.
            holder.btnMore.setOnClickListener(onClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemoEntity memoEntity = getItem(position);

        // Only these memo types show the more button; every other type hides it with INVISIBLE,
        // which keeps its space so rows stay aligned.
        switch (memoEntity.getType()) {
            case Memo:
            case Reserv:
            case Order:
            case Deliv:
            case Merge:
            case DelivFail:
            case Takeout:
            case TakeoutSale:
                holder.btnMore.setVisibility(View.VISIBLE);
                break;
            default:
                holder.btnMore.setVisibility(View.INVISIBLE);
                break;
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.KOREA);
        holder.date.setText(timeFormat.format(memoEntity.getCreationDate()));
        holder.type.setText(memoEntity.getType().getSpan());

        // A memo tied to a table and not yet checked gets a table prefix; tableNo is zero-based,
        // so tableNo 4 is shown as "5" unless the order table has a non-empty name, which replaces
        // the number.
        if (memoEntity.getTableNo() > -1 && !memoEntity.getIsChecked()) {
            String label = String.valueOf(memoEntity.getTableNo() + 1);
            HallTableEntity tableEntity = memoEntity.getOrderTable();
            if (tableEntity != null && !TextUtils.isEmpty(tableEntity.getTableName())) {
                label = tableEntity.getTableName();
            }

            String str = String.format(Locale.KOREA, "%s %s", label, memoEntity.getContent());
            int textColor = ContextCompat.getColor(context, R.color.text_orange_color);

            SpannableString spannableString = new SpannableString(str);
            // Only the label's characters, from 0 to label.length(), are colored orange, so the
            // content after the separating space keeps the default color.
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.content.setText(spannableString);
        } else {
            holder.content.setText(memoEntity.getContent());
        }

        // The listener is removed before setChecked so restoring a recycled row's state does not
        // fire the shared listener as if the user had tapped it.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(memoEntity.getIsChecked());
        holder.check.setOnCheckedChangeListener(onCheckedChangeListener);

        // Recycled rows would otherwise keep the previous row's background, so both the pressed
        // and normal drawables are always set.
        int drawableId = position == selectedItem ? R.drawable.p_customer_grid_pressed : R.drawable.p_customer_grid_normal;
        convertView.setBackgroundResource(drawableId);

        // Checked memos are grayed across all three text views; unchecked ones reset to the
        // default color.
        int colorId = memoEntity.getIsChecked() ? R.color.gray5 : R.color.text_def_color;
        int color = ContextCompat.getColor(context, colorId);
        holder.date.setTextColor(color);
        holder.type.setTextColor(color);
        holder.content.setTextColor(color);

        return convertView;
    }

    class ViewHolder {
        public AppCompatCheckBox check;
        public AppCompatTextView date;
        public AppCompatTextView type;
        public AppCompatTextView content;
        public ImageView btnMore;
    }

    public void setSelectedItem(int position) {
        // Setting the same position again returns without notifying, which avoids a redundant
        // redraw.
        if (selectedItem != position) {
            this.selectedItem = position;
            notifyDataSetChanged();
        }
    }
}
