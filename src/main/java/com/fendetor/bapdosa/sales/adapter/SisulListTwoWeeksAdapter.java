/*
 * Adapter that shows, for each SisulListbyDurationVo, a name, a total, and a 14-column strip of
 * days with per-day sums. The strip ends on the date of the Calendar given to the constructor. On
 * each bind, a temporary Calendar is copied from that date, moved back 13 days, and stepped
 * forward one day per column. Each column is labelled with its day of month, coloured by weekday
 * through weekDayColor, and paired with the item's matching daily sum divided by 1000. Views are
 * recycled through a ViewHolder stored in the row tag.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.SisulListbyDurationVo;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SisulListTwoWeeksAdapter extends BaseAdapter {

    @Inject
    PosModel posModel;

    private final List<SisulListbyDurationVo> arrayList;
    private final Context context;
    /**
     * End date of the 14-day window. It is stored as passed in, so changes made to it by the
     * caller show up on the next bind.
     */
    private final Calendar calendar;

    public SisulListTwoWeeksAdapter(Context context, List<SisulListbyDurationVo> arrayList, Calendar calendar) {
        this.arrayList = arrayList;
        this.context = context;
        this.calendar = calendar;

        // posModel is read from the model component at construction, independently of the @Inject
        // annotation.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    public List<SisulListbyDurationVo> getArrayList() {
        return arrayList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView or getItem for a position.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public SisulListbyDurationVo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        View view;
        // view update
        if (convertView == null) {
            viewholder = new ViewHolder();

            // Row layout holding the name, the total, and 14 pairs of day-label and daily-sum
            // views.
            view = View.inflate(parent.getContext(), R.layout.sisul_item_two_weeks_sales, null);
            viewholder.sisuljaName = (TextView) view.findViewById(R.id.sisuljaName);
            viewholder.sisulSumPrice = (TextView) view.findViewById(R.id.sisulSumPrice);

            viewholder.day1 = (TextView) view.findViewById(R.id.day1);
            viewholder.day2 = (TextView) view.findViewById(R.id.day2);
            viewholder.day3 = (TextView) view.findViewById(R.id.day3);
            viewholder.day4 = (TextView) view.findViewById(R.id.day4);
            viewholder.day5 = (TextView) view.findViewById(R.id.day5);
            viewholder.day6 = (TextView) view.findViewById(R.id.day6);
            viewholder.day7 = (TextView) view.findViewById(R.id.day7);
            viewholder.day8 = (TextView) view.findViewById(R.id.day8);
            viewholder.day9 = (TextView) view.findViewById(R.id.day9);
            viewholder.day10 = (TextView) view.findViewById(R.id.day10);
            viewholder.day11 = (TextView) view.findViewById(R.id.day11);
            viewholder.day12 = (TextView) view.findViewById(R.id.day12);
            viewholder.day13 = (TextView) view.findViewById(R.id.day13);
            viewholder.day14 = (TextView) view.findViewById(R.id.day14);

            // The sisulSum fields are bound to the sisulAmount1 to sisulAmount14 view ids.
            viewholder.sisulSum1 = (TextView) view.findViewById(R.id.sisulAmount1);
            viewholder.sisulSum2 = (TextView) view.findViewById(R.id.sisulAmount2);
            viewholder.sisulSum3 = (TextView) view.findViewById(R.id.sisulAmount3);
            viewholder.sisulSum4 = (TextView) view.findViewById(R.id.sisulAmount4);
            viewholder.sisulSum5 = (TextView) view.findViewById(R.id.sisulAmount5);
            viewholder.sisulSum6 = (TextView) view.findViewById(R.id.sisulAmount6);
            viewholder.sisulSum7 = (TextView) view.findViewById(R.id.sisulAmount7);
            viewholder.sisulSum8 = (TextView) view.findViewById(R.id.sisulAmount8);
            viewholder.sisulSum9 = (TextView) view.findViewById(R.id.sisulAmount9);
            viewholder.sisulSum10 = (TextView) view.findViewById(R.id.sisulAmount10);
            viewholder.sisulSum11 = (TextView) view.findViewById(R.id.sisulAmount11);
            viewholder.sisulSum12 = (TextView) view.findViewById(R.id.sisulAmount12);
            viewholder.sisulSum13 = (TextView) view.findViewById(R.id.sisulAmount13);
            viewholder.sisulSum14 = (TextView) view.findViewById(R.id.sisulAmount14);

            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }

        // getItem reads the same backing list, so position must be below getCount.
        final SisulListbyDurationVo sisulListbyDurationVo = getItem(position);
        viewholder.sisuljaName.setText(sisulListbyDurationVo.getSisuljaName());
        viewholder.sisulSumPrice.setText(String.valueOf(Utils.decFormatter(sisulListbyDurationVo.getSisulSumPrice())));

        // 14-day window ending on the given date
        Calendar calendarTemp = Calendar.getInstance();
        // The window is built on a fresh Calendar so that the add calls below never move the
        // shared calendar field.
        calendarTemp.setTime(calendar.getTime());
        // Going back 13 days makes day1 the start and day14 the end date. For an end date of March
        // 14, day1 is March 1. For March 5 in a non-leap year, day1 is February 20.
        calendarTemp.add(Calendar.DATE, -13);

        String dayNum;
        int weekDay;
        // "%2d" pads single-digit days to width two, so 1 shows as " 1" and 14 as "14", keeping
        // the columns aligned.
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day1.setText(dayNum);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the scale
        // weekDayColor expects.
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day1.setTextColor(weekDayColor(weekDay));
        // The sum is divided by 1000 before display. If getDay1sum returns an integer type the
        // remainder is dropped, so 12500 shows as 12.
        viewholder.sisulSum1.setText(String.valueOf(sisulListbyDurationVo.getDay1sum()/1000));

        // Calendar.add rolls over month ends. In a non-leap year, February 28 plus one day gives
        // March 1, so the labels stay correct across months.
        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day2.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day2.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum2.setText(String.valueOf(sisulListbyDurationVo.getDay2sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day3.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day3.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum3.setText(String.valueOf(sisulListbyDurationVo.getDay3sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day4.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day4.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum4.setText(String.valueOf(sisulListbyDurationVo.getDay4sum()/1000));

        // Each block repeats the same steps: advance one day, write the padded day number, colour
        // it by weekday, and show the matching daily sum in thousands.
        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day5.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day5.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum5.setText(String.valueOf(sisulListbyDurationVo.getDay5sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day6.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day6.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum6.setText(String.valueOf(sisulListbyDurationVo.getDay6sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day7.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day7.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum7.setText(String.valueOf(sisulListbyDurationVo.getDay7sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day8.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day8.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum8.setText(String.valueOf(sisulListbyDurationVo.getDay8sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day9.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day9.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum9.setText(String.valueOf(sisulListbyDurationVo.getDay9sum()/1000));

        // The tenth column is nine days after day1 and four days before the end date.
        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day10.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day10.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum10.setText(String.valueOf(sisulListbyDurationVo.getDay10sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day11.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day11.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum11.setText(String.valueOf(sisulListbyDurationVo.getDay11sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day12.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day12.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum12.setText(String.valueOf(sisulListbyDurationVo.getDay12sum()/1000));

        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day13.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day13.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum13.setText(String.valueOf(sisulListbyDurationVo.getDay13sum()/1000));

        // This last step lands on the constructor's end date itself, so day14 always shows the
        // selected day.
        calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
        dayNum = String.format(Locale.KOREA, "%2d", calendarTemp.get(Calendar.DAY_OF_MONTH));
        viewholder.day14.setText(dayNum);
        weekDay = calendarTemp.get(Calendar.DAY_OF_WEEK);
        viewholder.day14.setTextColor(weekDayColor(weekDay));
        viewholder.sisulSum14.setText(String.valueOf(sisulListbyDurationVo.getDay14sum()/1000));

        // Only the local copy is reset. The calendar field and the views already set are
        // unaffected.
        calendarTemp.clear();
        return view;
    }

    /**
     * Cached views for one row. Index n in dayN and sisulSumN refers to the same calendar day, and
     * both are filled in a single block of getView.
     */
    class ViewHolder {
        public TextView sisuljaName;
        public TextView sisulSumPrice;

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

        public TextView sisulSum1;
        public TextView sisulSum2;
        public TextView sisulSum3;
        public TextView sisulSum4;
        public TextView sisulSum5;
        public TextView sisulSum6;
        public TextView sisulSum7;
        public TextView sisulSum8;
        public TextView sisulSum9;
        public TextView sisulSum10;
        public TextView sisulSum11;
        public TextView sisulSum12;
        public TextView sisulSum13;
        public TextView sisulSum14;
    }

    // Sunday orange, Saturday blue, other days default
    public int weekDayColor(int weekDay) {
        int returnColor;
        // Weekday values 1 and 7 are Calendar.SUNDAY and Calendar.SATURDAY. Any other value,
        // including one out of range, gets the default colour. The colour is looked up from the
        // constructor's context on every call.
        if (weekDay == 1)
            returnColor = context.getResources().getColor(R.color.text_orange_color);
        else if (weekDay == 7)
            returnColor = context.getResources().getColor(R.color.text_blue_color);
        else
            returnColor = context.getResources().getColor(R.color.text_def_color);
        return returnColor;
    }
}
