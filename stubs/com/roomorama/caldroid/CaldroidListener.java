package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Caldroid calendar's listener: a tapped date, a month change, the calendar's view
 * being made.
 */
public abstract class CaldroidListener {

    public abstract void onSelectDate(Date date, View view);

    /** The month is 1-12. */
    public void onChangeMonth(int month, int year) {
    }

    public void onCaldroidViewCreated() {
    }
}
