// Stand-in for WeekCalendar (noman.weekcalendar): not served by any Maven registry.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    /** @param dateTime the tapped day, at the start of that day */
    void onDateClick(DateTime dateTime);
}
