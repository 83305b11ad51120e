/*
 * Lists workouts with an image, an edit button and a delete button. The edit button opens the
 * workout's exercise section screen. The delete button stores its row position and shows a confirm
 * dialog built once in the constructor. OK removes that workout from the database and from the
 * list, then refreshes.
 */
package apps.pro.traininghome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.R;
import apps.pro.traininghome.Workout;
import apps.pro.traininghome.fragment.ExerciseSectionFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WorkoutListAdapter extends BaseAdapter {

    Context context;

    ArrayList<Workout> workouts;

    WorkoutDatabase workoutStore;

    int layoutResId;

    ImageLoader imageLoader;

    AlertDialog.Builder dialogBuilder;

    AlertDialog confirmDialog;

    /**
     * Row of the last delete tap; the dialog's OK handler deletes this row.
     */
    private int pendingPosition;

    public WorkoutListAdapter(Context context, WorkoutDatabase workoutStore, ArrayList<Workout> workouts, int layoutResId) {
        this.context = context;
        this.workoutStore = workoutStore;
        // Kept by reference, so removals made here also change the caller's list.
        this.workouts = workouts;
        this.layoutResId = layoutResId;

        buildDialog();
        imageLoader = ImageLoader.getInstance();
    }

    public Workout getWorkout(int position) {
        return workouts.get(position);
    }

    public void buildDialog() {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.alert_delete_workout);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the position saved by the row's delete button.
                deleteWorkout(pendingPosition);
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        confirmDialog = dialogBuilder.create();
    }

    public void setWorkouts(ArrayList<Workout> _workouts) {
        // Only swaps the reference; this method does not call notifyDataSetChanged itself.
        workouts = _workouts;
    }

    public void showDialog() {
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void deleteWorkout(int position) {
        // The id is read before the row is removed; after the removal the same position points at
        // the next workout.
        int workoutId = workouts.get(position).getId();
        workoutStore.deleteWorkout(workoutId);
        workouts.remove(position);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            // find view
            holder.title = convertView.findViewById(R.id.txt_title);
            holder.image = convertView.findViewById(R.id.image);
            holder.editButton = convertView.findViewById(R.id.btn_edit_workout);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete_workout);

            // set tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // bind text view
        Workout item = workouts.get(position);
        // title and image are used without null checks, so the row layout must contain both ids.
        holder.title.setText(item.getName());

        // bind image view       
        int imageResource = context.getResources().getIdentifier(item.getImage(), "drawable",
                context.getPackageName());

        // getIdentifier returns 0 when no drawable has the workout's image name.
        if (imageResource > 0) {
            String imageUri = "drawable://" + imageResource;
            imageLoader.displayImage(imageUri, holder.image);
        } else {
            // Cancelling any pending load and clearing the drawable keeps a recycled row from
            // showing the previous workout's picture, including one from an earlier load that
            // finishes late.
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }

        if (holder.editButton != null) {
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the exercise section screen by the name and id of the workout bound in
                    // this call.
                    AppUtils.showScreen((Activity) context, ExerciseSectionFragment.newInstance(item.getName(), item.getId()));
                }
            });
        }

        if (holder.deleteButton != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved before the dialog shows, so OK deletes the row that
                    // was tapped.
                    pendingPosition = position;
                    showDialog();
                }
            });
        }

        return convertView;

    }

    static class ViewHolder {
        TextView title;

        ImageView image;

        Button editButton, deleteButton;
    }

}
