/*
 * Shows one workout's exercises through DeleteExerciseAdapter, with a start button that launches
 * PlayActivity through WorkoutFragment.play and an add button that opens AddExerciseFragment for
 * the same workout id. Title and id come from the arguments that newInstance stores.
 */
package apps.pro.traininghome.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.R;
import apps.pro.traininghome.adapter.DeleteExerciseAdapter;
import apps.pro.traininghome.adapter.WorkoutDatabase;

/** A workout's exercises: remove them, add more, or start the workout. */
public class ExerciseSectionFragment extends ListFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_WORKOUT_ID = "workout_id";

    public static ExerciseSectionFragment newInstance(String title, int workoutId) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_WORKOUT_ID, workoutId);
        ExerciseSectionFragment fragment = new ExerciseSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_section, container, false);
        // Final so the anonymous click listeners below can capture them.
        final String title = getArguments().getString(ARG_TITLE);
        final int workoutId = getArguments().getInt(ARG_WORKOUT_ID);
        view.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read at click time, when the fragment is attached.
                WorkoutFragment.play(getActivity(), title, workoutId);
            }
        });
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list adapter is built in onCreateView, which runs again when back returns
                // here, so exercises added on that screen are then listed.
                AppUtils.showScreen(getActivity(), AddExerciseFragment.newInstance(workoutId));
            }
        });
        WorkoutDatabase database = WorkoutDatabase.getInstance(getActivity());
        // The rows come from getExWoForWorkout for this workout id.
        setListAdapter(new DeleteExerciseAdapter(getActivity(), R.layout.item_exercise_delete,
                database.getExWoForWorkout(workoutId), database, workoutId, 0));
        return view;
    }
}
