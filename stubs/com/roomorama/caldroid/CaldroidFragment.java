package com.roomorama.caldroid;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Stand-in for the Caldroid month calendar fragment: a month grid of plain views with a weekday
 * header from the start day, each day of the month a tappable cell, previous/next month and
 * per-date background and text colours.
 * Arguments: "month" (1-12), "year", "startDayOfWeek" (as in java.util.Calendar), "showNavigationArrows".
 */
public class CaldroidFragment extends Fragment {
    /** The "startDayOfWeek" value for Monday. */
    public static final int MONDAY = Calendar.MONDAY;

    private int month;
    private int year;
    private int startDayOfWeek = Calendar.SUNDAY;
    private boolean showNavigationArrows = true;
    private CaldroidListener listener;
    private final HashMap<String, Integer> backgrounds = new HashMap<String, Integer>();
    private final HashMap<String, Integer> textColors = new HashMap<String, Integer>();
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd");
    private TextView title;
    private LinearLayout grid;

    /** Takes as arguments the state saved in the bundle under the key, if there is one. */
    public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
        Bundle state = savedInstanceState.getBundle(key);
        if (state != null)
            setArguments(state);
    }

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    /** The calendar's own month title. */
    public TextView getMonthTitleTextView() {
        return title;
    }

    /** The month shown, 1-12. */
    public int getMonth() {
        return month;
    }

    /** The year shown. */
    public int getYear() {
        return year;
    }

    /** Previous month. */
    public void prevMonth() {
        changeMonth(-1);
    }

    /** Next month. */
    public void nextMonth() {
        changeMonth(1);
    }

    /** The date's background colour (a colour resource), shown from the next redraw. */
    public void setBackgroundResourceForDate(int colorRes, Date date) {
        backgrounds.put(dayKey.format(date), colorRes);
    }

    /** The date's text colour (a colour resource), shown from the next redraw. */
    public void setTextColorForDate(int colorRes, Date date) {
        textColors.put(dayKey.format(date), colorRes);
    }

    /** Redraws the month. */
    public void refreshView() {
        drawMonth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar cal = Calendar.getInstance();
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        Bundle args = getArguments();
        if (args != null) {
            month = args.getInt("month", month);
            year = args.getInt("year", year);
            startDayOfWeek = args.getInt("startDayOfWeek", startDayOfWeek);
            showNavigationArrows = args.getBoolean("showNavigationArrows", showNavigationArrows);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleRow = addRow(root);
        TextView prev = addCell(titleRow, "<");
        title = addCell(titleRow, "");
        ((LinearLayout.LayoutParams) title.getLayoutParams()).weight = 5;
        TextView next = addCell(titleRow, ">");
        prev.setVisibility(showNavigationArrows ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(showNavigationArrows ? View.VISIBLE : View.INVISIBLE);
        prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prevMonth();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextMonth();
            }
        });

        LinearLayout header = addRow(root);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++)
            addCell(header, weekdays[(startDayOfWeek - 1 + i) % 7 + 1]);

        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);
        drawMonth();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null)
            listener.onCaldroidViewCreated();
    }

    private void changeMonth(int delta) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1 + delta, 1);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        drawMonth();
        if (listener != null)
            listener.onChangeMonth(month, year);
    }

    /** Fills the grid with the month: blank cells before the first day, then one cell a day. */
    private void drawMonth() {
        if (grid == null)
            return;
        title.setText(new DateFormatSymbols().getMonths()[month - 1].toUpperCase() + " " + year);
        grid.removeAllViews();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        int blanks = (cal.get(Calendar.DAY_OF_WEEK) - startDayOfWeek + 7) % 7;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < blanks + days; i++) {
            if (i % 7 == 0)
                row = addRow(grid);
            if (i < blanks) {
                addCell(row, "");
                continue;
            }
            cal.set(Calendar.DAY_OF_MONTH, i - blanks + 1);
            final Date date = cal.getTime();
            TextView cell = addCell(row, String.valueOf(i - blanks + 1));
            Integer background = backgrounds.get(dayKey.format(date));
            if (background != null)
                cell.setBackgroundColor(getResources().getColor(background));
            Integer textColor = textColors.get(dayKey.format(date));
            if (textColor != null)
                cell.setTextColor(getResources().getColor(textColor));
            cell.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSelectDate(date, v);
                }
            });
        }
        while (row.getChildCount() < 7)
            addCell(row, "");
    }

    private LinearLayout addRow(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(row.getContext());
        int padding = Math.round(10 * row.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
