/*
 * Starts PlayActivity for preset workout 1, "Full body", and drives it through its buttons and
 * back press. The three tests cover the break countdown, play and pause, cancelling and confirming
 * the quit dialog, running to the end with a congratulation, and a history save that fails. The
 * shared database is closed after each test.
 */
package apps.pro.traininghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Playing a workout: the preset "Full body" played as a user does, through its buttons, to a quit or to the end. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * Set by start at the beginning of each test.
     */
    private PlayActivity activity;

    @After
    public void closeDatabase() {
        WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void showsExercisesAndBreaksPausesAndQuitsIntoHistory() {
        start();
        // The workout opens on the break that comes before its first exercise.
        assertEquals("First Exercise : Push-ups", text(R.id.txt_next_exercise));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_break_layout).getVisibility());
        ProgressBar countdown = activity.findViewById(R.id.progressbar_timer);
        assertEquals(10, countdown.getMax());
        // The countdown text shows the same number as the progress bar, which has a maximum of 10.
        assertEquals(String.valueOf(countdown.getProgress()), text(R.id.txt_break_timer));

        // Skip ends the break and shows the exercise screen.
        click(R.id.btn_skip);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_view).getVisibility());
        assertEquals("Push-ups", text(R.id.txt_exercise_name));
        // Push-ups is exercise 1 of the workout's 4.
        assertEquals("1/4", text(R.id.txt_index_workout));
        // 30 seconds is shown as "00:30".
        assertEquals("00:30", text(R.id.txt_time));
        // While playing, the button shows the pause background; a click pauses and swaps it to
        // play.
        assertEquals(R.drawable.pause_button_background, playBackground());
        click(R.id.btn_play);
        assertEquals(R.drawable.play_button_background, playBackground());
        activity.onBackPressed();
        // Cancelling the quit dialog leaves the workout paused, so the next click resumes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btn_play);
        assertEquals(R.drawable.pause_button_background, playBackground());

        // Next goes to the break before the next exercise rather than straight to it.
        click(R.id.btn_next);
        assertEquals("Next exercise : Squats", text(R.id.txt_next_exercise));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_break_layout).getVisibility());

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming quit saves the history row and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSavedInHistory();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishingTheLastExerciseSavesHistoryAndCongratulates() {
        start();
        // These clicks, with the extra next below, walk the workout to its end.
        for (int i = 0; i < 4; i++) {
            click(R.id.btn_skip);
            click(R.id.btn_next);
        }
        click(R.id.btn_next);
        // Moves the looper clock 1300 ms so tasks posted with a delay at the end can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertSavedInHistory();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CongratulationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Full body", next.getStringExtra("title_param"));
        // Exactly one activity is started at the end.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHistoryThatCannotBeSavedIsReported() {
        start();
        // Closing the activity's database makes the history insert fail when quit is confirmed.
        activity.database.close();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed save is reported by a toast with the history_not_saved text.
        assertEquals(activity.getString(R.string.history_not_saved), ShadowToast.getTextOfLatestToast());
    }

    private void start() {
        // The same extras that WorkoutFragment.play puts in the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("id_param", 1).putExtra("title_param", "Full body");
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int playBackground() {
        // The resource id the button's current background was created from.
        return shadowOf(activity.findViewById(R.id.btn_play).getBackground()).getCreatedFromResId();
    }

    private void assertSavedInHistory() {
        // History is read for today, the day on which the test ran the workout.
        ArrayList<HistoryEntry> history = WorkoutDatabase.getInstance(activity).getHistoryForDate(new Date());
        assertEquals(1, history.size());
        assertEquals("Full body", history.get(0).getWorkoutName());
    }
}
