/*
 * Static helpers for the point-of-sale screens: number and price text, elapsed time, weekday
 * names, date parsing and formatting, dp-to-pixel conversion, a badge view, and phone number
 * splitting and joining. The sales-date methods share one rule based on the sales hour from
 * interfaces.Preference. A business day starts at that hour, so fixStartSalesDateCalendar moves
 * earlier times back to the previous day. getSalesDate and getCurrentSalesDate then format the
 * result as yyyyMMdd, which getDateString, getMonthFromSaleDate and getDayFromSaleDate read back
 * by character position.
 */
package com.fendetor.bapdosa.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Initialised when the class first loads, so the application component must already be set up
     * before any Utils method is used.
     */
    static PosApplication posApplication = PosApplication.getApplicationComponent().getMyApplication();

    // 정수 값을 천 단위 구분자가 있는 문자열로 변환합니다.
    public static String decFormatter(int value) {
        // Groups by thousands, e.g. 1234567 becomes "1,234,567", using the default locale's
        // separator symbols.
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(value);
    }

    // float 형 값을 천 단위 구분자와 소수점 한 자리까지의 문자열로 변환합니다.
    public static String decFormatter(float value) {
        // Optional single decimal, so 1.6f gives "1.6" and 2.0f gives "2" with no decimal point.
        DecimalFormat formatter = new DecimalFormat("#,###.#");
        return formatter.format(value);
    }

    // 금액 데이터를 출력하는 형식입니다. '원' 단위는 생략하며 백 원 단위에서 반올림하여 천 원 단위로 표시합니다.
    // 예) priceToString(1550) = 1.6
    public static String priceToString(int WorthPrice_param) {
        boolean negative = false;

        // 부호 처리
        if (WorthPrice_param < 0) {
            negative = true;
            WorthPrice_param = Math.abs(WorthPrice_param);
        }

        // 부호 처리 후 정상적인 반올림.
        // 100으로 나누었을 때 나머지가 50보다 크거나 같을 경우 올림 처리.
        int remain = WorthPrice_param % 100;
        // Worked example: -1550 becomes 1550, remainder 50 rounds it up to 1600, and dividing by
        // 1000 gives "-1.6". Likewise, 1449 rounds down to 1400 and gives "1.4".
        if (remain >= 50) {
            WorthPrice_param = WorthPrice_param - remain + 100;
        } else {
            WorthPrice_param = WorthPrice_param - remain;
        }

        float amount = ((float) WorthPrice_param) / 1000;    //float로 변환해주고 1000으로 나눠 단위를 맞춰줌
        String wp_str = (negative ? "-" : "") + decFormatter(amount);       // 구분자가 추가된 금액

        // 소수점 이하가 0이면 정수부만 반환합니다.
        int pos = wp_str.indexOf('.');
        if (pos > 0) {
            String integerPart = (negative ? "-" : "") + wp_str.substring(0, pos);
            int decimalPart = Integer.valueOf(wp_str.substring(pos + 1, wp_str.length()));

            if (decimalPart > 0) {
                return wp_str;
            } else {
                return integerPart;
            }
        }
        return wp_str;
    }

    // 시작 시각부터 현재까지 경과한 시간을 "시:분" 형식의 문자열로 바꾸는 작업입니다.
    public static String getElapsedTime(Date startDate) {
        if (startDate == null)
            return "";

        Date curDate = new Date();
        long startTime = startDate.getTime();

        // Integer division truncates partial minutes; 125 minutes gives hour 2 and min 5, so the
        // result is "02:05".
        long diffTime = (curDate.getTime() - startTime) / 60000; // 60000밀리초 = 60초 = 1/분

        // 0분 이하인 경우 1분으로 표시합니다.
        if (diffTime <= 0) {
            // Also catches a start time in the future, which yields a negative difference and is
            // shown as "00:01".
            diffTime = 1;
        }

        // 60분(1시간)이 넘어가면 시간 표시로 변경.
        long hour = diffTime / 60, min = diffTime % 60;
        return String.format(Locale.KOREA, "%02d:%02d", hour, min);
    }

    private static final String week[] = {"일", "월", "화", "수", "목", "금", "토"};

    public static String getDayOfWeek(Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return getDayOfWeek(cal);
    }

    public static String getDayOfWeek(Calendar cal) {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // week array, which starts on Sunday.
        final int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return week[dayOfWeek];
    }

    /**
     * Expects 0 for Sunday through 6 for Saturday; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getDayOfWeek(int dayOfWeek) {
        return week[dayOfWeek];
    }

    public static Calendar getCalendarFromSalseDate(String salesDate) {
        Calendar cal = Calendar.getInstance();
        // Reads yyyyMMdd by position, subtracting 1 because Calendar months are zero-based. Minute
        // is set to 0 but seconds and milliseconds keep the current time's values.
        cal.set(Integer.valueOf(salesDate.substring(0, 4)), Integer.valueOf(salesDate.substring(4, 6)) - 1,
                Integer.valueOf(salesDate.substring(6, 8)),
                com.fendetor.bapdosa.base.interfaces.Preference.getSalesHour(), 0);

        return cal;
    }

    public static Date getDateTime(String strDate) {
        return getDateByDateFormat(strDate, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static TextView addStatus(Context context, String str, int bgColor) {
        // Inflated with no parent, so the caller must add it to a layout. bgColor is passed to
        // setBackgroundResource and must therefore be a resource id.
        final TextView txt = (TextView) LayoutInflater.from(context).inflate(R.layout.post_table_badge, null);

        txt.setText(str);
        txt.setBackgroundResource(bgColor);

        return txt;
    }

    public static Date getDateByDateFormat(String strDate, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.KOREA);
        Date returnDate = new Date();
        try {
            // Empty input returns null; on a ParseException the method returns the current time,
            // because returnDate still holds new Date().
            returnDate = TextUtils.isEmpty(strDate) ? null : simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.getStackTrace();
        }

        return returnDate;
    }

    // 위와 반대로 Date를 String으로 바꾸어 주는 메소드
    public static String getStringFromDate(String dateFormat, Date targetDate) {
        if (targetDate == null)
            return "";

        try {
            // An invalid pattern throws IllegalArgumentException here, which the catch turns into
            // "".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.KOREA);
            return simpleDateFormat.format(targetDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // dp 값을 실제 Pixel 값으로 변환하는 메소드
    public static int dpToPixel(float dp) {
        // Multiplies by the display density and truncates, e.g. 10dp at density 1.5 gives 15
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                posApplication.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Changes and returns the Calendar it is given. With sales hour 6, 03:00 on the 10th becomes
     * 06:00:00 on the 9th, while 14:00 on the 10th becomes 06:00:00 on the 10th. Milliseconds are
     * left unchanged.
     */
    public static Calendar fixStartSalesDateCalendar(Calendar cal) {
        int salesStartTime = com.fendetor.bapdosa.base.interfaces.Preference.getSalesHour();

        if(cal.get(Calendar.HOUR_OF_DAY) < salesStartTime) {
            cal.add(Calendar.DATE, -1); // 1일 이전 데이터
        }

        cal.set(Calendar.HOUR_OF_DAY, salesStartTime);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal;
    }

    // 주어진 Calendar가 속한 영업일을 yyyyMMdd 형식의 문자열로 반환합니다.
    public static String getSalesDate(Calendar date) {
        if (date == null)
            return "";

        // Works on a copy, so the caller's Calendar is not moved by fixStartSalesDateCalendar.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date.getTime());

        return getSalesDateFormatted(fixStartSalesDateCalendar(cal));
    }

    public static String getCurrentSalesDate() {
        return getSalesDateFormatted(fixStartSalesDateCalendar(Calendar.getInstance()));
    }

    public static String getSalesDateFormatted(Calendar cal) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        return simpleDateFormat.format(cal.getTime());
    }

    // SalesDate를 String으로 받았을 때 화면에 나타날 문자열로 바꾸어 주는 메소드
    public static String getDateString(String salesDate) {
        // Any length other than 8 gives "". Month and day are printed without leading zeros, so a
        // month part of 03 and a day part of 07 give "3-7".
        if (salesDate.length() == 8) {
            int month = Integer.valueOf(salesDate.substring(4, 6));
            int day = Integer.valueOf(salesDate.substring(6, 8));

            String dateStr = String.format(Locale.getDefault(), "%d-%d", month, day);

            return dateStr;
        }
        else
            return "";
    }

    public static int getMonthFromSaleDate(String saleDate) {
        // Returns 0 for a wrong length; non-digit characters throw NumberFormatException.
        if (saleDate.length() == 8) {
            return Integer.valueOf(saleDate.substring(4, 6));
        }
        else
            return 0;
    }

    public static int getDayFromSaleDate(String saleDate) {
        if (saleDate.length() == 8) {
            return Integer.valueOf(saleDate.substring(6, 8));
        }
        else
            return 0;
    }

    public static Date getSalesEndTime(Date salesStartTime) {
        Calendar cal = Calendar.getInstance();
        int salesEndTime = com.fendetor.bapdosa.base.interfaces.Preference.getSalesHour();

        cal.setTime(salesStartTime);
        // Adds (sales hour - 1) hours and 59 minutes, then pins the seconds to 59. With sales hour
        // 6 and a start of 06:00:10, the result is 11:59:59. Milliseconds are kept from the start
        // time.
        cal.add(Calendar.HOUR, salesEndTime - 1);
        cal.add(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTime();
    }

    // xxx-xxxx-xxxx 형식의 데이터를 입력하여 이를 3등분하여 반환하는 코드입니다.
    public static String[] splitPhoneNumber(String phone) {
        phone = phone.replaceAll("-", "").trim();

        if (TextUtils.isEmpty(phone))
            return new String[0];

        // A string too short for a part keeps only the digits present, leaving later parts empty.
        int seoulNumberLen = phone.startsWith("02") && phone.length() > 2 ? 2 : 3;
        String region = phone.substring(0, Math.min(seoulNumberLen, phone.length()));
        String lastRegion = phone.substring(region.length(), phone.length());

        // Eight or more remaining digits take a four-digit middle part. "02-1234-5678" splits as
        // 02 / 1234 / 5678, while "031-123-4567" leaves seven digits after 031 and splits as 031 /
        // 123 / 4567.
        int middleItemLen = lastRegion.length() < 8 ? 3 : 4;
        String middle = lastRegion.substring(0, Math.min(middleItemLen, lastRegion.length()));

        lastRegion = lastRegion.substring(middle.length(), lastRegion.length());
        // The last part keeps at most four digits, so any digits beyond it are dropped.
        String end = lastRegion.substring(0, lastRegion.length() < 4 ? lastRegion.length() : 4);

        return new String[] {region, middle, end};
    }

    // xxx-xxxx-xxxx 형식의 3등분한 데이터를 입력하여 하나로 묶어 반환하는 코드입니다.
    public static String phoneFormatter(String[] phoneNumber) {
        // Joins the parts with "-" and removes the trailing dash. An empty array gives "", and
        // empty parts leave adjacent dashes, e.g. {"02", "", ""} gives "02--".
        StringBuilder builder = new StringBuilder();

        for (String phone : phoneNumber) {
            builder.append(phone);
            builder.append("-");
        }
        if (builder.length() > 0)
            builder.setLength(builder.length() - 1);

        return builder.toString();
    }
}
