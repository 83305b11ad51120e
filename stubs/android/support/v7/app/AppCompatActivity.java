package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: a platform Activity whose
 * getSupportActionBar() hands out its action bar.
 */
public class AppCompatActivity extends Activity {

    /** The action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // This returns a new wrapper on each call, unlike the library, which returns the same bar.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
