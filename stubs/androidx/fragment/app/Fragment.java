package androidx.fragment.app;

/**
 * Stand-in for the support library's Fragment: the framework's android.app.Fragment does all its
 * subclasses use.
 */
public class Fragment extends android.app.Fragment {
}
