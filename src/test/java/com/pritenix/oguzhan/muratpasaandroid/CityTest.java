/*
 * Checks the city sub-menu's screens against the backend: the intro page with its web page,
 * picture slider and text size buttons, and the neighbourhood-head list with its letter index.
 * open() starts the Pritenix menu, clicks a button and returns the intent it started. Each test
 * then starts the target screen with that intent, so the screen sees the same extras the menu
 * gave. List contents are read by building each adapter row, so they do not depend on which rows
 * are on screen.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    /**
     * Runs before every test, because the list screens here get their rows from the backend.
     */
    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    /** The screen that the city sub-menu's button opens, started with the intent it gives. */
    private static Intent open(int button, Class<? extends android.app.Activity> screen) {
        Pritenix city = start(Pritenix.class, new Intent().putExtra("ReqDevID", "dev"));
        city.findViewById(button).performClick();
        Intent intent = started(city, screen);
        assertEquals("dev", intent.getStringExtra("ReqDevID"));
        return intent;
    }

    private static List<String> titles(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so every row
            // is read, not only the visible ones.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvTitle)).getText().toString());
        }
        return texts;
    }

    @Test
    public void cityIntroShowsPageSliderAndTextSize() throws Exception {
        PritenixTanitim page = start(PritenixTanitim.class, open(R.id.btnTanitim, PritenixTanitim.class));
        WebView web = page.findViewById(R.id.webViewOzgecmis);
        assertEquals("https://www.municipality.example/tanitim.html", shadowOf(web).getLastLoadedUrl());
        SliderLayout slider = page.findViewById(R.id.slider);
        // Three pictures, each a child ImageView; their drawables arrive later, hence the wait for
        // each picture.
        assertEquals(3, slider.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView picture = (ImageView) slider.getChildAt(i);
            idleUntil(() -> picture.getDrawable() != null);
        }
        page.findViewById(R.id.imgOzgecmisFontInc).performClick();
        // Text zoom starts at 100 and moves by 10 per click: one increase gives 110, then two
        // decreases give 90.
        assertEquals(110, web.getSettings().getTextZoom());
        page.findViewById(R.id.imgOzgecmisFontDec).performClick();
        page.findViewById(R.id.imgOzgecmisFontDec).performClick();
        assertEquals(90, web.getSettings().getTextZoom());
    }

    @Test
    public void neighbourhoodHeadsComeFromTheBackend() throws Exception {
        Muhtarliklar screen = start(Muhtarliklar.class, open(R.id.btnMuhtarliklar, Muhtarliklar.class));
        ListView list = screen.findViewById(R.id.list);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is the latest one shown after start; its closing marks the rows as
        // delivered.
        idleUntil(() -> !loading.isShowing());
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Altındağ Mahallesi", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Muhtar : Ayşe Kaya", ((TextView) row.findViewById(R.id.tvMuhtar)).getText().toString());
        assertEquals("Adres : Atatürk Cad. No:12", ((TextView) row.findViewById(R.id.tvAdres)).getText().toString());
        assertEquals("(0242) 311 10 01", ((TextView) row.findViewById(R.id.tvTelefon)).getText().toString());
    }

    @Test
    public void letterIndexFiltersTheRows() throws Exception {
        // Started directly rather than through open(), since only the index is under test.
        Muhtarliklar screen = start(Muhtarliklar.class, new Intent().putExtra("ReqDevID", "dev"));
        ListView list = screen.findViewById(R.id.list);
        ListView side = screen.findViewById(R.id.sideIndex);
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        List<String> all = titles(list);
        assertEquals(10, all.size());
        // no neighbourhood starts with a plain "C"
        String[] letters = {"Tümü", "Ç", "C"};
        List<List<String>> expected = Arrays.asList(all,
                Arrays.asList("Çamlık Mahallesi", "Çınarlı Mahallesi"), Collections.emptyList());
        for (int i = 0; i < letters.length; i++) {
            int pos = 0;
            while (!letters[i].equals(side.getAdapter().getItem(pos))) pos++;
            side.performItemClick(side.getAdapter().getView(pos, null, side), pos, pos);
            // Tümü shows all ten rows, Ç only the two Ç names and C none, so Ç and C must be told
            // apart.
            assertEquals(expected.get(i), titles(list));
        }
    }

    @Test
    public void rowsReachTheListOnTheMainThread() {
        // Ten rows, the same count the backend gives in the tests above.
        assertEquals(10, rowsAfterDelivery(Muhtarliklar.class, R.id.list));
    }
}
