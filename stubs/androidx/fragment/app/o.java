package androidx.fragment.app;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction: passes on to the framework's
 * FragmentTransaction.
 */
public class o {
    private final FragmentTransaction transaction;

    o(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragment in the container with the given id. */
    public o m(int containerViewId, android.app.Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Commits the transaction. */
    public int f() {
        return transaction.commit();
    }
}
