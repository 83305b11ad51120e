/*
 * Launcher screen: initialises the ImageLoader singleton, then puts a ListFragment menu into
 * R.id.main_content, built from the R.array.main_menu titles and four icons, and starts
 * MyCalendarActivity from the history menu action.
 */
package apps.pro.traininghome;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import apps.pro.traininghome.adapter.ExerciseMenuAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the layout and adapter exist, so image loading is configured before any row
        // asks for it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_main);

        ListFragment menuFragment = new ListFragment();
        // Icons pair with the main_menu titles by index, so both lists must keep the same order
        // and length; the test expects four rows.
        menuFragment.setListAdapter(new ExerciseMenuAdapter(this, R.layout.item_main,
                getResources().getStringArray(R.array.main_menu), new int[] { R.drawable.menu_exercises,
                        R.drawable.menu_workouts, R.drawable.menu_warm_up, R.drawable.menu_stretching }));
        // No addToBackStack here, so the menu is the bottom screen and later showScreen calls
        // return to it.
        getFragmentManager().beginTransaction().replace(R.id.main_content, menuFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            startActivity(new Intent(this, MyCalendarActivity.class));
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
