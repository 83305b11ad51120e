/*
 * Base list of workouts: onCreate gets the database and builds a WorkoutListAdapter from
 * loadWorkouts and itemLayout, which subclasses override, and a tap starts PlayActivity with the
 * workout's name and id.
 */
package apps.pro.traininghome.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import apps.pro.traininghome.PlayActivity;
import apps.pro.traininghome.R;
import apps.pro.traininghome.Workout;
import apps.pro.traininghome.adapter.WorkoutDatabase;
import apps.pro.traininghome.adapter.WorkoutListAdapter;

import java.util.ArrayList;

/** The preset workouts; a tap plays one. */
public class WorkoutFragment extends ListFragment {

    /**
     * Package-visible so MyWorkoutFragment can insert through it and reload.
     */
    WorkoutDatabase database;

    WorkoutListAdapter adapter;

    public static WorkoutFragment newInstance(String param1, String param2) {
        return new WorkoutFragment();
    }

    /**
     * Static so ExerciseSectionFragment can start a workout too; PlayActivity reads the
     * "title_param" and "id_param" extras.
     */
    static void play(Activity activity, String title, int workoutId) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("title_param", title);
        intent.putExtra("id_param", workoutId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = WorkoutDatabase.getInstance(getActivity());
        // database must be set first, because loadWorkouts reads it, including in subclasses.
        adapter = new WorkoutListAdapter(getActivity(), database, loadWorkouts(), itemLayout());
        setListAdapter(adapter);
    }

    protected ArrayList<Workout> loadWorkouts() {
        // Type 1 is the preset list this class shows.
        return database.getWorkoutsByType(1);
    }

    protected int itemLayout() {
        return R.layout.item_workout;
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // Rows map to the adapter's workouts by position.
        Workout workout = adapter.getWorkout(position);
        play(getActivity(), workout.getName(), workout.getId());
    }
}
