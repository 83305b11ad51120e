/*
 * Reads category, row layout, workout id and exercise time from its arguments and, once its view
 * exists, loads the category's exercises and picks an adapter by workout id. An id of -1 means
 * browsing, with ExerciseIndexAdapter and fast scroll; any other id means editing that workout,
 * with AddExerciseAdapter and the exercise time.
 */
package apps.pro.traininghome.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;

import apps.pro.traininghome.Exercise;
import apps.pro.traininghome.adapter.AddExerciseAdapter;
import apps.pro.traininghome.adapter.ExerciseIndexAdapter;
import apps.pro.traininghome.adapter.WorkoutDatabase;

import java.util.ArrayList;

/**
 * The exercises of a category: with favourite stars and A-Z fast scroll, or, for a workout,
 * with buttons that add them to it and remove them.
 */
public class ExerciseFragment extends ListFragment {

    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_LAYOUT = "layout";
    private static final String ARG_WORKOUT_ID = "workout_id";
    private static final String ARG_EXERCISE_TIME = "exercise_time";

    /**
     * Browsing mode: the workout id -1 selects the index adapter, and the exercise time 0 is not
     * read in that mode.
     */
    public static ExerciseFragment newInstance(String title, int catId, int layoutResId) {
        return newInstance(title, catId, layoutResId, -1, 0);
    }

    public static ExerciseFragment newInstance(String title, int catId, int layoutResId, int workoutId,
            int exerciseTime) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, catId);
        args.putInt(ARG_LAYOUT, layoutResId);
        args.putInt(ARG_WORKOUT_ID, workoutId);
        args.putInt(ARG_EXERCISE_TIME, exerciseTime);
        ExerciseFragment fragment = new ExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        WorkoutDatabase database = WorkoutDatabase.getInstance(getActivity());
        // Runs each time the view is created, so returning to this screen reloads the list from
        // the database.
        ArrayList<Exercise> exercises = database.getExercisesByCategory(args.getInt(ARG_CATEGORY_ID));
        int workoutId = args.getInt(ARG_WORKOUT_ID);
        // -1 is the browsing marker, so a real workout with id -1 would show the browsing list.
        if (workoutId == -1) {
            setListAdapter(new ExerciseIndexAdapter(getActivity(), args.getInt(ARG_LAYOUT), exercises, database,
                    workoutId));
            // Done here rather than in onCreate because getListView throws until the fragment's
            // view exists.
            getListView().setFastScrollEnabled(true);
        } else {
            // The exercise time comes from the caller, e.g. 30 seconds from AddExerciseFragment.
            setListAdapter(new AddExerciseAdapter(getActivity(), args.getInt(ARG_LAYOUT), exercises, database,
                    workoutId, args.getInt(ARG_EXERCISE_TIME)));
        }
    }
}
