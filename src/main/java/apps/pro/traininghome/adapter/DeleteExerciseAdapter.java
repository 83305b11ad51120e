/*
 * Lists the exercises of one workout and removes one after a confirm dialog. A row's delete button
 * stores its position in pendingPosition and shows the dialog. OK then deletes that exercise's
 * link from the database, removes the row from the list and refreshes. The adapter keeps the list
 * it is given rather than a copy, so removals also change the caller's list, and setExercises
 * swaps in a new list and redraws.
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
import android.widget.ImageView;
import android.widget.TextView;

import apps.pro.traininghome.R;
import apps.pro.traininghome.Exercise;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DeleteExerciseAdapter extends BaseAdapter {

    Context context;
    ArrayList<Exercise> exercises;
    WorkoutDatabase workoutStore;
    int layoutResId;
    ImageLoader imageLoader;
    AlertDialog.Builder dialogBuilder;
    AlertDialog confirmDialog;
    private int workoutId = -1;
    /**
     * Position of the row whose delete button was tapped last; OK on the dialog acts on this row.
     */
    private int pendingPosition;
    int index;

    public DeleteExerciseAdapter(Context context, int layoutResId, ArrayList<Exercise> exercises,
            WorkoutDatabase dataStore, int workoutId, int _index) {
        this.context = context;
        this.workoutStore = dataStore;
        this.layoutResId = layoutResId;
        // Kept by reference, not copied, so removals here show in the caller's list too.
        this.exercises = exercises;

        this.workoutId = workoutId;
        this.index = _index;
        buildDialog();
        imageLoader = ImageLoader.getInstance();
    }

    public Exercise getExercise(int position) {
        // Positions at or past the end fall back to the last exercise; with three exercises,
        // position 5 returns the one at index 2.
        if (position < exercises.size()) {
            return exercises.get(position);
        }
        return exercises.get(exercises.size() - 1);
    }

    public void buildDialog() {
        dialogBuilder = new AlertDialog.Builder(context);

        // set title
        dialogBuilder.setTitle(R.string.alert_delete_exercise);

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });

        // action on OK click
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the position saved by the row click, since the dialog itself holds no row.
                deleteExercise(pendingPosition);
            }

        });

        confirmDialog = dialogBuilder.create();
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public void setExercises(ArrayList<Exercise> _exercises) {
        exercises = _exercises;
        notifyDataSetChanged();
    }

    public void showDialog() {
        // The guard keeps repeated taps from calling show on a dialog that is already visible.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void deleteExercise(int position) {
        // The database link is removed first, then the row is dropped from the list, and the
        // refresh redraws the remaining rows at their shifted positions.
        workoutStore.deleteExWo(getExercise(position).getId(), workoutId);
        exercises.remove(pendingPosition);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the holder stored as the
            // tag saves the lookups on reuse.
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

        // bind text view
        final Exercise exercise = getExercise(position);
        if (holder.title != null) {
            String item = exercises.get(position).getName();
            holder.title.setText(item);
        }

        if (holder.image != null) {
            // getIdentifier returns 0 when no drawable has the exercise's image name, and then no
            // load is started.
            int imageResource = context.getResources().getIdentifier(exercise.getImage(), "drawable",
                    context.getPackageName());

            if (imageResource > 0) {
                String imageuri = "drawable://" + imageResource;

                imageLoader.displayImage(imageuri, holder.image);
            }
        }

        // Only the delete button is wired here; an add button found in the layout gets no
        // listener.
        if (holder.deleteButton != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the dialog shows, so the OK handler finds it.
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

        Button addButton, deleteButton;
    }
}
