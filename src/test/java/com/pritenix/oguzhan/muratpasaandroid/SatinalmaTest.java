/*
 * Robolectric tests of the procurement list and its item popup, run against the local backend.
 * openItems opens the list from the e-services menu, waits for its four rows, taps one by its
 * text, and checks that the popup intent carries the row's code and the ReqDevID before starting
 * the popup. The toast record is cleared there so the tests see only the popup's toasts.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SatinalmaTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    /** Opens the procurement list from the e-services menu and taps the row with that text. */
    private PopupSatinalmaSorgula openItems(String row, String kod) throws Exception {
        EBelediye menu = start(EBelediye.class, new Intent().putExtra("ReqDevID", "dev"));
        menu.findViewById(R.id.btnSatinalmaGoruntule).performClick();
        satinalmalar screen = start(satinalmalar.class, started(menu, satinalmalar.class));
        LinearLayout list = screen.findViewById(R.id.lnLayoutList);
        // The list has four rows once loaded; waiting for that count also means the text search
        // below can find the row.
        idleUntil(() -> list.getChildCount() == 4);
        findText(list, row).performClick();
        Intent popUp = started(screen, PopupSatinalmaSorgula.class);
        assertEquals(kod, popUp.getStringExtra("kod"));
        assertEquals("dev", popUp.getStringExtra("ReqDevID"));
        ShadowToast.reset();
        return start(PopupSatinalmaSorgula.class, popUp);
    }

    @Test
    public void procurementRowShowsItsItems() throws Exception {
        PopupSatinalmaSorgula popUp = openItems("Doğrudan Temin Kırtasiye malzemesi alımı", "2026001");
        LinearLayout items = popUp.findViewById(R.id.lnLayoutList);
        // The popup shows a loading line first; once it is gone, only one child per item remains.
        idleUntil(() -> findText(items, "Kalemler yükleniyor...") == null);
        assertEquals(3, items.getChildCount());
        assertNotNull(findText(items, "A4 fotokopi kağıdı (500 Paket)"));
        assertNotNull(findText(items, "Tükenmez kalem (1000 Adet)"));
        assertNotNull(findText(items, "Klasör (200 Adet)"));
    }

    @Test
    public void procurementWithoutItemsSaysNoRecord() throws Exception {
        PopupSatinalmaSorgula popUp = openItems("Pazarlık Usulü Yol çizgi boyası işi", "2026004");
        ViewGroup items = popUp.findViewById(R.id.lnLayoutList);
        // For a code with no items the popup only shows a toast, and the list gets no children.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Aranan kritere uygun veri bulunamadı.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, items.getChildCount());
    }
}
