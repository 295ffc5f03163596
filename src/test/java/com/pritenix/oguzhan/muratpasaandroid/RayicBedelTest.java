/*
 * Robolectric tests of the land-value query screen, opened from the e-services menu once the
 * backend is up. The setup keeps the screen, its neighbourhood spinner and its result layout in
 * fields, and waits until the spinner gets its adapter from the backend. query selects a
 * neighbourhood by name, presses the query button and waits for the toast that each reply brings.
 * The tests then count or read the rows added to the result layout.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RayicBedelTest {

    RayicBedel screen;
    Spinner mahalle;
    LinearLayout rows;

    @Before
    public void openFromMenu() throws Exception {
        waitForBackend();
        EBelediye menu = start(EBelediye.class, new Intent().putExtra("ReqDevID", "dev"));
        menu.findViewById(R.id.btnRayicBedel).performClick();
        screen = start(RayicBedel.class, started(menu, RayicBedel.class));
        mahalle = screen.findViewById(R.id.spinnerMahalle);
        rows = screen.findViewById(R.id.lnLayoutList);
        idleUntil(() -> mahalle.getAdapter() != null);
    }

    /**
     * Reads the neighbourhood spinner's items as strings, in spinner order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mahalle.getCount(); i++) names.add(mahalle.getItemAtPosition(i).toString());
        return names;
    }

    /** Picks the neighbourhood by its name, presses Sorgula and waits for the reply's toast. */
    private void query(String name) throws Exception {
        // The name must be in the list, since indexOf gives -1 otherwise.
        mahalle.setSelection(names().indexOf(name));
        // Lets the work started by the selection finish before the button is pressed.
        settle();
        // Cleared so the wait below ends on this reply's toast, not an earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.btnRayicBedelSorgusu).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void neighbourhoodAndYearGiveStreetValues() throws Exception {
        assertEquals(10, names().size());
        assertEquals(-1, names().indexOf("Kızılırmak Mahallesi"));
        Spinner yil = screen.findViewById(R.id.spinnerYil);
        assertEquals(30, yil.getCount());
        // The selected year is compared as a number: the spinner's item must equal the Integer of
        // the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), yil.getSelectedItem());

        query("Altındağ Mahallesi");
        assertEquals(3, rows.getChildCount());
        // Each result row is a LinearLayout whose second child holds the value next to the street
        // name.
        TextView value = (TextView) ((LinearLayout) findText(rows, "Atatürk Caddesi").getParent()).getChildAt(1);
        assertEquals("1250", value.getText().toString());
        assertNotNull(findText(rows, "Cumhuriyet Caddesi"));
        assertNotNull(findText(rows, "645"));
    }

    @Test
    public void noRecordEmptiesTheList() throws Exception {
        query("Altındağ Mahallesi");
        assertEquals(3, rows.getChildCount());
        // The second reply has no records and must also remove the three rows the first one added.
        query("Doğuyaka Mahallesi");
        assertEquals("Aranan kritere uygun veri bulunamadı.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());
    }
}
