/*
 * Supplies the two tabs of a pager: position 0 shows a WorkoutFragment and position 1 a
 * MyWorkoutFragment. Each page is titled with its string resource, read through the stored
 * context.
 */
package apps.pro.traininghome.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import apps.pro.traininghome.R;
import apps.pro.traininghome.fragment.MyWorkoutFragment;
import apps.pro.traininghome.fragment.WorkoutFragment;

public class WorkoutPagerAdapter extends FragmentPagerAdapter {
	
	Context context;
	public WorkoutPagerAdapter(FragmentManager fm,Context context) {
		super(fm);
		this.context = context;
	}

	// Page count
	@Override
	public int getCount() {
		return 2;
	}
	
	// Page title
	@Override
	public CharSequence getPageTitle(int position) {
		if(position == 0){
			return context.getString(R.string.workout);
		}else if(position == 1){
			return context.getString(R.string.my_workout);
		}
		return "";
	}
	
	// Fragment shown on the page
	@Override
	public Fragment getItem(int position) {
		if(position == 0){
			return WorkoutFragment.newInstance(context.getString(R.string.workout), "");
		}else if(position == 1){
			return MyWorkoutFragment.newInstance(context.getString(R.string.my_workout), "");
		}
		// getItem is not reached with positions other than 0 and 1 while getCount returns 2.
		return null;
	}
	
}
