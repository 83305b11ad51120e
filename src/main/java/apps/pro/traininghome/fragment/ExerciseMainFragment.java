/*
 * Lists the names in R.array.exercise_categories; a tap opens ExerciseFragment in browsing mode
 * for that category.
 */
package apps.pro.traininghome.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import apps.pro.traininghome.AppUtils;
import apps.pro.traininghome.R;

/** The exercise categories; category i is CatId i + 1. */
public class ExerciseMainFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.exercise_categories)));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        String title = (String) list.getItemAtPosition(position);
        // CatId is position + 1, so the first row (position 0) opens category 1; the array order
        // must match the category ids.
        AppUtils.showScreen(getActivity(), ExerciseFragment.newInstance(title, position + 1, R.layout.item_exercise));
    }
}
