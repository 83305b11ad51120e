/*
 * Shows the main menu: one row per title with an optional image and, for the first four rows, a
 * fixed description. Each row's button opens the matching screen in the activity's main_content
 * container, unless a screen of that class is already showing. Opening a screen pops the back
 * stack and adds the new screen with addToBackStack. The Context must be an Activity, because it
 * is cast to reach the FragmentManager.
 */
package apps.pro.traininghome.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apps.pro.traininghome.R;
import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.fragment.CategoryFragment;
import apps.pro.traininghome.fragment.ExerciseMainFragment;
import apps.pro.traininghome.fragment.ExerciseSectionFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ExerciseMenuAdapter extends BaseAdapter {

    private Context context;

    private int layoutResId;

    private String[] items;

    /**
     * Drawable ids matched to items by index, where -1 marks a row with no image; the array must
     * be at least as long as items.
     */
    private int[] imageResIds;

    ImageLoader imageLoader;

    public ExerciseMenuAdapter(Context context, int layoutResId, String[] items, int[] images) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.imageResIds = images;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; the holder in the tag keeps
            // the looked-up views.
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ItemViewHolder();

            // find view
            holder.title = convertView.findViewById(R.id.txt_title);
            holder.image = convertView.findViewById(R.id.image);
            holder.description = convertView.findViewById(R.id.item_main_description);
            holder.button = convertView.findViewById(R.id.item_main_button);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // bind text view
        String item = (String) getItem(position);
        holder.title.setText(item);

        // bind ImageView
        if (holder.image != null && imageResIds[ position] != - 1) {
            imageLoader.displayImage("drawable://" + imageResIds[ position], holder.image);
        }
        if (holder.description != null) {
            // Descriptions are tied to positions 0 to 3; rows from 4 on get no description set
            // here.
            if (position == 0) {
                holder.description.setText(R.string.description_exercise_main);
            }
            if (position == 1) {
                holder.description.setText(R.string.description_workout_main);
            }
            if (position == 2) {
                holder.description.setText(R.string.description_warmup);
            }
            if (position == 3) {
                holder.description.setText(R.string.description_stretching);
            }
        }
        if (holder.button != null) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = null;
                    // Position picks the screen: 0 opens ExerciseMainFragment, 1 a
                    // CategoryFragment with empty arguments, and 2 and 3 an
                    // ExerciseSectionFragment with the warm-up or stretching title and ids 101 and
                    // 100. Any other position leaves fragment null, and the tap does nothing.
                    switch (position) {
                        case 0:
                            fragment = new ExerciseMainFragment();
                            break;
                        case 1:
                            fragment = CategoryFragment.newInstance("", "");
                            break;
                        case 2:
                            fragment = ExerciseSectionFragment.newInstance(context.getString(R.string.warm_up), 101);
                            break;
                        case 3:
                            fragment = ExerciseSectionFragment.newInstance(context.getString(R.string.stretching), 100);
                            break;
                    }
                    FragmentManager fragmentManager = ((Activity) context).getFragmentManager();

                    Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_content);
                    // The check compares classes only, so a tap whose screen class is already
                    // shown does nothing. Positions 2 and 3 share ExerciseSectionFragment, so when
                    // either is showing, both are skipped.
                    if (fragment != null && !fragment.getClass().equals(currentFragment.getClass())) {
                        // One pop is requested per back-stack entry before the new screen is
                        // added.
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++ i) {
                            fragmentManager.popBackStack();
                        }
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        AppUtils.applyTransition(fragmentTransaction);
                        fragmentTransaction.replace(R.id.main_content, fragment);
                        fragmentTransaction.addToBackStack(null);
                        // commitAllowingStateLoss lets the commit go ahead even after the activity
                        // has saved its state; the change is then missing if that saved state is
                        // restored.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            });
        }
        return convertView;
    }
}
