// Stand-in for WeekCalendar (noman.weekcalendar): not served by any Maven registry.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    /**
     * @param firstDayOfNewWeek first day (Monday) of the week now shown
     * @param lastDayOfNewWeek  last day (Sunday) of the week now shown
     * @param isForward         true when moved to the next week, false to the previous one
     */
    void onWeekChange(DateTime firstDayOfNewWeek, DateTime lastDayOfNewWeek, boolean isForward);
}
