/*
 * Splits a duration in milliseconds into day, hour, minute, second and millisecond parts. Static
 * helpers turn unit counts into milliseconds, compare dates with the current day through
 * commons-lang DateUtils, and format dates or durations. Each part getter subtracts the larger
 * units by calling the larger getters again, so the parts add back up to millis.
 */
package de.sydetra.core.time;

import de.sydetra.core.messages.Presets;

import java.beans.ConstructorProperties;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DateUtils;

public class TimeManager {

    private long millis = System.currentTimeMillis();

    @ConstructorProperties({"millis"})
    public TimeManager(long millis) {
        this.millis = millis;
    }

    public int getDays() {
        return (int) Math.floor(TimeUnit.MILLISECONDS.toDays(millis));
    }

    public int getHours() {
        // For 90061001 ms, days is 1, and 90061001 − 86400000 = 3661001 ms gives 1 hour; the later
        // getters leave 1 minute, 1 second and 1 millisecond.
        return (int) Math.floor(TimeUnit.MILLISECONDS.toHours(millis - getDay(getDays())));
    }

    public int getMinutes() {
        return (int) Math.floor(TimeUnit.MILLISECONDS.toMinutes(millis - getDay(getDays()) - getHour(getHours())));
    }

    public int getSeconds() {
        return (int) Math.floor(TimeUnit.MILLISECONDS.toSeconds(millis - getMinute(getMinutes()) - getHour(getHours()) - getDay(getDays())));
    }

    public int getMilliSeconds() {
        return (int) Math.floor(millis - getMinute(getMinutes()) - getHour(getHours()) - getDay(getDays()) - getSecond(getSeconds()));
    }

    /**
     * Uses a fixed 365-day year, with no leap days.
     */
    public static long getYear(int count) {
        int out = count * 365;
        return TimeUnit.DAYS.toMillis(out);
    }

    /**
     * Uses a fixed 31-day month, so getMonth(1) is 2678400000 ms.
     */
    public static long getMonth(int count) {
        int out = count * 31;
        return TimeUnit.DAYS.toMillis(out);
    }

    public static long getWeek(int count) {
        int out = count * 7;
        return TimeUnit.DAYS.toMillis(out);
    }

    public static long getDay(int count) {
        return TimeUnit.DAYS.toMillis(count);
    }

    public static long getHour(int count) {
        return TimeUnit.HOURS.toMillis(count);
    }

    public static long getMinute(int count) {
        return TimeUnit.MINUTES.toMillis(count);
    }

    public static long getSecond(int count) {
        return TimeUnit.SECONDS.toMillis(count);
    }

    public static boolean isToday(Date date) {
        return DateUtils.isSameDay(new Date(), date);
    }

    public static boolean isTomorrow(Date date) {
        // A date is tomorrow when the moment one day earlier falls on today's calendar day;
        // isYesterday shifts the other way.
        return isToday(new Date(date.getTime() - DateUtils.MILLIS_PER_DAY));
    }

    public static boolean isYesterday(Date date) {
        return isToday(new Date(date.getTime() + DateUtils.MILLIS_PER_DAY));
    }

    public static String makeDateReadable(String format, long date) {
        // A new formatter is built on each call and uses the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(date));
    }

    public static String formatTime(long time, String days, String day, String hour, String hours, String minutes, String minute, String second, String seconds) {
        return Presets.formatTime(time, days, day, hour, hours, minutes, minute, second, seconds);
    }
}
