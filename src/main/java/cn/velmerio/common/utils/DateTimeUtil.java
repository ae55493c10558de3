/*
 * Static helpers over java.time LocalDateTime and LocalDate: calendar-day and month comparisons,
 * whole-day offsets, SQL-style text, a Sunday-first weekday index, conversion between epoch
 * milliseconds and local time at a fixed whole-hour offset, and spans in milliseconds or seconds.
 * Each method is independent, and the only shared state is one immutable formatter.
 */
package cn.velmerio.common.utils;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class DateTimeUtil {

    /**
     * java.time formatters are immutable and thread-safe, so one instance serves every call.
     */
    private static final DateTimeFormatter SQL_DATETIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static boolean isSameDay(LocalDateTime time1, LocalDateTime time2) {
        return time1.toLocalDate().compareTo(time2.toLocalDate()) == 0;
    }

    /**
     * The time of day is dropped first, so 23:59 on one day to 00:01 on the next counts as 1; the
     * result is negative when time2 is earlier.
     */
    public static int daysOffset(LocalDateTime time1, LocalDateTime time2) {
        return (int) ChronoUnit.DAYS.between(time1.toLocalDate(), time2.toLocalDate());
    }

    public static int daysOffset(LocalDate date1, LocalDate date2) {
        return (int) ChronoUnit.DAYS.between(date1, date2);
    }

    public static String getSqlDateTimeString(LocalDateTime time) {
        return time.format(SQL_DATETIME_FORMATTER);
    }

    /**
     * Only the month of year is compared, so January of any two years matches.
     */
    public static boolean isEqualsMonth(LocalDateTime time1, LocalDateTime time2) {
        return time1.getMonth() == time2.getMonth();
    }

    /**
     * Steps now back one month and compares month values alone; with now in January the target is
     * December, and a December time of any year matches.
     */
    public static boolean isLastMonth(LocalDateTime time, LocalDateTime now) {
        LocalDateTime lastMonthDateTime = now.plusMonths(-1);
        return time.getMonth() == lastMonthDateTime.getMonth();
    }

    public static boolean isNextMonth(LocalDateTime time, LocalDateTime now) {
        LocalDateTime nextMonthDateTime = now.plusMonths(1);
        return time.getMonth() == nextMonthDateTime.getMonth();
    }

    /**
     * The current date comes from the system default zone.
     */
    public static boolean isToday(LocalDateTime time) {
        return LocalDate.now().equals(time.toLocalDate());
    }

    /**
     * Returns 0 for Sunday and 1 to 6 for Monday to Saturday; e.g. a month starting on a Wednesday
     * gives 3. month is 1-based, and out-of-range values throw DateTimeException.
     */
    public static int getFirstDayOfWeekOfMonth(int year, int month) {
        LocalDateTime cal = LocalDateTime.of(year, month, 1, 0, 0, 0);
        DayOfWeek first = cal.getDayOfWeek();
        if (first == DayOfWeek.SUNDAY) {
            return 0;
        }
        return first.getValue();
    }

    /**
     * zoneHour is a fixed offset in hours, e.g. 8 for UTC+8, with no daylight-saving rules;
     * ZoneOffset.ofHours throws outside -18 to 18.
     */
    public static LocalDateTime fromMilliSeconds(long milliSeconds, int zoneHour) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(milliSeconds),
                        ZoneOffset.ofHours(zoneHour));
    }

    /**
     * Inverse of fromMilliSeconds when both use the same zoneHour.
     */
    public static long getMillSeconds(LocalDateTime time, int zoneHour) {
        return time.toInstant(ZoneOffset.ofHours(zoneHour)).toEpochMilli();
    }

    /**
     * Negative when time2 precedes time1; until truncates to whole units, so 1.9 s gives 1 in
     * spanInSeconds.
     */
    public static long spanInMills(LocalDateTime time1, LocalDateTime time2) {
        return time1.until(time2, ChronoUnit.MILLIS);
    }

    public static long spanInSeconds(LocalDateTime time1, LocalDateTime time2) {
        return time1.until(time2, ChronoUnit.SECONDS);
    }
}
