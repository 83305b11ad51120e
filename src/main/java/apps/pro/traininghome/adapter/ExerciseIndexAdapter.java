/*
 * Lists exercises with a fast-scroll letter index, favorite toggles and an add-to-workout dialog.
 * The sections are the characters of ALPHABET. getPositionForSection scans the rows in order for
 * the first name starting with the chosen letter. The add button stores the row position in
 * selectedPosition and shows a break-time dialog built once in the constructor; its Ok action
 * inserts a link for this workout with exercise time 10 and the typed break. The favorite view
 * writes the new flag to the database and the Exercise object, then flips its own selected state.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import apps.pro.traininghome.R;
import apps.pro.traininghome.Exercise;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ExerciseIndexAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * One section per character, '#' followed by A to Z, 27 in all; a section index is a position
     * in this string.
     */
    private static String ALPHABET = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    Context context;
    ArrayList<Exercise> exercises;
    ArrayList<Exercise> allExercises;
    WorkoutDatabase workoutStore;
    int layoutResId;
    ImageLoader imageLoader;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    private int selectedPosition;
    private int workoutId = -1;

    public ExerciseIndexAdapter(Context context, int layoutResId, ArrayList<Exercise> exercises,
            WorkoutDatabase dataStore, int workoutId) {
        this.context = context;
        this.workoutStore = dataStore;
        this.layoutResId = layoutResId;
        // Both lists are new copies of the caller's list, so edits made outside do not reach this
        // adapter.
        this.exercises = new ArrayList<>();
        this.exercises.addAll(exercises);

        this.allExercises = new ArrayList<>();
        this.allExercises.addAll(exercises);
        this.workoutId = workoutId;
        buildDialog();

        imageLoader = ImageLoader.getInstance();
    }

    public void onPositionChanged(int exerciseId) {
    }

    public void setBreakTime(int exerciseId, int timeBreak) {
        // The exercise time is fixed at 10 for every link made here; only the break time comes
        // from the dialog.
        workoutStore.insertExWo(workoutId, exerciseId, 10, timeBreak);
    }

    public void reportError(String error) {
        return;
    }

    /**
     * Splits ALPHABET into one-character strings, which the list's fast scroller shows as section
     * labels.
     */
    public String[] getSectionLetters() {
        String[] res = new String[ALPHABET.length()];
        for (int i = 0; i < ALPHABET.length(); i++) {
            res[i] = "" + ALPHABET.charAt(i);
        }
        return res;
    }

    public void buildDialog() {
        dialogBuilder = new AlertDialog.Builder(context);

        // set title
        dialogBuilder.setTitle(R.string.add_workout);

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_exercise, null);
        // Cancel sits in the positive button slot and only dismisses the dialog.
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        // Ok sits in the negative slot. Builder buttons close the dialog after their handler
        // returns, so it closes whether or not the time was blank.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                String time = ((EditText) dialogView.findViewById(R.id.edit_time)).getText().toString();
                if (time.trim().length() == 0) {
                    reportError("time break can not be blank");

                } else {
                    int breakTime = Integer.valueOf(time);
                    // selectedPosition was set by the row's add button before the dialog was
                    // shown.
                    setBreakTime(((Exercise) getItem(selectedPosition)).getId(), breakTime);                    
                }
            }

        });
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans rows in list order and returns the first whose upper-cased first letter equals the
        // section's character. For example, section 2 is 'B', and for Abs, Bicycle, Burpee the
        // result is 1. With no match, which includes '#' for names starting with a letter, it
        // returns 0.
        for (int i = 0; i < getCount(); i++) {
            if (exercises.get(i).getName().toUpperCase().charAt(0) == ALPHABET.charAt(section)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0, the '#' entry.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return getSectionLetters();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            // find view
            holder.title = convertView.findViewById(R.id.txt_title);
            holder.image = convertView.findViewById(R.id.image);
            holder.addButton = convertView.findViewById(R.id.btn_add_exercise);
            holder.deleteButton = convertView.findViewById(R.id.btn_delete_exercise);
            // Each optional view is null when the row layout lacks its id, which the null checks
            // below rely on.
            holder.checkBox = convertView.findViewById(R.id.checkbox_favorite);

            // set tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Exercise exercise = (Exercise) getItem(position);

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
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved before showing, so the Ok handler reads the row that
                    // opened the dialog.
                    selectedPosition = position;
                    showDialog();
                }
            });
        }

        if (holder.deleteButton != null) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositionChanged(exercise.getId());
                }
            });
        }

        if (holder.checkBox != null) {
            final ImageView checkBoxView = holder.checkBox;
            final int isFav = exercise.getFavorite();
            final int exerciseId = exercise.getId();
            // Favorite is stored as an int; only 1 shows as selected, and any other value shows as
            // unselected.
            if (isFav == 1) {
                checkBoxView.setSelected(true);
            } else {
                checkBoxView.setSelected(false);
            }
            checkBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state decides the direction: an unselected view becomes
                    // favorite 1, and a selected one goes back to 0. The database, the Exercise
                    // object and the view are all updated, so a later rebind of this row shows the
                    // same state.
                    if (!checkBoxView.isSelected()) {
                        workoutStore.setExerciseFavorite(exerciseId, 1);
                        exercise.setFavorite(1);
                        checkBoxView.setSelected(true);
                    } else {
                        workoutStore.setExerciseFavorite(exerciseId, 0);
                        exercise.setFavorite(0);
                        checkBoxView.setSelected(false);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView image;

        ImageView checkBox;

        Button addButton, deleteButton;
    }
}
