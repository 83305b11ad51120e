/*
 * Resolves the launcher activity through the package manager, builds it with Robolectric and
 * checks that the menu has four rows with the expected titles and two descriptions. It then clicks
 * the second row's button to check that a CategoryFragment fills R.id.main_content, and it uses
 * the history action to check that MyCalendarActivity is started. The shared database is closed
 * after each test.
 */
package apps.pro.traininghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apps.pro.traininghome.adapter.WorkoutDatabase;
import apps.pro.traininghome.fragment.CategoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the launcher activity, as Android resolves it, and what it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeDatabase() {
        // Closes the WorkoutDatabase singleton so its open connection does not carry into the next
        // test.
        WorkoutDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void launcherShowsTheMenuAndOpensItsScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry, so the test follows whichever
        // class the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work posted to the main looper, such as the fragment commit, before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView menu = activity.findViewById(android.R.id.list);
        StringBuilder screen = new StringBuilder();
        for (int i = 0; i < menu.getCount(); i++) {
            // Rows are built fresh with no recycled view, so the texts do not depend on what the
            // list has laid out.
            collectTexts(menu.getAdapter().getView(i, null, menu), screen);
        }
        System.out.println(screen);
        assertEquals(4, menu.getCount());
        for (String text : new String[] { "Exercises", "Workouts", "Warm up", "Stretching",
                context.getString(R.string.description_exercise_main), context.getString(R.string.description_stretching) }) {
            // Each expected text must end some TextView's text, because the collector puts a
            // newline after every one.
            assertTrue(text, screen.indexOf(text + "\n") >= 0);
        }

        // Row 1 is the second entry, "Workouts"; the click runs that row's button listener.
        menu.getAdapter().getView(1, null, menu).findViewById(R.id.item_main_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_content) instanceof CategoryFragment);

        shadowOf(activity).clickMenuItem(R.id.action_history);
        // Robolectric records the started intent instead of launching it, so its class name can be
        // compared.
        assertEquals(MyCalendarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth-first and writes one line for each TextView found.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
