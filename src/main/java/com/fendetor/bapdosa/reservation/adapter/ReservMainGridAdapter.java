/*
 * Fills a calendar-style grid of days, one cell per ReservDayVo, with a date label, up to three
 * reservation lines, a reservation count and, in the beauty version, a server name. The day list
 * is given through setReservDays and read by getCount, getItem and getView, and getView is called
 * for each visible cell. Cells are recycled through a ViewHolder kept in the view tag. The cell
 * for today gets a " 오늘" suffix and a darker background, and weekend labels get colored brackets.
 */
package com.fendetor.bapdosa.reservation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.ReservDayVo;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReservMainGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ReservDayVo> reservDays;
    /**
     * Read once when the adapter is built, so the highlighted day is the one that was current at
     * construction, and it is compared by day of year only.
     */
    Calendar today = Calendar.getInstance();

    public ReservMainGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; until it is called, getCount treats the missing list as zero
     * days.
     */
    public void setReservDays(List<ReservDayVo> reservDays) {
        this.reservDays = reservDays;
    }

    @Override
    public int getCount() {
        return reservDays == null ? 0 : reservDays.size();
    }

    @Override
    public Object getItem(int position) {
        return this.reservDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //table_reserv_main_middle_grid_detail.xml에서 선언한 TextView 연결
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.table_reserv_main_middle_grid_detail, parent, false);
            viewHolder.table_date = (TextView) convertView.findViewById(R.id.reserv_main_grid_table_week_date);
            viewHolder.table_reserv_cnt = (TextView) convertView.findViewById(R.id.reserv_main_grid_reserv_cnt);
            viewHolder.reservs = new TextView[3];
            viewHolder.reservs[0] = (TextView) convertView.findViewById(R.id.reserv_main_grid_context1);
            viewHolder.reservs[1] = (TextView) convertView.findViewById(R.id.reserv_main_grid_context2);
            viewHolder.reservs[2] = (TextView) convertView.findViewById(R.id.reserv_main_grid_context3);
            viewHolder.sisuljaNm = (TextView) convertView.findViewById(R.id.reserv_main_grid_sisulja);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // "DD" formats the reservation date as its day of year (for example "45" for February 14),
        // and parseInt turns it back into a number to compare with todate.
        int todate = today.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat formatter = new SimpleDateFormat("DD");
        ReservDayVo reservDay = this.reservDays.get(position);

        // Both branches build the same label, the day number plus the weekday in brackets, and
        // color the bracket blue for "토" and red for "일" through Html font tags; the today branch
        // also appends " 오늘".
        if (todate == Integer.parseInt(formatter.format(reservDay.getDate()))) {
            if(Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()) == "토") {
                String texthead = String.format(Locale.getDefault(), "%d", reservDay.getDay());
                String textcolor = String.format(Locale.getDefault(), "(%s)", Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()));
                textcolor = "<font color = '#0400FF'>" + textcolor + "</font>";
                viewHolder.table_date.setText(Html.fromHtml(texthead + textcolor + " 오늘"));
            }else if(Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()) == "일") {
                String texthead = String.format(Locale.getDefault(), "%d", reservDay.getDay());
                String textcolor = String.format(Locale.getDefault(), "(%s)", Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()));
                textcolor = "<font color = '#FF0000'>" + textcolor + "</font>";
                viewHolder.table_date.setText(Html.fromHtml(texthead + textcolor + " 오늘"));
            }else {
                viewHolder.table_date.setText(String.format(Locale.getDefault(), "%d(%s) 오늘", reservDay.getDay(), Utils.getDayOfWeek(reservDay.getDayOfWeekIndex())));
            }
            // Background is set on every bind, in both branches, so a recycled cell never keeps
            // the other day's color.
            convertView.setBackgroundColor(Color.parseColor("#b7e4a5"));

        } else {
            if(Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()) == "토") {
                String texthead = String.format(Locale.getDefault(), "%d", reservDay.getDay());
                String textcolor = String.format(Locale.getDefault(), "(%s)", Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()));
                textcolor = "<font color = '#0400FF'>" + textcolor + "</font>";
                viewHolder.table_date.setText(Html.fromHtml(texthead + textcolor));
            }else if(Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()) == "일") {
                String texthead = String.format(Locale.getDefault(), "%d", reservDay.getDay());
                String textcolor = String.format(Locale.getDefault(), "(%s)", Utils.getDayOfWeek(reservDay.getDayOfWeekIndex()));
                textcolor = "<font color = '#FF0000'>" + textcolor + "</font>";
                viewHolder.table_date.setText(Html.fromHtml(texthead + textcolor));
            }else {
                viewHolder.table_date.setText(String.format(Locale.getDefault(), "%d(%s)", reservDay.getDay(), Utils.getDayOfWeek(reservDay.getDayOfWeekIndex())));
            }
            convertView.setBackgroundColor(Color.parseColor("#e1edd1"));
        }


        // Three slots are always written: slots past the end of the list, or all three when the
        // list is null, get empty text so a recycled cell loses old entries; calendar is reused
        // for each item and only its hour and minute are read.
        List<Reserv2Entity> reservs = reservDay.getReservItems();
        Calendar calendar = Calendar.getInstance();
        viewHolder.sisuljaNm.setText("");
        for (int i = 0; i < 3; i++) {
            String reservContext  = "";
            if(reservs != null) {
                if (i < reservs.size()) {
                    Reserv2Entity curr = reservs.get(i);
                    calendar.setTime(curr.getReservTime());
                    // With an empty group name the customer name leads; otherwise the group name
                    // leads and the customer name follows, as in "18:30 groupName customerName".
                    String name = TextUtils.isEmpty(curr.getGroupName()) ? curr.getCustomerName() : curr.getGroupName();
                    String otherName = TextUtils.isEmpty(curr.getGroupName()) ? curr.getGroupName() : curr.getCustomerName();

                    reservContext  = String.format(Locale.getDefault(), "%02d:%02d %s %s", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), name, otherName);

                    if (PosApplication.isBeautyVersion()) {
                        if (curr.getServer() != null) {
                            // sisuljaNm is cleared before the loop, so a day with no server shows
                            // none; the last shown reservation with a server wins.
                            viewHolder.sisuljaNm.setText(curr.getServer().getName());
                        }
                    }
                }
            }
            viewHolder.reservs[i].setText(reservContext);
        }

        // Shows the full list size, not the number of lines shown, so five reservations give three
        // lines and "5"; a null or empty list gives a blank count.
        viewHolder.table_reserv_cnt.setText(reservs != null && reservs.size() > 0 ? String.valueOf(reservs.size()) : "");
        return convertView;
    }

    /**
     * Cached in the cell tag so the findViewById lookups run only when a cell is first inflated.
     */
    class ViewHolder {
        public TextView table_date;
        public TextView[] reservs;
        public LinearLayout container;
        public TextView table_reserv_cnt;
        public TextView sisuljaNm;
    }
}
