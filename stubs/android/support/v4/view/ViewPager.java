package android.support.v4.view;

import android.content.Context;
import android.support.b.a.e;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: shows one page of its adapter at a time. */
public class ViewPager extends FrameLayout {

    private e adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(e adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public e getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        adapter.show(this, item);
    }
}
