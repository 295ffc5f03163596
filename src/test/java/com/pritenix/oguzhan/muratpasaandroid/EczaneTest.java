/*
 * Checks the on-duty pharmacy screen against the stub data. The test works out the duty weekday
 * itself, reads the matching [Eczane] rows of stubs/server/data.tsv and expects the list to show
 * them in file order. It then follows the first row's call and map actions down to the map screen.
 * A separate test builds an adapter row directly to check how phone numbers are shown.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EczaneTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    @Test
    public void todaysPharmaciesCallAndMap() throws Exception {
        // the duty day turns at 08:30: the [Eczane] rows of data.tsv whose gunler hold that weekday
        Calendar duty = Calendar.getInstance();
        // Stepping back 8 h 30 min makes any time before 08:30 count as the previous day; e.g.
        // Tuesday 07:00 becomes Monday 22:30.
        duty.add(Calendar.HOUR, -8);
        duty.add(Calendar.MINUTE, -30);
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Monday 2 gives (2+5)%7+1 =
        // 1, and Sunday 1 gives (1+5)%7+1 = 7.
        String weekday = String.valueOf((duty.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        List<String[]> expected = new ArrayList<>();
        // Relative path, so the test must run from the directory that holds stubs/.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/data.tsv"), StandardCharsets.UTF_8);
        // Skips the section line and the line after it, then reads rows up to the first empty
        // line. The section must end in an empty line or the loop runs off the list.
        for (int i = lines.indexOf("[Eczane]") + 2; !lines.get(i).isEmpty(); i++) {
            // Columns used: 0 name, 1 phone, 2 address, 3 latitude, 4 longitude, 5 comma-separated
            // weekdays.
            String[] row = lines.get(i).split("\t");
            if (Arrays.asList(row[5].split(",")).contains(weekday)) expected.add(row);
        }

        NobetciEczaneler screen = start(NobetciEczaneler.class, new Intent().putExtra("ReqDevID", "dev"));
        // The header uses the duty day, not today, in the JVM's default locale.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(duty.getTime()) + " tarihli eczaneler",
                ((TextView) screen.findViewById(R.id.txtTarih)).getText().toString());
        ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected.get(i)[0], ((TextView) row.findViewById(R.id.tvEczaneAdi)).getText().toString());
        }

        String[] first = expected.get(0);
        // Only digits reach the tel: URI and the map extra; e.g. (0242) 311 10 01 becomes
        // 02423111001.
        String digits = first[1].replaceAll("\\D", "");
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tvNumara).performClick();
        // The call is looked for on the application, not among the screen's own started intents.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + digits, call.getDataString());

        row.findViewById(R.id.imgHarita).performClick();
        Intent map = started(screen, MapsActivity.class);
        assertEquals(first[0], map.getStringExtra("Ad"));
        assertEquals(first[2], map.getStringExtra("Adres"));
        assertEquals(digits, map.getStringExtra("Telefon"));
        assertEquals(first[3], map.getStringExtra("Enlem"));
        assertEquals(first[4], map.getStringExtra("Boylam"));
        MapsActivity shown = start(MapsActivity.class, map);
        assertEquals(first[0], ((TextView) shown.findViewById(R.id.tvAd)).getText().toString());
        assertEquals(first[2], ((TextView) shown.findViewById(R.id.tvAdres)).getText().toString());
        String url = shadowOf((WebView) shown.findViewById(R.id.webViewHarita)).getLastLoadedUrl();
        // The map page receives the coordinates as the mlat and mlon query values.
        assertTrue(url, url.contains("mlat=" + first[3] + "&mlon=" + first[4]));
    }

    @Test
    public void phoneShownAsDigitsOnly() {
        Eczaneler eczane = new Eczaneler();
        eczane.setEczaneAdi("Test Eczanesi");
        eczane.setTelefon("(0242) 123-45 67");
        eczane.setAdres("Test Sok. No:1");
        eczane.setEnlem("36.88");
        eczane.setBoylam("30.70");
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = new EczaneAdapter(RuntimeEnvironment.getApplication(), R.layout.eczanerow,
                new ArrayList<>(Arrays.asList(eczane))).getView(0, null, parent);
        // Every non-digit is dropped: the brackets, dash and spaces go, leaving 02421234567.
        assertEquals("02421234567", ((TextView) row.findViewById(R.id.tvNumara)).getText().toString());
    }

    @Test
    public void rowsReachTheListOnTheMainThread() {
        // two pharmacies are on duty each day (data.tsv)
        assertEquals(2, rowsAfterDelivery(NobetciEczaneler.class, R.id.list));
    }
}
