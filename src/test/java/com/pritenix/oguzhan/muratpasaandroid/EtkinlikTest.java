/*
 * Checks the events screen. Its calendar for the current month colours the days the backend has
 * events on, and the month title follows the next and previous buttons. Tapping a day opens the
 * event popup with that date, which lists the day's events or a not-found text. The screen changes
 * the JVM default locale, so setup saves the default and teardown puts it back, keeping other
 * tests' date formats unaffected.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EtkinlikTest {

    /**
     * Month titles are built in Turkish whatever the JVM default is.
     */
    private static final Locale TR = new Locale("tr", "TR");
    private Locale locale;

    @Before
    public void backend() throws Exception {
        // Saved before any screen runs, because it is set back after each test.
        locale = Locale.getDefault();
        waitForBackend();
    }

    @After
    public void restoreLocale() {
        // etkinlikler.setLocale() makes tr-TR the JVM default
        Locale.setDefault(locale);
    }

    @Test
    public void calendarMarksEventDaysAndOpensTheDay() throws Exception {
        Calendar today = Calendar.getInstance();
        etkinlikler screen = start(etkinlikler.class, new Intent().putExtra("ReqDevID", "dev"));
        View calendar = screen.findViewById(R.id.calendar1);
        TextView month = screen.findViewById(R.id.txtMonth);
        // the backend puts events on the 5th, 12th, 25th and today of this month (data.tsv)
        List<Integer> eventDays = Arrays.asList(5, 12, 25, today.get(Calendar.DAY_OF_MONTH));
        // Day 5 is always an event day, so its background appearing means the events have been
        // applied.
        idleUntil(() -> findText(calendar, "5") != null && findText(calendar, "5").getBackground() != null);
        assertEquals(title(today, 0), month.getText().toString());
        int free = 1;
        while (eventDays.contains(free)) free++;
        // Days 1 to 28 exist in every month.
        for (int day = 1; day <= 28; day++) {
            TextView cell = findText(calendar, String.valueOf(day));
            if (eventDays.contains(day)) {
                // Event days have background 0xff0099cc and white text; other days have no
                // background at all.
                assertEquals("day " + day, 0xff0099cc, ((ColorDrawable) cell.getBackground()).getColor());
                assertEquals("day " + day, Color.WHITE, cell.getCurrentTextColor());
            } else {
                assertNull("day " + day, cell.getBackground());
            }
        }

        screen.findViewById(R.id.NextBtn).performClick();
        assertEquals(title(today, 1), month.getText().toString());
        screen.findViewById(R.id.PrevBtn).performClick();
        screen.findViewById(R.id.PrevBtn).performClick();
        // Two steps back from next month land on last month, and one step forward returns to this
        // month.
        assertEquals(title(today, -1), month.getText().toString());
        screen.findViewById(R.id.NextBtn).performClick();
        assertEquals(title(today, 0), month.getText().toString());

        // Picked dates read dd.MM.yyyy; only the month-and-year part is formatted here.
        SimpleDateFormat dmy = new SimpleDateFormat(".MM.yyyy");
        findText(calendar, "12").performClick();
        Intent picked = started(screen, popup_etkinlik_detay.class);
        assertEquals("12" + dmy.format(today.getTime()), picked.getStringExtra("etkinliktarihi"));
        popup_etkinlik_detay popup = start(popup_etkinlik_detay.class, picked);
        TextView events = popup.findViewById(R.id.etkinlikString);
        idleUntil(() -> events.getText().length() > 0);
        assertTrue(events.getText().toString(), events.getText().toString().contains("Halk Müziği Dinletisi"));
        assertTrue(events.getText().toString(), events.getText().toString().contains("Fotoğraf Sergisi Açılışı"));

        findText(calendar, String.valueOf(free)).performClick();
        picked = started(screen, popup_etkinlik_detay.class);
        // The day is zero-padded; e.g. day 2 becomes 02 followed by .MM.yyyy.
        assertEquals(String.format("%02d", free) + dmy.format(today.getTime()), picked.getStringExtra("etkinliktarihi"));
        popup = start(popup_etkinlik_detay.class, picked);
        TextView none = popup.findViewById(R.id.etkinlikString);
        idleUntil(() -> none.getText().length() > 0);
        assertEquals("Etkinlik bulunamadı.", none.getText().toString());
    }

    @Test
    public void monthNamesAreTurkish() {
        etkinlikler screen = new etkinlikler();
        // formatMonth counts from 1: 1 is January and 12 is December.
        assertEquals("Ocak", screen.formatMonth(1));
        assertEquals("Aralık", screen.formatMonth(12));
    }

    /** "ARALIK 2026": the month some months from today's, Turkish, upper case. */
    private static String title(Calendar today, int months) {
        Calendar c = (Calendar) today.clone();
        // Starting from the 1st, moving by months never has to clip the day to a shorter month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        // Upper-casing in Turkish keeps dotted and dotless i apart; e.g. Nisan becomes NİSAN.
        return new SimpleDateFormat("MMMM yyyy", TR).format(c.getTime()).toUpperCase(TR);
    }
}
