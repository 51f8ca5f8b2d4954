/*
 * Converts between date strings, Date objects and epoch-millisecond timestamps, and opens
 * year-month-day picker dialogs. parse and format share one SimpleDateFormat per thread through
 * threadLocal and set its pattern again on each call. The picker methods differ only in how they
 * set the preset date and the selectable range. Each one may parse a preset "year-month-day"
 * string, sets lower and upper bounds, builds the picker and shows it. When the user chooses a
 * date, getDateYMD formats it, the result is written into every TextView given, and then it goes
 * to the OnDateSelectListener together with the caller's type.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    public static String PATTERN_YMDHMSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static String PATTERN_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String PATTERN_YMD = "yyyy-MM-dd";
    public static String PATTERN_HMS = "HH:mm:ss";
    public static String PATTERN_YM = "yyyy-MM";
    public static String PATTERN_MDHMS = "MM-dd HH:mm:ss";

    /**
     * 把字符串安装相应的样式转换成Date对象
     *
     * @param strDate 日期字符串
     * @param style   样本模类别
     * @throws ParseException
     */
    public static java.util.Date parse(String strDate, int style) throws ParseException {
        // Style 1 gives seconds, style 2 adds milliseconds after a space, and any other value
        // falls back to date only.
        // The pattern is kept in this call, not in the shared static parse_style, so threads
        // parsing with other styles at the same time don't change it.
        String pattern;
        // Example: parse("2012-12-29 08:30:00", 0) uses "yyyy-MM-dd". DateFormat.parse(String)
        // only needs the start of the text to match, so this returns midnight of that day and
        // ignores the time part.
        if (style == 1) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else if (style == 2) {
            // Style 2 expects the milliseconds after a space, as in "2012-12-29 08:30:00 123".
            pattern = "yyyy-MM-dd HH:mm:ss SSS";
        } else {
            pattern = "yyyy-MM-dd";
        }

        // Each thread gets its own formatter from threadLocal, because one SimpleDateFormat
        // instance must not be used by several threads at once.
        DateFormat df = threadLocal.get();
        // 线程缓存的格式可能是按之前的样式创建的
        ((SimpleDateFormat) df).applyPattern(pattern);
        // Throws ParseException when the start of strDate does not match. SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over: "2012-13-01" with style 0 gives
        // the first of January 2013.
        return df.parse(strDate);
    }

    /**
     * Holds one SimpleDateFormat per thread, created on that thread's first get(). initialValue
     * reads parse_style only at that point, after class setup has assigned it, even though the
     * field is declared below. The starting pattern matters little, because parse and format apply
     * their own pattern before each use.
     */
    private static ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(parse_style, Locale.getDefault());
        }
    };
    /**
     * Starting pattern for each thread's formatter; only initialValue reads it.
     */
    private static String parse_style = "yyyy-MM-dd HH:mm:ss";

    /**
     * Style 1 gives date and time, as in "2012-12-29 08:30:00". Every other value, including 2,
     * gives the date only, because format has no millisecond form. The output uses the formatter's
     * default locale and the device time zone.
     */
    public static String format(final java.util.Date date, final int style) {
        String pattern;
        if (style == 1) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else {
            pattern = "yyyy-MM-dd";
        }

        // Same per-thread formatter as parse, so a format call right after a parse call on the
        // same thread starts with parse's pattern still set.
        DateFormat df = threadLocal.get();
        // 线程缓存的格式可能是按之前的样式创建的
        ((SimpleDateFormat) df).applyPattern(pattern);
        return df.format(date);

    }

    /**
     * 截取xxxx-xx-xx
     *
     * @param dateTime
     * @return
     */
    public static String parseDate(String dateTime) {
        // Keeps the text before the first space: "2012-12-29 08:30:00" gives "2012-12-29", and a
        // string without a space comes back whole.
        if (StringUtil.isEmpty(dateTime))
            return "";
        // If a string made only of spaces gets past the empty check, split returns an empty array
        // and the [0] access throws. The catch then returns "".
        try {
            return dateTime.split(" ")[0];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 取当前日期
     *
     * @return
     */
    public static String getNowDate() {
        Date date = new Date();// 取时间
        // Locale.CHINA fixes how the text is written, but the time zone is still the device
        // default, e.g. "2012-12-29 08:30:00".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        return dateFormat.format(date);
    }

    /**
     * 取当前日期(24小时)
     *
     * @return
     */
    public static String getNowDate_24() {
        Date date = new Date();// 取时间
        // Gives today's date only, e.g. "2012-12-29". The isBeforeToday picker splits this string
        // on "-" to set its upper bound.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return dateFormat.format(date);
    }

    /**
     * 获取几年前的日期
     *
     * @param year 年数
     * @return
     */
    public static String getLastDate_24(int year) {
        GregorianCalendar calendar = new GregorianCalendar();
        // Moves back by the given number of whole years and keeps the time of day. For example,
        // year 1 applied on 29 February gives 28 February, because GregorianCalendar.add clamps
        // the day. A negative year moves forward.
        calendar.add(Calendar.YEAR, -year);// 取时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return dateFormat.format(calendar.getTime());
    }

    /**
     * 生成日期选择器
     *
     * @param type    myid
     * @param context
     * @param listene
     * @param date    字符串型日期2012-12-29
     */
    public static void createTimePick(final int type, final Context context, final OnDateSelectListener listene, String date,
                                      final TextView... textViews) {
        // Stays null when date is empty, and the picker then opens on today.
        Calendar selectDate = null;

        if (!TextUtils.isEmpty(date)) {

            // Expects "year-month-day", e.g. "2012-12-29" gives 2012, 12, 29. Fewer than three
            // parts throws ArrayIndexOutOfBoundsException and a non-numeric part throws
            // NumberFormatException; both leave this method and no picker is shown.
            String[] dStr = date.split("-");
            int year = Integer.valueOf(dStr[0]);
            int month = Integer.valueOf(dStr[1]);
            int day = Integer.valueOf(dStr[2]);
            selectDate = Calendar.getInstance(Locale.getDefault());
            selectDate.set(Calendar.DATE, day);
            // Calendar months start at 0, so 12 becomes 11. Hours and minutes keep the values of
            // the current time from getInstance.
            selectDate.set(Calendar.MONTH, month - 1);
            selectDate.set(Calendar.YEAR, year);
        }

        // First wheel position. It is replaced after build when a preset was parsed.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        // Calendar.set(year, month, day) also takes a zero-based month, so 1 here means February
        // and 2 in the upper bound means March. These two calendars are the outer limits passed to
        // setRangDate.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // 时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调

                String dateData = DateUtil.getDateYMD(date.getTime());

                for (TextView textView : textViews) {
                    textView.setText(dateData);
                }
                if (listene != null) {
                    listene.ondataSelectSuccessd(type, dateData);//返回数据
                }
            }
        });

        // The six flags are year, month, day, hour, minute and second, so only the date wheels are
        // shown. The wheels have empty unit labels and wrap around (isCyclic).
        builder.setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY).setTitleSize(20).isCyclic(true).setContentTextSize(18)
                .setDate(selectedDate).setRangDate(startDate, endDate).setDecorView(null).build();
        TimePickerView pickerView = builder.build();
        // The back key does not cancel the dialog.
        pickerView.setKeyBackCancelable(false);

        // Runs after build, so a parsed preset replaces the today position set through
        // setDate(selectedDate).
        if (selectDate != null) {
            pickerView.setDate(selectDate);
        }

        pickerView.show();
    }


    /**
     * 生成开始，和结束日期选择器，
     *
     * @param type    myid
     * @param context
     * @param listene
     * @param date    字符串型日期2012-12-29
     */
    public static void createStartAndEndTimePick(final int type, final Context context, final OnDateSelectListener listene, String date,
                                                 String startDate, String endDate, boolean isSeStart, boolean isSeEnd, final TextView... textViews) {
        Calendar selectDate = null;

        if (!TextUtils.isEmpty(date)) {

            String[] dStr = date.split("-");
            int year = Integer.valueOf(dStr[0]);
            int month = Integer.valueOf(dStr[1]);
            int day = Integer.valueOf(dStr[2]);
            selectDate = Calendar.getInstance(Locale.getDefault());
            selectDate.set(Calendar.DATE, day);
            selectDate.set(Calendar.MONTH, month - 1);
            selectDate.set(Calendar.YEAR, year);
        }

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar beginDate = Calendar.getInstance();
        // The lower bound defaults to month index 1 of 2000 and is replaced only when isSeStart is
        // true.
        beginDate.set(2000, 1, 1);
        Calendar overDate = Calendar.getInstance();

        // endDate is read only when isSeEnd is true, and must then be "year-month-day". A null
        // string throws NullPointerException and a badly shaped one throws as the preset does.
        // Otherwise the upper bound is the same fixed one that createTimePick uses.
        if (isSeEnd) {
            String[] dStr = endDate.split("-");
            int year = Integer.valueOf(dStr[0]);
            int month = Integer.valueOf(dStr[1]);
            int day = Integer.valueOf(dStr[2]);
            overDate.set(year, month - 1, day);
        } else {
            overDate.set(2027, 2, 28);
        }

        // startDate follows the same rules under isSeStart, e.g. "2020-3-5" gives year 2020, month
        // index 2, day 5.
        if (isSeStart) {
            String[] dStart = startDate.split("-");
            int yearStart = Integer.valueOf(dStart[0]);
            int monthStart = Integer.valueOf(dStart[1]);
            int dayStart = Integer.valueOf(dStart[2]);
            beginDate.set(yearStart, monthStart - 1, dayStart);
        }

        // 时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调

                String dateData = DateUtil.getDateYMD(date.getTime());

                for (TextView textView : textViews) {
                    textView.setText(dateData);
                }
                if (listene != null) {
                    listene.ondataSelectSuccessd(type, dateData);//返回数据
                }
            }
        });

        builder.setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY).setTitleSize(20).isCyclic(true).setContentTextSize(18)
                .setDate(selectedDate).setRangDate(beginDate, overDate).setDecorView(null).build();
        TimePickerView pickerView = builder.build();
        pickerView.setKeyBackCancelable(false);

        // When a preset was parsed it replaces today as the opening position.
        if (selectDate != null) {

            pickerView.setDate(selectDate);
        }

        pickerView.show();
    }

    /**
     * 生成日期选择器, 今天的截止时间是系统时间
     *
     * @param type    myid
     * @param context
     * @param listene
     * @param date    字符串型日期2012-12-29
     */
    public static void createTimePick(final int type, final Context context, final OnDateSelectListener listene, String date, boolean isBeforeToday,
                                      final TextView... textViews) {
        Calendar selectDate = null;

        if (!TextUtils.isEmpty(date)) {

            String[] dStr = date.split("-");
            int year = Integer.valueOf(dStr[0]);
            int month = Integer.valueOf(dStr[1]);
            int day = Integer.valueOf(dStr[2]);
            selectDate = Calendar.getInstance(Locale.getDefault());
            selectDate.set(Calendar.DATE, day);
            selectDate.set(Calendar.MONTH, month - 1);
            selectDate.set(Calendar.YEAR, year);
        }

        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // With isBeforeToday the upper bound is today, taken by splitting getNowDate_24:
        // "2012-12-29" gives year 2012, month index 11, day 29. endDate came from
        // Calendar.getInstance, so its time of day stays at the current time.
        if (isBeforeToday) {
            String[] dStar = DateUtil.getNowDate_24().split("-");
            int year = Integer.valueOf(dStar[0]);
            int month = Integer.valueOf(dStar[1]);
            int day = Integer.valueOf(dStar[2]);
            endDate.set(year, month - 1, day);
        } else {

            endDate.set(2027, 2, 28);
        }

        // 时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调

                String dateData = DateUtil.getDateYMD(date.getTime());

                for (TextView textView : textViews) {
                    textView.setText(dateData);
                }
                if (listene != null) {
                    listene.ondataSelectSuccessd(type, dateData);//返回数据
                }
            }
        });

        builder.setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY).setTitleSize(20).isCyclic(true).setContentTextSize(18)
                .setDate(selectedDate).setRangDate(startDate, endDate).setDecorView(null).build();
        TimePickerView pickerView = builder.build();
        pickerView.setKeyBackCancelable(false);

        if (selectDate != null) {

            pickerView.setDate(selectDate);
        }

        pickerView.show();
    }

    /**
     * 生成日期选择器
     *
     * @param type    myid
     * @param context
     * @param listene
     */
    public static void createTimePick(final int type, final Context context, final OnDateSelectListener listene,
                                      final TextView... textViews) {

		/*
         * 设置当前系统时间
		 */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

		/*
         * 设置时间选择的区间
		 */
        Calendar startDate = Calendar.getInstance();
        // This overload takes no preset, so the wheels open on today. Its lower bound is month
        // index 1 of 2014.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // 时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调

                String dateData = DateUtil.getDateYMD(date.getTime());

                for (TextView textView : textViews) {
                    textView.setText(dateData);
                }
                if (listene != null) {
                    listene.ondataSelectSuccessd(type, dateData);//返回数据
                }
            }
        });

        builder.setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY).setTitleSize(20).isCyclic(true).setContentTextSize(18)
                .setDate(selectedDate).setRangDate(startDate, endDate).setDecorView(null).build();
        TimePickerView pickerView = builder.build();
        pickerView.setKeyBackCancelable(false);
        pickerView.show();
    }

    /**
     * The callback receives the "yyyy-MM-dd" text with the type the caller passed to the picker,
     * so one listener can tell several pickers apart.
     */
    public interface OnDateSelectListener {
        /**
         * @param type 调用时传入的类型
         * @param date 回传的日期
         */
        void ondataSelectSuccessd(int type, String date);
    }


    /**
     * 时间字符串转时间戳
     *
     * @param strTime 时间字符串
     * @param type    时间格式
     */
    public static long getTimestamp(String strTime, String type) {
        // Empty input and text that does not parse both give 0. The type pattern uses the default
        // locale and time zone, and an invalid pattern makes the constructor throw
        // IllegalArgumentException out of this method. For example, ("2012-12-29", "yyyy-MM-dd")
        // gives local midnight of that day in milliseconds.
        if (StringUtil.isEmpty(strTime)) {
            return 0;
        } else {
            SimpleDateFormat format = new SimpleDateFormat(type);
            try {
                Date date = format.parse(strTime);
                return date.getTime();
            } catch (ParseException e) {
            }
            return 0;
        }
    }

    /**
     * 时间戳转日期字符串
     *
     * @param date 时间戳
     */
    public static String getDateYMD(long date) {

        // Formats epoch milliseconds in the device time zone. For example, 0 gives "1970-01-01" in
        // UTC or zones east of it, and "1969-12-31" west of it. If formatting throws, the catch
        // leaves the result as "".
        Date d1 = new Date(date);
        String dateFormat = "yyyy-MM-dd";
        String dateString = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            dateString = sdf.format(d1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
}
