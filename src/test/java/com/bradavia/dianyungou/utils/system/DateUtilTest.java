/*
 * Checks the DateUtil and DateUtils helpers under Robolectric. It covers parsing and formatting by
 * style number, empty or unparseable input, timestamp round trips, day arithmetic across month and
 * year ends, and concurrent calls to parse. It also covers the date-picker dialogs DateUtil
 * builds, reading their limits and the value they hand back to the listener and text views.
 */
package com.bradavia.dianyungou.utils.system;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void stylesAndEmptyOrUnparseableAnswers() throws Exception {
        assertEquals("2012-12-29 10:05:07", DateUtil.format(DateUtil.parse("2012-12-29 10:05:07", 1), 1));
        // Style 2 reads the trailing millisecond field, so the timestamp modulo 1000 is 7.
        assertEquals(7, DateUtil.parse("2012-12-29 10:05:07 007", 2).getTime() % 1000);
        assertEquals("2012-12-29", DateUtil.format(DateUtil.parse("2012-12-29 10:05:07", 0), 0));
        // A slash-separated date in style 1 must throw ParseException; reaching fail() means it
        // was accepted.
        try {
            DateUtil.parse("29/12/2012", 1);
            fail();
        } catch (ParseException expected) {
        }
        assertEquals("", DateUtil.parseDate(null));
        assertEquals("2012-12-29", DateUtil.parseDate("2012-12-29 10:05:07"));
        // For empty or garbled text, getTimestamp returns 0 instead of throwing.
        assertEquals(0, DateUtil.getTimestamp("", DateUtil.PATTERN_YMD));
        assertEquals(0, DateUtil.getTimestamp("x", DateUtil.PATTERN_YMD));
        long t = DateUtils.getDateTimestamp("2012-12-29 10:05:07");
        assertEquals("2012-12-29", DateUtil.getDateYMD(t));
        assertEquals(t, DateUtil.getTimestamp("2012-12-29 10:05:07", DateUtil.PATTERN_YMDHMS));
        assertEquals("2012-12-29 10时", DateUtils.getDate(t, DateUtils.PATTERN_YMDH));
        assertEquals(t + 7, DateUtils.getTimestampYMDHMSS("2012-12-29 10:05:07.007"));
        // 36307000 ms is 10 h 5 min 7 s (36000000 + 300000 + 7000), so the date alone maps to
        // midnight of the same day.
        assertEquals(t - 36307000, DateUtils.getTimestamp("2012-12-29"));
        assertEquals(0, DateUtils.getDateTimestamp(null));
        assertEquals(0, DateUtils.getTimestamp("bad", DateUtils.PATTERN_YMD));
        assertEquals("2012-12-29", DateUtils.getLogogramDate("2012-12-29 10:05:07"));
        assertEquals("", DateUtils.getLogogramDate(null));
        assertEquals(DateUtil.getNowDate_24(), DateUtil.getNowDate().substring(0, 10));
        String now = DateUtil.getNowDate_24();
        // getLastDate_24(2) must keep the current month and lower the year by 2, so the expected
        // prefix is the year minus 2 followed by the current "-MM-".
        assertEquals((Integer.parseInt(now.substring(0, 4)) - 2) + now.substring(4, 8), DateUtil.getLastDate_24(2).substring(0, 8));
    }

    // 两个线程同时按不同样式解析，各自按自己的样式
    @Test
    public void parseOnTwoThreadsKeepsEachCallsStyle() {
        // 20000 parallel tasks alternate styles 0 and 1. Style 0 drops the time, which then
        // formats as midnight, so the expected text depends only on the parity of i, and any call
        // that picks up the other style's pattern fails.
        IntStream.range(0, 20000).parallel().forEach(i -> {
            try {
                assertEquals(i % 2 == 0 ? "2012-12-29 00:00:00" : "2012-12-29 10:05:07",
                        DateUtil.format(DateUtil.parse("2012-12-29 10:05:07", i % 2), 1));
            } catch (ParseException e) {
                // The lambda cannot throw the checked ParseException, so it is rethrown as an
                // AssertionError to fail the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void dayArithmeticAcrossMonthEnd() {
        // The three cases cover a year rollover, stepping back into a leap-year February, and
        // stepping forward out of a non-leap February.
        assertEquals("2013-01-01", DateUtils.getOldDate("2012-12-29", 3));
        assertEquals("2024-02-29", DateUtils.getOldDate("2024-03-01", -1));
        assertEquals("2023-03-01", DateUtils.getOldDate("2023-02-28", 1));
    }

    @Test
    public void pickerRangeAndReturnedFormat() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv1 = new TextView(act), tv2 = new TextView(act);
        List<String> got = new ArrayList<>();
        DateUtil.OnDateSelectListener l = (type, date) -> got.add(type + ":" + date);

        // Type 7 with an initial value opens the picker at that date, and on OK writes the chosen
        // date into both text views and reports it to the listener with the type.
        DateUtil.createTimePick(7, act, l, "2020-05-06", tv1, tv2);
        DatePickerDialog d = pick("2000-02-01", "2027-03-28");
        assertEquals(2020, d.getDatePicker().getYear());
        // DatePicker months are zero-based, so month 4 is the fifth month of the initial value.
        assertEquals(4, d.getDatePicker().getMonth());
        assertEquals(6, d.getDatePicker().getDayOfMonth());
        d.getDatePicker().updateDate(2021, 0, 9);
        ok(d);
        assertEquals("[7:2021-01-09]", got.toString());
        assertEquals("2021-01-09", tv1.getText().toString());
        assertEquals("2021-01-09", tv2.getText().toString());

        DateUtil.createTimePick(1, act, l, tv1);
        pick("2014-02-23", "2027-03-28");
        // With this argument list the maximum is today, as given by getNowDate_24.
        DateUtil.createTimePick(2, act, l, null, true, tv1);
        pick("2000-02-01", DateUtil.getNowDate_24());
        // The initial value has unpadded month and day, but the listener and text view get the
        // zero-padded form. It is the listener's second entry because the previous picks were
        // never confirmed.
        DateUtil.createStartAndEndTimePick(3, act, l, "2019-3-4", "2018-1-2", "2019-12-31", true, true, tv1);
        ok(pick("2018-01-02", "2019-12-31"));
        assertEquals("3:2019-03-04", got.get(1));
        assertEquals("2019-03-04", tv1.getText().toString());
    }

    /**
     * Clicking the positive button and then idling the main looper lets any posted callback run
     * before the results are asserted.
     */
    private static void ok(DatePickerDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the latest dialog, requires it to be showing, and compares its minimum and maximum as
     * dates formatted by getDateYMD.
     */
    private static DatePickerDialog pick(String min, String max) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(min, DateUtil.getDateYMD(d.getDatePicker().getMinDate()));
        assertEquals(max, DateUtil.getDateYMD(d.getDatePicker().getMaxDate()));
        return d;
    }
}
