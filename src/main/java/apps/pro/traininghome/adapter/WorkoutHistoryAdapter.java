/*
 * Shows workout history entries, one row per entry with the workout name, begin time and end time;
 * setWorkouts swaps the list and redraws.
 */
package apps.pro.traininghome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.pro.traininghome.R;
import apps.pro.traininghome.HistoryEntry;

import java.util.ArrayList;

public class WorkoutHistoryAdapter extends BaseAdapter {

    Context context;

    ArrayList<HistoryEntry> workouts;

    public WorkoutHistoryAdapter(Context context, ArrayList<HistoryEntry> workouts) {
        this.context = context;
        this.workouts = workouts;
    }

    public HistoryEntry getWorkout(int position) {
        return workouts.get(position);
    }

    public void setWorkouts(ArrayList<HistoryEntry> _workouts) {
        workouts = _workouts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workouts.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorkout(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, but with no holder the three text views are looked up again
        // on every bind.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_workout_history, parent, false);
        }

        TextView name, date, time;
        name = view.findViewById(R.id.history_workout_name);
        date = view.findViewById(R.id.history_begin_time);
        time = view.findViewById(R.id.history_end_time);


        // The entry is fetched once per field here, each time by the same position.
        name.setText(getWorkout(position).getWorkoutName());
        date.setText(getWorkout(position).getBeginTime());
        time.setText(getWorkout(position).getEndTime());

        return view;
    }

}
