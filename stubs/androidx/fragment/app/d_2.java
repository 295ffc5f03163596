package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment activity: its fragment manager passes on to the
 * framework's FragmentManager.
 */
public class d_2 extends Activity {

    public SupportFragmentManager getSupportFragmentManager() {
        return new SupportFragmentManager();
    }

    /** Stand-in for the support FragmentManager: a() begins a transaction. */
    public class SupportFragmentManager {
        public o a() {
            return new o(getFragmentManager().beginTransaction());
        }
    }
}
