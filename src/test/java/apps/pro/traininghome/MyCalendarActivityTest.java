/*
 * Stores three history rows, two for today and one for another day in the same month, then opens
 * MyCalendarActivity and checks the day list, the month heading, the list after another day is
 * chosen, and the calendar's dot accents.
 */
package apps.pro.traininghome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import jp.co.recruit_mp.android.lightcalendarview.LightCalendarView;
import jp.co.recruit_mp.android.lightcalendarview.accent.DotAccent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history calendar lists the chosen day's workouts and accents each day of the month with history. */
@RunWith(RobolectricTestRunner.class)
public class MyCalendarActivityTest {

    @After
    public void closeDatabase() {
        // Closes the shared database so its connection does not carry into the next test.
        WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void listsTheChosenDayAndAccentsTheDaysWithHistory() {
        Calendar today = Calendar.getInstance();
        Calendar otherDay = Calendar.getInstance();
        // Picks day 1, or day 2 when today is the 1st, so the other day is always a different day
        // in the same month as today.
        otherDay.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        WorkoutDatabase database = WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Rows are keyed by the day's midnight from dateToLong, the same key that
        // getHistoryForDate and the accents are checked against.
        database.insertHistory(AppUtils.dateToLong(today.getTime()), "Full body", "07:00", "07:30");
        database.insertHistory(AppUtils.dateToLong(today.getTime()), "Core blast", "18:00", "18:20");
        database.insertHistory(AppUtils.dateToLong(otherDay.getTime()), "Warm up", "09:00", "09:10");

        MyCalendarActivity activity = Robolectric.setupActivity(MyCalendarActivity.class);
        ListView list = activity.findViewById(R.id.list_workout_history);
        // The activity opens on today, so only today's two rows are listed.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Full body", text(first, R.id.history_workout_name));
        assertEquals("07:00", text(first, R.id.history_begin_time));
        assertEquals("07:30", text(first, R.id.history_end_time));
        // Calendar.MONTH counts from 0, so March shows as "3 - " followed by the year.
        assertEquals((today.get(Calendar.MONTH) + 1) + " - " + today.get(Calendar.YEAR),
                ((TextView) activity.findViewById(R.id.monthText)).getText().toString());

        LightCalendarView calendar = activity.findViewById(R.id.calendarView);
        // Calls the day-change callback directly, as a tap on that day would.
        calendar.onSelectedDayChange(calendar, otherDay.get(Calendar.YEAR), otherDay.get(Calendar.MONTH),
                otherDay.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Warm up", text(list.getAdapter().getView(0, null, list), R.id.history_workout_name));

        // Moves the main looper clock on by 1200 ms and runs any tasks due by then, before the
        // accents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Date todayStart = AppUtils.longToDate(AppUtils.dateToLong(today.getTime()));
        Date otherDayStart = AppUtils.longToDate(AppUtils.dateToLong(otherDay.getTime()));
        // Accent keys are midnight Dates, so the expected keys go through dateToLong and back to
        // Date.
        assertEquals(new HashSet<>(Arrays.asList(todayStart, otherDayStart)),
                calendar.getMonthView().getAccents().keySet());
        List<DotAccent> todayAccents = calendar.getMonthView().getAccents().get(todayStart);
        // Today has two rows and is expected to show two dots in the accent colour.
        assertEquals(2, todayAccents.size());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), todayAccents.get(0).color);
    }

    /**
     * Reads a TextView's text from a row built by the adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
