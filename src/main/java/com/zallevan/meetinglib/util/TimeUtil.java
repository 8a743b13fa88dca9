package com.zallevan.meetinglib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting for the panel, in the device's time zone.
 */
public class TimeUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** "2024-05-06 09:30:15" */
    public static String getSimpleFullDateStr(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "2024-05-06 09:30" */
    public static String getSimpleFullDateStrNoSec(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** "2024/05/06 09:30" */
    public static String getSimpleFullDateStrNoSec_(long time) {
        return format("yyyy/MM/dd HH:mm", time);
    }

    /** "09:30" */
    public static String getHourMinute(long time) {
        return format("HH:mm", time);
    }

    /** "09:30" */
    public static String getTimeHourMinute(Date date) {
        return getHourMinute(date.getTime());
    }

    /** Hour of the day, 0 to 23. */
    public static int getHour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** "2024-05-06" */
    public static String getDateStr(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** "2024年05月06日", the Chinese form of getDateStr. */
    public static String getDateStr1(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** "2024-05-06", the date parameter of the day-meeting queries. */
    public static String getDateString(long time) {
        return getDateStr(time);
    }

    /**
     * Time from start to end as {hours, minutes}, e.g. 95 minutes gives {1, 35}.
     */
    public static int[] getTimeDifference(long start, long end) {
        long minutes = (end - start) / (60 * 1000);
        return new int[]{(int) (minutes / 60), (int) (minutes % 60)};
    }

    /**
     * Today's instant of a clock time "HH:mm:ss" (or "HH:mm") in epoch milliseconds; 0 when the
     * time is absent or unreadable.
     */
    public static long getLongtime(String clock) {
        if (clock == null) return 0;
        try {
            String[] parts = clock.trim().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            Util.print("时间转换异常：" + clock);
            return 0;
        }
    }
}
