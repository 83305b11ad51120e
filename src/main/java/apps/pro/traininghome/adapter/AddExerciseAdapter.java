/*
 * Lists exercises as rows that can be added to or removed from one workout. Exercises not yet
 * linked to the workout show an add button, and linked ones show a delete button. Tapping add
 * records the row position and opens a single break-time dialog, built once in the constructor.
 * Confirming a non-blank time stores the link through the database with the adapter's exercise
 * time, then refreshes the list. Membership is read from the database again for every bound row,
 * so each insert or delete followed by notifyDataSetChanged flips which button the row shows.
 */
package apps.pro.traininghome.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pro.traininghome.R;
import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.Exercise;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AddExerciseAdapter extends BaseAdapter {

    Context context;
    ArrayList<Exercise> exercises;
    ArrayList<Exercise> allExercises;
    WorkoutDatabase workoutStore;
    int layoutResId;
    ImageLoader imageLoader;
    AlertDialog.Builder dialogBuilder;
    AlertDialog confirmDialog;
    /**
     * Row position whose add button was tapped last; the dialog's OK handler reads it to pick the
     * exercise.
     */
    private int selectedPosition;
    private int workoutId = -1;
    /**
     * Exercise time stored with every link this adapter inserts, next to the break time typed in
     * the dialog.
     */
    int exerciseTime;

    public AddExerciseAdapter(Context context, int layoutResId, ArrayList<Exercise> exercises, WorkoutDatabase dataStore,
            int workoutId, int exerciseTime) {
        this.context = context;
        this.workoutStore = dataStore;
        this.layoutResId = layoutResId;
        // Both lists are new copies, so later edits to the caller's list do not reach this
        // adapter.
        this.exercises = new ArrayList<>();
        this.exercises.addAll(exercises);

        this.allExercises = new ArrayList<>();
        this.allExercises.addAll(exercises);

        this.workoutId = workoutId;
        this.exerciseTime = exerciseTime;
        // The dialog is built once here and reused, so its time field keeps whatever was typed the
        // last time it was shown.
        buildDialog();

        imageLoader = ImageLoader.getInstance();
    }

    public Exercise getExercise(int position) {
        return exercises.get(position);
    }

    public void buildDialog() {
        dialogBuilder = new AlertDialog.Builder(context);

        // set title
        dialogBuilder.setTitle(R.string.set_break_time);

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_exercise, null);
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        // A null listener here only creates the button. The validating handler is attached in
        // onShow because getButton returns the button only after the dialog has been shown. A
        // handler set there replaces the default one, which would close the dialog on every tap.
        dialogBuilder.setPositiveButton("Ok", null);

        dialogBuilder.setView(dialogView);
        confirmDialog = dialogBuilder.create();
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // the dialog stays open while the input is blank
                Button b = confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String time = ((EditText) dialogView.findViewById(R.id.edit_time)).getText().toString();
                        if (time.trim().length() == 0) {
                            AppUtils.showMessage(context, R.string.time_break_not_blank);
                        } else {
                            int breakTime = Integer.valueOf(time);
                            // The exercise comes from selectedPosition, which the row's add button
                            // sets before the OK tap can happen.
                            setBreakTime(getExercise(selectedPosition).getId(), breakTime);
                            AppUtils.showMessage(context, R.string.add_exercise_successful);
                            confirmDialog.dismiss();
                        }
                    }
                });
            }
        });

    }

    public void setBreakTime(int exerciseId, int timeBreak) {
        // Refreshing makes getView query the database again, so the row swaps its add button for
        // the delete button.
        workoutStore.insertExWo(workoutId, exerciseId, exerciseTime, timeBreak);
        notifyDataSetChanged();
    }

    public void showDialog() {
        // The guard keeps a second tap from calling show on a dialog that is already visible.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }
    
    public void removeExercise(int exerciseId) {
        // After the link is deleted, the refresh makes the row show its add button again.
        workoutStore.deleteExWo(exerciseId, workoutId);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return getExercise(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }
    
    /**
     * Asks the database whether the exercise is linked to this workout. A NullPointerException
     * from the lookup counts as not linked, so the row then shows the add button.
     */
    public boolean isExerciseInWorkout(int exerciseId) {
        boolean isAdded = false;
        try {
            isAdded = workoutStore.hasExWo(exerciseId, workoutId);
        } catch (NullPointerException e) {
            isAdded = false;
        }
        return isAdded;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the holder stored as the
            // tag saves the findViewById calls on reuse.
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            // find view
            holder.title = convertView.findViewById(R.id.txt_title);
            holder.image = convertView.findViewById(R.id.image);
            holder.addButton = convertView.findViewById(R.id.btn_add_exercise);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete_exercise);

            // set tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Exercise exercise = getExercise(position);

        // bind text view
        if (holder.title != null) {
            String item = exercises.get(position).getName();
            holder.title.setText(item);
        }

        if (holder.image != null) {
            int imageResource = context.getResources().getIdentifier(exercises.get(position).getImage(), "drawable",
                    context.getPackageName());

            if (imageResource > 0) {
                String imageUri = "drawable://" + imageResource;
                
                imageLoader.displayImage(imageUri, holder.image);

            }
        }

        if (holder.addButton != null) {
            // Visibility is set on every bind because a recycled row may still carry the state of
            // a different exercise.
            if (isExerciseInWorkout(exercise.getId())) {
                holder.addButton.setVisibility(View.INVISIBLE);
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
            }
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {                    
                    // The listener captures this bind's position, and the dialog's OK handler
                    // later uses it through selectedPosition.
                    showDialog();
                    selectedPosition = position;
                }
            });
        }

        if (holder.deleteButton != null) {
            if (isExerciseInWorkout(exercise.getId())) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeExercise(exercise.getId());
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView image;
        Button addButton, deleteButton;
    }
}
