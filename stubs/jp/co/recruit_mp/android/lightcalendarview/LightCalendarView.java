package jp.co.recruit_mp.android.lightcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for the LightCalendarView library's calendar, on the platform CalendarView.
 * A day chosen by the user is reported to the listener's onDateSelected; a month shown, by
 * setMonthCurrent or by choosing a day of another month, to onMonthSelected with its first day
 * and the month view that keeps its accents.
 */
public class LightCalendarView extends CalendarView implements CalendarView.OnDateChangeListener {

    /** Listener for a chosen day and a shown month. */
    public interface OnStateUpdatedListener {
        void onDateSelected(Date date);

        void onMonthSelected(Date monthStart, MonthView monthView);
    }

    private OnStateUpdatedListener listener;

    private TimeZone timeZone = TimeZone.getDefault();

    private Date shownMonth;

    private MonthView monthView = new MonthView();

    public LightCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(this);
    }

    public void setOnStateUpdatedListener(OnStateUpdatedListener listener) {
        this.listener = listener;
    }

    /** Selects the day; the listener is not called. */
    public void setSelectedDate(Date date) {
        setDate(date.getTime());
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setMonthFrom(Date date) {
        setMinDate(date.getTime());
    }

    public void setMonthTo(Date date) {
        setMaxDate(date.getTime());
    }

    public void setMonthCurrent(Date date) {
        setDate(date.getTime());
        showMonth(date);
    }

    /** The month shown, with its accents. */
    public MonthView getMonthView() {
        return monthView;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.onDateSelected(calendar.getTime());
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (!calendar.getTime().equals(shownMonth)) {
            showMonth(calendar.getTime());
        }
    }

    private void showMonth(Date date) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        shownMonth = calendar.getTime();
        monthView = new MonthView();
        if (listener != null) {
            listener.onMonthSelected(shownMonth, monthView);
        }
    }
}
