/*
 * Tests WorkoutDatabase under Robolectric against the seeded data it opens with. Each test takes
 * the database from getInstance before it runs, and the instance getInstance returns is closed
 * afterwards. The tests check the seeded presets and a language-four import, that data survives a
 * reopen and is replaced when the stored db_version is older, and workout edits. They also check
 * reminder create, change and delete, and history read by day and by month.
 */
package apps.pro.traininghome.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.Exercise;
import apps.pro.traininghome.HistoryEntry;
import apps.pro.traininghome.Reminder;
import apps.pro.traininghome.Workout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seeded database, reminders and history, through WorkoutDatabase as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDatabaseTest {

    /**
     * The same application context goes to every getInstance call, so a reopen inside a test
     * reaches the same stored data.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private WorkoutDatabase database;

    @Before
    public void openDatabase() {
        database = WorkoutDatabase.getInstance(context);
    }

    @After
    public void closeDatabase() {
        // AppUtils.language is static and one test sets it to 4, so it is put back to 1 before the
        // next test runs.
        AppUtils.language = 1;
        // Goes through getInstance rather than the field, so whatever instance a test reopened is
        // the one closed.
        WorkoutDatabase.getInstance(context).close();
    }

    @Test
    public void firstStartCopiesTheSeedAndImportsLanguageFour() {
        // Type 1 holds the two seeded presets, which the test expects with ids 1 and 2 in that
        // order.
        ArrayList<Workout> presets = database.getWorkoutsByType(1);
        assertEquals(2, presets.size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(presets.get(0).getId(), presets.get(1).getId()));

        // Rows for workout 101 carry per-workout values: the first has duration 20, break 5 and
        // media 8.
        ArrayList<Exercise> warmUp = database.getExWoForWorkout(101);
        assertEquals(3, warmUp.size());
        assertEquals("Jumping jacks", warmUp.get(0).getName());
        assertEquals(20, warmUp.get(0).getDuration());
        assertEquals(5, warmUp.get(0).getBreakTime());
        assertEquals(8, warmUp.get(0).getMediaId());

        // Under language 4, looking up exercise 6 gives a row named Squats whose own id is above
        // 8.
        AppUtils.language = 4;
        Exercise imported = database.getExercise(6);
        assertEquals("Squats", imported.getName());
        assertTrue(imported.getId() > 8);
    }

    @Test
    public void aRestartKeepsTheDataAndAnOlderVersionIsCopiedAgain() {
        // insertWorkout returns a long row id, cast here for getWorkout, whose second argument
        // matches the last one given on insert.
        int id = (int) database.insertWorkout(0, "Mine", "", "", 1, 2);
        // Closing and then calling getInstance again reopens the stored data, so reading the name
        // back shows the row was kept.
        database.close();
        assertEquals("Mine", WorkoutDatabase.getInstance(context).getWorkout(id, 2).getName());

        WorkoutDatabase.getInstance(context).close();
        // commit writes the preference before returning, so the next getInstance sees db_version
        // 1; the test then expects the custom workout to be gone.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_version", 1).commit();
        assertTrue(WorkoutDatabase.getInstance(context).getCustomWorkouts().isEmpty());
    }

    @Test
    public void updateWorkoutRenamesItAndSetsEveryBreak() {
        int id = (int) database.insertWorkout(0, "Mine", "", "", 1, 2);
        // The two rows start with breaks 10 and 20, so only an update of every row makes both read
        // 15.
        database.insertExWo(id, 1, 30, 10);
        database.insertExWo(id, 6, 30, 20);

        // The arguments are name, a date string, break and workout id, in a different order from
        // insertWorkout.
        database.updateWorkout("Evening", "2026-12-10", 15, id);

        assertEquals("Evening", database.getWorkout(id, 2).getName());
        assertEquals(15, database.getExWoBreak(id));
        for (Exercise exercise : database.getExWoForWorkout(id)) {
            assertEquals(15, exercise.getBreakTime());
        }
    }

    @Test
    public void remindersAreStoredChangedAndDeleted() {
        // The test expects the weekdays read back as {1, 3}, so the zero entry is not kept.
        int id = database.insertReminder(7, 30, new int[] { 1, 0, 3 }, 1);
        Reminder stored = database.getReminders().get(0);
        assertEquals(id, stored.getId());
        assertEquals(7, stored.getHours());
        assertEquals(30, stored.getMinutes());
        assertEquals(1, stored.getState());
        assertArrayEquals(new int[] { 1, 3 }, stored.getWeekdays());

        database.updateReminderTimes(id, 18, 45);
        // Weekdays are replaced whole: {1, 3} becomes {5}, not {1, 3, 5}.
        database.replaceWeekdays(id, new int[] { 5 });
        database.setReminderState(id, 0);
        Reminder changed = database.getReminder(id);
        assertEquals(18, changed.getHours());
        assertEquals(45, changed.getMinutes());
        assertEquals(0, changed.getState());
        assertArrayEquals(new int[] { 5 }, changed.getWeekdays());

        database.deleteReminder(id);
        assertTrue(database.getReminders().isEmpty());
        // A deleted id gives null from getReminder.
        assertNull(database.getReminder(id));
    }

    @Test
    public void historyIsReadByDayAndByMonth() {
        // Five entries: two on one day, one a week earlier in the same month, one on the same day
        // a year earlier, and one in the month before.
        Date morning = date(2026, Calendar.DECEMBER, 10, 8);
        Date otherDay = date(2026, Calendar.DECEMBER, 3, 9);
        database.insertHistory(AppUtils.dateToLong(morning), "Full body", "08:00", "08:20");
        database.insertHistory(AppUtils.dateToLong(date(2026, Calendar.DECEMBER, 10, 19)), "Core blast", "19:00", "19:15");
        database.insertHistory(AppUtils.dateToLong(otherDay), "Warm up", "09:00", "09:10");
        database.insertHistory(AppUtils.dateToLong(date(2025, Calendar.DECEMBER, 10, 8)), "Stretching", "08:00", "08:05");
        database.insertHistory(AppUtils.dateToLong(date(2026, Calendar.NOVEMBER, 30, 8)), "Stretching", "08:00", "08:05");

        // Noon of that day returns both of its entries in insertion order, so the match is by
        // whole day and not by hour.
        ArrayList<HistoryEntry> day = database.getHistoryForDate(date(2026, Calendar.DECEMBER, 10, 12));
        assertEquals(2, day.size());
        assertEquals("Full body", day.get(0).getWorkoutName());
        assertEquals("08:00", day.get(0).getBeginTime());
        assertEquals("08:20", day.get(0).getEndTime());
        assertEquals("Core blast", day.get(1).getWorkoutName());

        // Only the two in-month days appear as keys, and the evening entry is grouped under
        // dateToLong(morning), so dateToLong must give one value per day.
        HashMap<Long, ArrayList<HistoryEntry>> month = database.getHistoryForMonth(morning);
        assertEquals(new HashSet<>(Arrays.asList(AppUtils.dateToLong(morning), AppUtils.dateToLong(otherDay))),
                month.keySet());
        assertEquals(2, month.get(AppUtils.dateToLong(morning)).size());
        assertEquals("Warm up", month.get(AppUtils.dateToLong(otherDay)).get(0).getWorkoutName());
    }

    /**
     * Month is Calendar's zero-based constant. Minutes and seconds are zeroed, but milliseconds
     * keep the current value from getInstance.
     */
    private static Date date(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone, the same one Calendar.getInstance uses elsewhere in these
        // tests.
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTime();
    }
}
