/*
 * Inflates a tab layout, gives its ViewPager the adapter from createPagerAdapter and links the
 * TabLayout to the pager, so the tabs take their titles from that adapter; subclasses change only
 * the adapter.
 */
package apps.pro.traininghome.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.pro.traininghome.R;
import apps.pro.traininghome.adapter.WorkoutPagerAdapter;

/** Tabs over pages: the preset workouts and the user's own. */
public class CategoryFragment extends Fragment {

    public static CategoryFragment newInstance(String param1, String param2) {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager so the tabs are built from its pages.
        pager.setAdapter(createPagerAdapter());
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }

    protected FragmentPagerAdapter createPagerAdapter() {
        // Pages are fragments nested inside this one, so they go through the child fragment
        // manager.
        return new WorkoutPagerAdapter(getChildFragmentManager(), getActivity());
    }
}
