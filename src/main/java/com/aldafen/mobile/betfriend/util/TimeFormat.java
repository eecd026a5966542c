package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts for the lists. The instance form turns a message time ("yyyy-MM-dd HH:mm:ss") into
 * a short text relative to now; the static forms format server times. Unix times are in seconds
 * and shown in Asia/Shanghai time, as elsewhere in the app.
 */
public class TimeFormat {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_ZONE = "Asia/Shanghai";

    private final Context context;
    private final Date date;

    public TimeFormat(Context context, String time) throws ParseException {
        this.context = context;
        // Parsed in the device's time zone, unlike the Unix-time forms below, which use
        // Asia/Shanghai. Text in another form throws ParseException.
        this.date = new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time);
    }

    /**
     * Today: "HH:mm"; yesterday: "昨天 HH:mm"; otherwise the date in the device's format (with the
     * year only when it is not this year).
     */
    public String getTime() {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // Both calendars are in the device's zone, so "same day" means the same local year and day
        // of the year.
        if (isSameDay(then, today)) {
            return hourMinute;
        }
        Calendar yesterday = Calendar.getInstance();
        // add rolls over the year. On 1 January, yesterday is 31 December of the year before, and
        // isSameDay still matches it.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天 " + hourMinute;
        }
        // For example, a message from last March shows its date with the year, while one from
        // earlier this month shows only month and day.
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        }
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Comparing the year as well keeps the same day of the year in two different years apart.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * "HH:mm" of a Unix time in seconds.
     */
    public static String getHourAndMunit(int unixTime) {
        return formatUnixTime("HH:mm", unixTime);
    }

    /**
     * "MM-dd" of a Unix time in seconds.
     */
    public static String getMonthAndDate(int unixTime) {
        return formatUnixTime("MM-dd", unixTime);
    }

    /**
     * "MM-dd HH:mm" of a Unix time in seconds.
     */
    public static String getMonthDataHourMunit(int unixTime) {
        return formatUnixTime("MM-dd HH:mm", unixTime);
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" shortened to "yyyy-MM-dd HH:mm"; a text in another
     * form is returned as it is.
     */
    public static String getYearMonthDataHourAndMunit(String time) {
        try {
            // Only the minutes are kept. For example, "2019-05-01 13:45:59" becomes "2019-05-01
            // 13:45", with the seconds dropped and not rounded.
            Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not parse is logged and passed through unchanged, so callers always
            // get something to show.
            return time;
        }
    }

    private static String formatUnixTime(String pattern, int unixTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(SERVER_ZONE));
        // The multiplication by 1000L is done in long. For example, 1,700,000,000 s times 1000
        // would overflow an int but fits a long.
        return sdf.format(new Date(unixTime * 1000L));
    }
}
