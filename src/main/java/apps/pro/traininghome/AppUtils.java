/*
 * Static helpers shared by the screens: logging under one tag, clock-time formatting, reducing a
 * date to its day, blank-text checks, toasts, fragment navigation into R.id.main_content, and
 * loading exercises from a text asset into WorkoutDatabase. importExercises reads the asset one
 * line at a time, splits each line on '|' and passes the parsed fields to insertExercise. The
 * static language field is mutable state that screens read, for example when a new workout is
 * inserted.
 */
package apps.pro.traininghome;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /** Language of the exercises and workouts shown: 1 is English. */
    public static int language = 1;

    public static void log(String message) {
        Log.d("TrainingHome", message);
    }

    public static String formatTime(Date date) {
        // A new formatter is built on each call, so no formatter state is shared between calls;
        // the pattern gives a 24-hour time such as 18:05, and Locale.US fixes the digit style
        // whatever the device locale.
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /** The day of the date: its local midnight, in millis. */
    public static long dateToLong(Date date) {
        // Uses the default time zone, so two times on the same local day give the same value:
        // 07:00 and 18:20 today both map to today's midnight, which the history tests use as the
        // day key.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Date longToDate(long millis) {
        return new Date(millis);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
        return text == null || text.trim().length() == 0;
    }

    public static void showMessage(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void applyTransition(FragmentTransaction transaction) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    /** Opens a screen in R.id.main_content; back returns to the one before. */
    public static void showScreen(Activity activity, Fragment fragment) {
        // replace removes whatever screen is in the container, and addToBackStack lets back undo
        // the swap; commitAllowingStateLoss still commits after the activity has saved its state,
        // but that transaction is not kept if the state is restored.
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        applyTransition(transaction);
        transaction.replace(R.id.main_content, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public static boolean isSameMonth(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        // Both fields must match, because MONTH runs 0 to 11 and repeats each year.
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.MONTH) == two.get(Calendar.MONTH);
    }

    /** Imports asset exercises_&lt;language&gt;.txt, a line an exercise: ExIndex|Name|Description|Image|Switch|Type. */
    public static void importExercises(WorkoutDatabase database, Context context, int language) throws IOException {
        // Language 1 opens exercises_1.txt, read as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("exercises_" + language + ".txt"), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (isEmpty(line)) {
                    continue;
                }
                // split takes a regular expression, so the pipe is escaped; a line with fewer than
                // six fields throws ArrayIndexOutOfBoundsException and a non-numeric field 0, 4 or
                // 5 throws NumberFormatException, ending the import with earlier rows already
                // inserted.
                String[] fields = line.split("\\|");
                database.insertExercise(fields[1], fields[2], fields[3], Integer.parseInt(fields[4].trim()), language,
                        Integer.parseInt(fields[5].trim()), Integer.parseInt(fields[0].trim()));
            }
        } finally {
            // Runs even when a line fails to parse, so the asset stream is closed on every path.
            reader.close();
        }
    }
}
