package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity base of the screens: the framework's Activity
 * does all they use.
 */
public class d_2 extends Activity {
}
