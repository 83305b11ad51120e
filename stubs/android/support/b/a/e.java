package android.support.b.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter over android.app.Fragment
 * (FragmentPagerAdapter, obfuscated name e): a(int) makes page i, b() counts the pages,
 * b(int) titles them; show puts a page into the pager's container.
 */
public abstract class e {

    private final FragmentManager fragmentManager;

    public e(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public CharSequence b(int position) {
        return null;
    }

    public void show(ViewGroup container, int position) {
        fragmentManager.beginTransaction().replace(container.getId(), a(position)).commit();
    }
}
