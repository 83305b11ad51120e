package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter over android.app.Fragment:
 * getItem(int) makes page i, getCount() counts the pages, getPageTitle(int) titles them;
 * show puts a page into the pager's container.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void show(ViewGroup container, int position) {
        // Each call replaces the page with a new getItem fragment. The library instead reuses an
        // added page by its tag and detaches rather than removes.
        fragmentManager.beginTransaction().replace(container.getId(), getItem(position)).commit();
    }
}
