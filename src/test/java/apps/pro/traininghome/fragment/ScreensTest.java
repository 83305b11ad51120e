/*
 * Drives MainActivity under Robolectric as a user taps it. Each step clicks a view, lets the main
 * looper run what was queued, then reads whichever fragment now sits in main_content. Tests open
 * menu cards, switch tab pages, answer the AlertDialogs found through ShadowAlertDialog, and check
 * both the rows an adapter builds and the rows stored in WorkoutDatabase.
 */
package apps.pro.traininghome.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apps.pro.traininghome.Exercise;
import apps.pro.traininghome.MainActivity;
import apps.pro.traininghome.PlayActivity;
import apps.pro.traininghome.R;
import apps.pro.traininghome.adapter.ExerciseIndexAdapter;
import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's screens, gone through as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;
    private WorkoutDatabase db;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the menu fragment is in
        // main_content before the first tap(null).
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void starringAnExerciseOfACategoryMarksItFavourite() {
        // Card 0 is the category list. Row 1 is the category the test later reads back as category
        // 2.
        ListView categories = ((ListFragment) card(0)).getListView();
        categories.performItemClick(null, 1, 0);
        // tap(null) clicks nothing; it only idles the looper so the transaction started by the
        // item click completes.
        ListFragment exercises = (ListFragment) tap(null);
        assertTrue(exercises.getListAdapter() instanceof ExerciseIndexAdapter);
        assertEquals(asList("Plank", "Crunches", "Mountain climbers"), titles(exercises));

        // Row 1 is Crunches, which matches get(1) of category 2 in the assertions below.
        View star = row(exercises, 1, R.id.checkbox_favorite);
        tap(star);
        // The star writes the favourite flag at once; a second tap sets it back to 0.
        assertEquals(1, db.getExercisesByCategory(2).get(1).getFavorite());
        assertTrue(star.isSelected());
        tap(star);
        assertEquals(0, db.getExercisesByCategory(2).get(1).getFavorite());
    }

    @Test
    public void breakTimeIsSavedForTheTappedExerciseInTheAdaptersWorkout() {
        int workoutId = (int) db.insertWorkout(0, "Mine", "", "", 1, 2);
        // The adapter is built by hand with an explicit workoutId to check that saves go to that
        // workout and not one chosen by a screen.
        ExerciseIndexAdapter adapter = new ExerciseIndexAdapter(activity, R.layout.item_exercise_add,
                db.getExercisesByCategory(2), db, workoutId);
        tap(adapter.getView(1, null, null).findViewById(R.id.btn_add_exercise));
        AlertDialog breakDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) breakDialog.findViewById(R.id.edit_time)).setText("20");
        // The negative button is pressed here, and the assertions expect a row with break 20 to be
        // stored all the same.
        tap(breakDialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        List<Exercise> added = db.getExWoForWorkout(workoutId);
        assertEquals(1, added.size());
        assertEquals("Crunches", added.get(0).getName());
        assertEquals(20, added.get(0).getBreakTime());
    }

    @Test
    public void tappingAPresetWorkoutPlaysIt() {
        // Page 0 of the workouts card lists the presets.
        ListFragment presets = (ListFragment) page(card(1), 0);
        assertEquals(asList("Full body", "Core blast"), titles(presets));

        // Position 1 is Core blast with id 2; the started intent carries them as id_param and
        // title_param.
        presets.getListView().performItemClick(null, 1, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("id_param", -1));
        assertEquals("Core blast", play.getStringExtra("title_param"));
    }

    @Test
    public void myWorkoutIsCreatedFromTheDialogAndDeleted() {
        // Page 1 lists custom workouts and is empty because none were inserted.
        ListFragment mine = (ListFragment) page(card(1), 1);
        assertEquals(asList(), titles(mine));

        // A name of only spaces counts as blank: a toast is shown and nothing is stored.
        nameWorkout(mine, "  ");
        assertEquals(activity.getString(R.string.workout_name_not_blank), ShadowToast.getTextOfLatestToast());
        assertEquals(asList(), titles(mine));
        assertTrue(db.getCustomWorkouts().isEmpty());

        nameWorkout(mine, "Legs day");
        assertEquals(asList("Legs day"), titles(mine));
        assertEquals("Legs day", db.getCustomWorkouts().get(0).getName());

        // Delete only asks first; the row stays until the positive button confirms it.
        tap(row(mine, 0, R.id.btn_delete_workout));
        assertEquals(asList("Legs day"), titles(mine));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(asList(), titles(mine));
        assertTrue(db.getCustomWorkouts().isEmpty());
    }

    @Test
    public void exerciseIsAddedToMyWorkoutWithABreakAndRemoved() {
        // Inserted before the page is built, so it is row 0 there.
        int workoutId = (int) db.insertWorkout(0, "Mine", "", "", 1, 2);
        ListFragment mine = (ListFragment) page(card(1), 1);
        // The edit button replaces main_content with that workout's exercise section.
        ListFragment section = (ListFragment) tap(row(mine, 0, R.id.btn_edit_workout));
        assertTrue(section instanceof ExerciseSectionFragment);
        assertEquals(asList(), titles(section));

        Fragment add = tap(section.getView().findViewById(R.id.btn_add));
        assertTrue(add instanceof AddExerciseFragment);
        // Row 0 of AddExerciseFragment's second page is Plank.
        tap(row((ListFragment) page(add, 1), 0, R.id.btn_add_exercise));
        AlertDialog breakDialog = ShadowAlertDialog.getLatestAlertDialog();
        // With empty break text the dialog stays open, a toast is shown and no row is stored.
        tap(breakDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("The break time can not be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(breakDialog.isShowing());
        assertTrue(db.getExWoForWorkout(workoutId).isEmpty());

        ((EditText) breakDialog.findViewById(R.id.edit_time)).setText("15");
        tap(breakDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        List<Exercise> added = db.getExWoForWorkout(workoutId);
        assertEquals(1, added.size());
        assertEquals("Plank", added.get(0).getName());
        assertEquals(15, added.get(0).getBreakTime());
        // The dialog asks only for the break; the stored duration of 30 does not come from it.
        assertEquals(30, added.get(0).getDuration());

        activity.getFragmentManager().popBackStackImmediate();
        // After popping the back stack, tap(null) idles and fetches the fragment again, since the
        // earlier reference may not be the one shown now.
        section = (ListFragment) tap(null);
        assertEquals(asList("Plank"), titles(section));
        tap(row(section, 0, R.id.btn_delete_exercise));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(asList(), titles(section));
        assertTrue(db.getExWoForWorkout(workoutId).isEmpty());
    }

    /**
     * Reads the menu currently shown, builds the row at index and clicks its item_main_button,
     * then returns the fragment that click put in main_content.
     */
    private Fragment card(int index) {
        ListView menu = ((ListFragment) tap(null)).getListView();
        return tap(menu.getAdapter().getView(index, null, menu).findViewById(R.id.item_main_button));
    }

    private Fragment tap(View view) {
        if (view != null) {
            view.performClick();
        }
        // Runs posted work such as fragment transactions before main_content is read, so the
        // returned fragment reflects the click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Clicks the tab at that index, then returns the page the pager holds in the child fragment
     * manager.
     */
    private Fragment page(Fragment tabs, int tab) {
        tap(((ViewGroup) tabs.getView().findViewById(R.id.tabs)).getChildAt(tab));
        return tabs.getChildFragmentManager().findFragmentById(R.id.pager);
    }

    private void nameWorkout(ListFragment mine, String name) {
        tap(mine.getView().findViewById(R.id.btn_add_workout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Builds a fresh row through the adapter each call, so clicks reach the adapter's own
     * listeners.
     */
    private static View row(ListFragment list, int position, int viewId) {
        return list.getListAdapter().getView(position, null, list.getListView()).findViewById(viewId);
    }

    private static List<String> titles(ListFragment list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) row(list, i, R.id.txt_title)).getText().toString());
        }
        return titles;
    }
}
