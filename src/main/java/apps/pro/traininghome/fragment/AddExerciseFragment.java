/*
 * Reuses CategoryFragment's tabs but supplies an ExercisePagerAdapter, which gets the category
 * titles, the target workout id from the arguments and 30 seconds for each added exercise.
 */
package apps.pro.traininghome.fragment;

import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import apps.pro.traininghome.R;
import apps.pro.traininghome.adapter.ExercisePagerAdapter;

/** A tab a category, whose exercises are added to a workout. */
public class AddExerciseFragment extends CategoryFragment {

    private static final String ARG_WORKOUT_ID = "workout_id";

    /** Seconds of exercise that an added exercise gets. */
    private static final int EXERCISE_SECONDS = 30;

    /**
     * The id goes into the arguments so the fragment can read it again after being recreated.
     */
    public static AddExerciseFragment newInstance(int workoutId) {
        Bundle args = new Bundle();
        args.putInt(ARG_WORKOUT_ID, workoutId);
        AddExerciseFragment fragment = new AddExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        // getArguments is only set by newInstance; an instance made with new would throw here.
        return new ExercisePagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.exercise_categories), getArguments().getInt(ARG_WORKOUT_ID),
                EXERCISE_SECONDS);
    }
}
