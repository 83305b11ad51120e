/*
 * WorkoutFragment with another data source, getCustomWorkouts, another row layout and its own
 * screen with an add button; the database, the adapter and tap-to-play are inherited. The add
 * button opens a name dialog, and a non-blank name inserts a workout and reloads the whole list
 * into the adapter.
 */
package apps.pro.traininghome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.R;
import apps.pro.traininghome.Workout;

import java.util.ArrayList;

/** The user's own workouts: play, create, edit and delete them. */
public class MyWorkoutFragment extends WorkoutFragment {

    public static MyWorkoutFragment newInstance(String param1, String param2) {
        return new MyWorkoutFragment();
    }

    @Override
    protected ArrayList<Workout> loadWorkouts() {
        // Called from WorkoutFragment.onCreate after database is assigned, so database is not null
        // here.
        return database.getCustomWorkouts();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_my_workout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ListFragment given its own layout needs a ListView with id android.R.id.list in it for
        // setListAdapter and list clicks.
        View view = inflater.inflate(R.layout.fragment_my_workout, container, false);
        view.findViewById(R.id.btn_add_workout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        return view;
    }

    void showNameDialog() {
        final EditText nameText = new EditText(getActivity());
        nameText.setHint(R.string.workout_name);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.add_workout).setView(nameText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored name is trimmed, so "  Legs " becomes "Legs"; a blank name
                        // only shows a toast, and the dialog closes either way.
                        String name = nameText.getText().toString().trim();
                        if (AppUtils.isEmpty(name)) {
                            AppUtils.showMessage(getActivity(), R.string.workout_name_not_blank);
                        } else {
                            // The language stored is the current value of AppUtils.language.
                            database.insertWorkout(0, name, "", "", AppUtils.language, 2);
                            // The list is reloaded from the database instead of appending one row,
                            // so it shows exactly what was stored.
                            adapter.setWorkouts(loadWorkouts());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).show();
    }
}
