package android.support.v4.view;

import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: shows one page of its adapter at a time. */
public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // Throws when no adapter is set and does not bound item. The library ignores the call
        // without an adapter and clamps the item.
        adapter.show(this, item);
    }
}
