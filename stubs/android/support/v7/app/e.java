package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's activity base (AppCompatActivity, shipped under the
 * obfuscated name e): a platform Activity whose f() hands out its action bar.
 */
public class e extends Activity {

    /** The action bar, or null when the theme has none. */
    public a f() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
