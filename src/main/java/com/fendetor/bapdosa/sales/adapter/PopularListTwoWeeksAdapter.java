/*
 * Fills a list with one row per menu item showing how many of that item sold on each of fourteen
 * consecutive days ending at the calendar passed to the constructor. getView copies that end date
 * into a scratch Calendar, steps back thirteen days, then walks forward one day at a time. For
 * each day it writes the day of month into a label, colors the label by weekday through
 * weekDayColor, and looks up the count in the row's PopularityDurationVo with a year-month-day
 * key. The end-date Calendar is shared by every row and only read, so all rows show the same
 * fourteen date columns.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.PosModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PopularListTwoWeeksAdapter extends BaseAdapter {
    /**
     * Rows in display order; may be null, which getCount reports as zero. getArrayList hands out
     * this same reference, so changes made through it show on the next redraw.
     */
    private final List<PopularityDurationVo> arrayList;
    /**
     * Used only to resolve color resources in weekDayColor.
     */
    private final Context context;
    @Inject
    PosModel posModel;
    /**
     * Last day of the fourteen-day window, the rightmost column. It is the caller's object, not a
     * copy, so moving it from outside shifts every row on the next redraw.
     */
    private final Calendar calendar;

    /**
     * Although the parameter is named start, it becomes the last day shown, because getView counts
     * thirteen days back from it.
     */
    public PopularListTwoWeeksAdapter(Context context, List<PopularityDurationVo> arrayList, Calendar start) {
        this.posModel = PosApplication.getModelComponent().getPosModel();
        this.arrayList = arrayList;
        this.context = context;
        this.calendar = start;
    }

    public List<PopularityDurationVo> getArrayList() {
        return this.arrayList;
    }

    public int getCount() {
        return this.arrayList == null ? 0 : this.arrayList.size();
    }

    /**
     * Requires a non-null list and a position below getCount().
     */
    public PopularityDurationVo getItem(int position) {
        return this.arrayList.get(position);
    }

    /**
     * The row position doubles as the id, so ids change whenever rows are inserted or removed
     * above.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // New row: inflate the layout and look up all 29 text views once, the name plus fourteen
        // labels and fourteen counts. They are cached in a ViewHolder stored as the view's tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(parent.getContext(), R.layout.popular_item_two_weeks_sales, null);
            holder.menuName = (TextView) v.findViewById(R.id.menuName);

            holder.day1 = (TextView) v.findViewById(R.id.day1);
            holder.day2 = (TextView) v.findViewById(R.id.day2);
            holder.day3 = (TextView) v.findViewById(R.id.day3);
            holder.day4 = (TextView) v.findViewById(R.id.day4);
            holder.day5 = (TextView) v.findViewById(R.id.day5);
            holder.day6 = (TextView) v.findViewById(R.id.day6);
            holder.day7 = (TextView) v.findViewById(R.id.day7);
            holder.day8 = (TextView) v.findViewById(R.id.day8);
            holder.day9 = (TextView) v.findViewById(R.id.day9);
            holder.day10 = (TextView) v.findViewById(R.id.day10);
            holder.day11 = (TextView) v.findViewById(R.id.day11);
            holder.day12 = (TextView) v.findViewById(R.id.day12);
            holder.day13 = (TextView) v.findViewById(R.id.day13);
            holder.day14 = (TextView) v.findViewById(R.id.day14);

            holder.menuCnt1 = (TextView) v.findViewById(R.id.menuCnt1);
            holder.menuCnt2 = (TextView) v.findViewById(R.id.menuCnt2);
            holder.menuCnt3 = (TextView) v.findViewById(R.id.menuCnt3);
            holder.menuCnt4 = (TextView) v.findViewById(R.id.menuCnt4);
            holder.menuCnt5 = (TextView) v.findViewById(R.id.menuCnt5);
            holder.menuCnt6 = (TextView) v.findViewById(R.id.menuCnt6);
            holder.menuCnt7 = (TextView) v.findViewById(R.id.menuCnt7);
            holder.menuCnt8 = (TextView) v.findViewById(R.id.menuCnt8);
            holder.menuCnt9 = (TextView) v.findViewById(R.id.menuCnt9);
            holder.menuCnt10 = (TextView) v.findViewById(R.id.menuCnt10);
            holder.menuCnt11 = (TextView) v.findViewById(R.id.menuCnt11);
            holder.menuCnt12 = (TextView) v.findViewById(R.id.menuCnt12);
            holder.menuCnt13 = (TextView) v.findViewById(R.id.menuCnt13);
            holder.menuCnt14 = (TextView) v.findViewById(R.id.menuCnt14);

            v.setTag(holder);
        } else {
            // A recycled row's tag must be a ViewHolder from the branch above. Every widget,
            // including each label's color, is rewritten below, so nothing from the previous row
            // survives.
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        PopularityDurationVo data = getItem(position);

        holder.menuName.setText(data.getMenuName());

        // 14일 전부터
        Calendar cur = Calendar.getInstance();
        // Copy the shared end date into a fresh Calendar so the date arithmetic below never moves
        // the field that every row reads.
        cur.setTime(calendar.getTime());
        // Thirteen days back gives fourteen days inclusive. Calendar.add rolls the month and year
        // as needed: if the end date is the 5th and the month before has 28 days, column 1 is the
        // 20th of that earlier month.
        cur.add(Calendar.DATE, -13);
        // "%2d" right-aligns the day of month in two characters, so the 7th shows as " 7" and the
        // columns line up.
        String day1 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        // Sales lookup key: the full year, then month and day zero-padded to two digits. MONTH is
        // zero-based, hence the +1, so the 9th of the third month becomes the year followed by
        // 0309.
        String day1Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day1.setText(day1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the numbering
        // weekDayColor expects.
        int day1DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day1.setTextColor(weekDayColor(day1DurOfWeek));

        holder.menuCnt1.setText(String.valueOf(data.getSalesCnt(day1Dur)));

        // Each block below advances one day and fills the next label and count, so column n shows
        // the end date minus (14 - n) days.
        cur.add(Calendar.DATE, 1);
        String day2 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day2Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day2.setText(day2);
        int day2DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day2.setTextColor(weekDayColor(day2DurOfWeek));

        holder.menuCnt2.setText(String.valueOf(data.getSalesCnt(day2Dur)));

        cur.add(Calendar.DATE, 1);
        String day3 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day3Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day3.setText(day3);
        int day3DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day3.setTextColor(weekDayColor(day3DurOfWeek));

        holder.menuCnt3.setText(String.valueOf(data.getSalesCnt(day3Dur)));

        cur.add(Calendar.DATE, 1);
        String day4 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day4Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day4.setText(day4);
        int day4DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day4.setTextColor(weekDayColor(day4DurOfWeek));

        holder.menuCnt4.setText(String.valueOf(data.getSalesCnt(day4Dur)));

        cur.add(Calendar.DATE, 1);
        String day5 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day5Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day5.setText(day5);
        int day5DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day5.setTextColor(weekDayColor(day5DurOfWeek));

        holder.menuCnt5.setText(String.valueOf(data.getSalesCnt(day5Dur)));

        cur.add(Calendar.DATE, 1);
        String day6 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day6Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day6.setText(day6);
        int day6DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day6.setTextColor(weekDayColor(day6DurOfWeek));

        holder.menuCnt6.setText(String.valueOf(data.getSalesCnt(day6Dur)));

        cur.add(Calendar.DATE, 1);
        String day7 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day7Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day7.setText(day7);
        int day7DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day7.setTextColor(weekDayColor(day7DurOfWeek));

        holder.menuCnt7.setText(String.valueOf(data.getSalesCnt(day7Dur)));

        cur.add(Calendar.DATE, 1);
        String day8 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day8Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day8.setText(day8);
        int day8DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day8.setTextColor(weekDayColor(day8DurOfWeek));

        holder.menuCnt8.setText(String.valueOf(data.getSalesCnt(day8Dur)));

        cur.add(Calendar.DATE, 1);
        String day9 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day9Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day9.setText(day9);
        int day9DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day9.setTextColor(weekDayColor(day9DurOfWeek));

        holder.menuCnt9.setText(String.valueOf(data.getSalesCnt(day9Dur)));

        cur.add(Calendar.DATE, 1);
        String day10 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day10Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day10.setText(day10);
        int day10DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day10.setTextColor(weekDayColor(day10DurOfWeek));

        holder.menuCnt10.setText(String.valueOf(data.getSalesCnt(day10Dur)));

        cur.add(Calendar.DATE, 1);
        String day11 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day11Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day11.setText(day11);
        int day11DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day11.setTextColor(weekDayColor(day11DurOfWeek));

        holder.menuCnt11.setText(String.valueOf(data.getSalesCnt(day11Dur)));

        cur.add(Calendar.DATE, 1);
        String day12 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day12Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day12.setText(day12);
        int day12DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day12.setTextColor(weekDayColor(day12DurOfWeek));

        holder.menuCnt12.setText(String.valueOf(data.getSalesCnt(day12Dur)));

        cur.add(Calendar.DATE, 1);
        String day13 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day13Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day13.setText(day13);
        int day13DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day13.setTextColor(weekDayColor(day13DurOfWeek));

        holder.menuCnt13.setText(String.valueOf(data.getSalesCnt(day13Dur)));

        // This last step lands exactly on the end date, column 14.
        cur.add(Calendar.DATE, 1);
        String day14 = String.format(Locale.KOREA, "%2d", cur.get(Calendar.DATE));
        String day14Dur = String.format(Locale.getDefault(), "%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1), cur.get(Calendar.DATE));
        holder.day14.setText(day14);
        int day14DurOfWeek = cur.get(Calendar.DAY_OF_WEEK);
        holder.day14.setTextColor(weekDayColor(day14DurOfWeek));

        holder.menuCnt14.setText(String.valueOf(data.getSalesCnt(day14Dur)));

        cur.clear();

        return v;
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value to a text color: 1 (Sunday) is orange, 7 (Saturday) is
     * blue, and anything else, including out-of-range values, gets the default color. The color is
     * resolved through the constructor's context on each call.
     */
    public int weekDayColor(int weekDay) {
        int color;
        if (weekDay == 1)
            color = context.getResources().getColor(R.color.text_orange_color);
        else if (weekDay == 7)
            color = context.getResources().getColor(R.color.text_blue_color);
        else
            color = context.getResources().getColor(R.color.text_def_color);
        return color;
    }

    /**
     * Cached widgets of one row: day1 to day14 are date labels from oldest to newest, and menuCntN
     * shows the count for the same day as dayN.
     */
    class ViewHolder {
        public TextView menuName;
        public TextView day1;
        public TextView day2;
        public TextView day3;
        public TextView day4;
        public TextView day5;
        public TextView day6;
        public TextView day7;
        public TextView day8;
        public TextView day9;
        public TextView day10;
        public TextView day11;
        public TextView day12;
        public TextView day13;
        public TextView day14;

        public TextView menuCnt1;
        public TextView menuCnt2;
        public TextView menuCnt3;
        public TextView menuCnt4;
        public TextView menuCnt5;
        public TextView menuCnt6;
        public TextView menuCnt7;
        public TextView menuCnt8;
        public TextView menuCnt9;
        public TextView menuCnt10;
        public TextView menuCnt11;
        public TextView menuCnt12;
        public TextView menuCnt13;
        public TextView menuCnt14;
    }
}
