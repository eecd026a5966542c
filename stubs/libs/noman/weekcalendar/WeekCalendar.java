// Stand-in for WeekCalendar (noman.weekcalendar): not served by any Maven registry.
package noman.weekcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

/**
 * One row of seven day cells (weekday and day of month), Monday to Sunday of the shown week, which
 * starts as the current week with today selected. A tap selects that day and reports it; moving a
 * week shifts all cells by seven days and reports the new week.
 */
public class WeekCalendar extends LinearLayout {

    private static final int SELECTED_BG = 0xFFF05A5A;

    private final TextView[] mCells = new TextView[7];
    private DateTime mWeekStart;
    private DateTime mSelected;
    private OnDateClickListener mDateClickListener;
    private OnWeekChangeListener mWeekChangeListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSelected = DateTime.now().withTimeAtStartOfDay();
        mWeekStart = mSelected.withDayOfWeek(DateTimeConstants.MONDAY);
        // Nothing is read from attrs: the colours, padding and single seven-day row are fixed
        // here. The library widget takes styled attributes for its colours and sizes and moves
        // between weeks by swiping, which this stub does not do; here the week changes only
        // through moveToNextWeek and moveToPreviousWeek.
        int pad = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = mWeekStart.plusDays(index);
                    showWeek();
                    if (mDateClickListener != null) {
                        mDateClickListener.onDateClick(mSelected);
                    }
                }
            });
            mCells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void moveToNextWeek() {
        moveWeek(true);
    }

    public void moveToPreviousWeek() {
        moveWeek(false);
    }

    private void moveWeek(boolean forward) {
        mWeekStart = mWeekStart.plusWeeks(forward ? 1 : -1);
        showWeek();
        if (mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(mWeekStart, mWeekStart.plusDays(6), forward);
        }
    }

    private void showWeek() {
        for (int i = 0; i < 7; i++) {
            DateTime day = mWeekStart.plusDays(i);
            boolean selected = day.equals(mSelected);
            mCells[i].setText(day.dayOfWeek().getAsShortText() + "\n" + day.getDayOfMonth());
            mCells[i].setSelected(selected);
            mCells[i].setTextColor(selected ? 0xFFFFFFFF : 0xFFC8CAD6);
            mCells[i].setBackgroundColor(selected ? SELECTED_BG : 0);
        }
    }
}
