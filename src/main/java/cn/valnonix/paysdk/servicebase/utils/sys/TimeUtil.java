/*
 * Converts server timestamps, given either as pattern strings or as millisecond digits, to epoch
 * milliseconds. It also formats them for display as today, yesterday, or a day-and-month label.
 * Dates are compared by year and day of year in the default time zone.
 */
package cn.valnonix.paysdk.servicebase.utils.sys;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 朋友圈时间：服务端时间为"yyyy-MM-dd HH:mm:ss"
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 解析为毫秒；纯数字按毫秒数，无法解析时为0
     */
    public static long getLongTime(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        if (TextUtils.isDigitsOnly(time)) return Long.parseLong(time);
        try {
            return new SimpleDateFormat(PATTERN).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 今天、昨天，其余为"日"+"月"，如"0512月"（前两位是日）
     */
    public static String getTimeShowString(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) return "今天";
        // Moving back one day of the year rolls over year boundaries, so on 1 January the
        // "yesterday" check compares against 31 December.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) return "昨天";
        return new SimpleDateFormat("ddM月").format(new Date(time));
    }

    public static boolean isSameDayDates(String time1, String time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(getLongTime(time1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(getLongTime(time2));
        // Empty or unparseable input maps to 0, the epoch, so two bad strings compare as the same
        // day.
        return isSameDay(c1, c2);
    }

    private static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
