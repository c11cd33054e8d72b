/*
 * Holds the start and end days of a reporting range as Calendars. The constructor and both setters
 * zero the time of day, so only the date part counts.
 */
package seo.spider.config;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import seo.spider.configwindows.google.service.DateRangeSource;

public class DateRangeConfig implements Serializable, DateRangeSource {

    private static final long serialVersionUID = 1L;

    private Calendar mStartDate;
    private Calendar mEndDate;

    public DateRangeConfig() {
        // By default the range ends yesterday and starts one month and one day before today.
        resetDates();
    }

    public void resetDates() {
        mStartDate = Calendar.getInstance();
        mStartDate.add(Calendar.MONTH, -1);
        // Calendar clamps the day when subtracting a month. On 31 March this gives the last day of
        // February, and one more day back gives the 27th or 28th.
        mStartDate.add(Calendar.DAY_OF_YEAR, -1);
        mEndDate = Calendar.getInstance();
        mEndDate.add(Calendar.DAY_OF_YEAR, -1);

        clearTime(mStartDate);
        clearTime(mEndDate);
    }

    @Override
    public Calendar getStartDate() {
        return mStartDate;
    }

    @Override
    public void setStartDate(Calendar startDate) {
        // Keeps the caller's Calendar object and zeroes its time fields in place, so the caller's
        // instance changes too.
        this.mStartDate = startDate;
        clearTime(this.mStartDate);
    }

    @Override
    public Calendar getEndDate() {
        return mEndDate;
    }

    @Override
    public void setEndDate(Calendar endDate) {
        this.mEndDate = endDate;
        clearTime(this.mEndDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof DateRangeConfig)) {
            return false;
        }

        DateRangeConfig other = (DateRangeConfig) o;

        // Calendar.equals also compares settings such as time zone, so two ranges covering the
        // same days can still be unequal.
        return Objects.equals(mStartDate, other.mStartDate)
                && Objects.equals(mEndDate, other.mEndDate);
    }

    @Override
    public int hashCode() {
        // Throws on every call, so an instance can't be stored in a HashMap or HashSet.
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        final String newline = System.getProperty("line.separator");
        return "DateRangeConfig [" +
                newline + "mStartDate=" + formatDate(mStartDate) +
                newline + "mEndDate=" + formatDate(mEndDate) +
                "]";
    }

    private String formatDate(Calendar date) {
        // Builds a new formatter on each call, using the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /**
     * Zeroes the hour, minute, second and millisecond of the given Calendar in place.
     */
    private void clearTime(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
    }
}
