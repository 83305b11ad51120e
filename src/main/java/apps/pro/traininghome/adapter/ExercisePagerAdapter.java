package apps.pro.traininghome.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import apps.pro.traininghome.R;
import apps.pro.traininghome.fragment.ExerciseFragment;

/**
 * <p>
 * Đây là Adapter cho ViewPager nhằm tạo các Tab cho việc hiển thị Exercise.
 * </p>
 */
public class ExercisePagerAdapter extends FragmentPagerAdapter {

    /**
     * <p>
     * Mảng chứa title của tab
     * </p>
     */
    String[] titles;
    int workoutId;
    int exerciseTime;
    /** 1: danh sách Exercise, 2: danh sách có nút thêm Exercise */
    int viewMode;

    /**
     * This constructor always sets viewMode to 2, so tabs use the add-exercise layout with
     * workoutId and exerciseTime.
     */
    public ExercisePagerAdapter(FragmentManager fm, String[] titles, int workoutId, int exerciseTime) {
        super(fm);
        this.titles = titles;
        this.workoutId = workoutId;
        this.exerciseTime = exerciseTime;
        viewMode = 2;
    }

    /** {@inheritDoc} */
    @Override
    public Fragment getItem(int i) {
        ExerciseFragment frgExerciseList = null;
        if (viewMode == 1) {
            // Tab index i becomes i + 1, so the first tab passes 1.
            frgExerciseList = ExerciseFragment.newInstance(titles[i], i + 1, R.layout.item_exercise);
        } else if (viewMode == 2) {
            frgExerciseList = ExerciseFragment.newInstance(titles[i], i + 1, R.layout.item_exercise_add, workoutId,
                    exerciseTime);
        }

        // Returns null when viewMode is neither 1 nor 2.
        return frgExerciseList;
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        return titles.length;
    }

}
