/*
 * Joda-Time versions of the date helpers: day and month comparisons, day offsets, SQL-style
 * formatting, a Sunday-first weekday index, epoch conversions and spans. Every method is a
 * stateless static call, and the only shared state is one immutable formatter.
 */
package cn.velmerio.common.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JdTimeUtil {
    
    private static final org.joda.time.format.DateTimeFormatter SQL_DATETIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public static boolean isSameDay(DateTime time1, DateTime time2) {
        return time1.toLocalDate().compareTo(time2.toLocalDate()) == 0;
    }

    /**
     * Both times are moved to the start of their own day, then getStandardDays divides the
     * millisecond length by 86,400,000 and truncates; negative when time2 is earlier.
     */
    public static int daysOffset(DateTime time1, DateTime time2) {
        return (int) new Duration(time1.withTimeAtStartOfDay(),
                                  time2.withTimeAtStartOfDay()).getStandardDays();
    }

    /**
     * Each LocalDate is turned into a DateTime at the start of its day in the default zone before
     * the duration is taken.
     */
    public static int daysOffset(LocalDate date1, LocalDate date2) {
        return (int) new Duration(date1.toDateTimeAtStartOfDay(),
                                  date2.toDateTimeAtStartOfDay()).getStandardDays();
    }

    /**
     * Prints the fields in the DateTime's own zone; no zone conversion is applied.
     */
    public static String getSqlDateTimeString(DateTime dateTime) {
        return SQL_DATETIME_FORMATTER.print(dateTime);
    }

    public static boolean isEqualsMonth(DateTime time1, DateTime time2) {
        return time1.getMonthOfYear() == time2.getMonthOfYear();
    }

    public static boolean isLastMonth(DateTime time, DateTime now) {
        DateTime lastMonthDateTime = now.plusMonths(-1);
        return time.getMonthOfYear() == lastMonthDateTime.getMonthOfYear();
    }

    public static boolean isNextMonth(DateTime time, DateTime now) {
        DateTime nextMonthDateTime = now.plusMonths(1);
        return time.getMonthOfYear() == nextMonthDateTime.getMonthOfYear();
    }

    public static boolean isToday(DateTime time) {
        return LocalDate.now().equals(time.toLocalDate());
    }

    /**
     * Joda numbers days 1 (Monday) to 7 (Sunday); Sunday is mapped to 0 so the result runs 0 to 6
     * with Sunday first, e.g. a month starting on Saturday gives 6.
     */
    public static int getFirstDayOfWeekOfMonth(int year, int month) {
        LocalDate cal = new LocalDate(year, month, 1);
        int first = cal.getDayOfWeek();
        if (first == 7) {
            return 0;
        }
        return first;
    }

    /**
     * The zone is a fixed offset; e.g. 0 ms with zoneHour 8 gives 1970-01-01T08:00+08:00.
     */
    public static DateTime fromMilliSeconds(long milliSeconds, int zoneHour) {
        return new DateTime(milliSeconds, DateTimeZone.forOffsetHours(zoneHour));
    }

    /**
     * No zone is needed because a DateTime already carries its instant.
     */
    public static long getMillSeconds(DateTime time) {
        return time.getMillis();
    }

    /**
     * Keeps the fraction, e.g. 1,500 ms gives 1.5.
     */
    public static double getSeconds(DateTime time) {
        return time.getMillis() / 1000.0;
    }

    public static long spanInMills(DateTime time1, DateTime time2) {
        Duration duration = new Duration(time1, time2);
        return duration.getMillis();
    }

    /**
     * getStandardSeconds truncates, so 1,999 ms gives 1; negative when time2 is earlier.
     */
    public static long spanInSeconds(DateTime time1, DateTime time2) {
        Duration duration = new Duration(time1, time2);
        return duration.getStandardSeconds();
    }
}
