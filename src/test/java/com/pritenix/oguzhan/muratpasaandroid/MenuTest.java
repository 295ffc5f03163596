/*
 * Robolectric tests of the main menu, its first-start intro and the mayor page. Each menu is
 * started with a ReqDevID extra, and the tests check that every screen it opens gets that same
 * value. started() takes the next started intent off the activity's queue, so each check reads the
 * intent of the click just made. The intro appears on a menu start until its skip or finish button
 * stores skipMessage in the PritenixSettings preferences.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static MenuAnasayfasi menu() {
        return start(MenuAnasayfasi.class, new Intent().putExtra("ReqDevID", "dev"));
    }

    @Test
    public void menuItemsOpenTheirScreensAndIntroOnFirstStart() {
        MenuAnasayfasi menu = menu();
        // Consumes the intro intent of the first start, so the next started() sees the menu item's
        // screen.
        started(menu, IntroActivity.class);
        String[] items = {"Başkan", "Muratpaşa", "e-Belediye", "Eczaneler", "Projeler", "Haberler", "Etkinlik"};
        Class<?>[] screens = {baskanAna.class, Pritenix.class, EBelediye.class, NobetciEczaneler.class,
                projeler.class, haberler.class, etkinlikler.class};
        View root = menu.getWindow().getDecorView();
        // items and screens are paired by index; each item is clicked through the parent that
        // holds its text view.
        for (int i = 0; i < items.length; i++) {
            ((View) findText(root, items[i]).getParent()).performClick();
            assertEquals("dev", started(menu, screens[i].asSubclass(Activity.class)).getStringExtra("ReqDevID"));
        }
        // Turuncu Masa is clicked on the text view itself.
        findText(root, "Turuncu Masa").performClick();
        assertEquals("dev", started(menu, turuncmasa.class).getStringExtra("ReqDevID"));
    }

    @Test
    public void introSkippedOrFinishedIsNotShownAgain() throws Exception {
        IntroActivity intro = start(IntroActivity.class, started(menu(), IntroActivity.class));
        intro.findViewById(R.id.btnGec).performClick();
        assertTrue(intro.isFinishing());
        assertTrue(intro.getSharedPreferences("PritenixSettings", Context.MODE_PRIVATE).getBoolean("skipMessage", false));

        // Clearing the preferences makes the next menu start show the intro again.
        intro.getSharedPreferences("PritenixSettings", Context.MODE_PRIVATE).edit().clear().commit();
        intro = start(IntroActivity.class, started(menu(), IntroActivity.class));
        Button next = intro.findViewById(R.id.btnIleri);
        settle();
        assertNotNull(findText(intro.getWindow().getDecorView(), "Hoş Geldiniz"));
        next.performClick();
        // Two clicks bring the intro from its first page to the last, where the button reads Bitti
        // and the activity is still open; the third click finishes it.
        next.performClick();
        settle();
        assertEquals("Bitti", next.getText().toString());
        assertNotNull(findText(intro.getWindow().getDecorView(), "Kent Rehberi"));
        assertFalse(intro.isFinishing());
        next.performClick();
        assertTrue(intro.isFinishing());
        // With skipMessage set, a fresh menu starts no activity at all.
        assertNull(shadowOf(menu()).getNextStartedActivity());
    }

    @Test
    public void mayorPageLoadsZoomsAndGoesBack() {
        MenuAnasayfasi menu = menu();
        started(menu, IntroActivity.class);
        ((View) findText(menu.getWindow().getDecorView(), "Başkan").getParent()).performClick();
        baskanAna page = start(baskanAna.class, started(menu, baskanAna.class));
        WebView web = page.findViewById(R.id.webViewOzgecmis);
        assertEquals("https://www.city-portal.example/baskan.html", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.imgOzgecmisFontInc).performClick();
        // Each font button moves the text zoom by 10 from its start of 100: one increase gives
        // 110, and two decreases then give 90.
        assertEquals(110, web.getSettings().getTextZoom());
        page.findViewById(R.id.imgOzgecmisFontDec).performClick();
        page.findViewById(R.id.imgOzgecmisFontDec).performClick();
        assertEquals(90, web.getSettings().getTextZoom());
        page.findViewById(R.id.backclicktv).performClick();
        assertEquals("dev", started(page, MenuAnasayfasi.class).getStringExtra("ReqDevID"));
        // Both the back text and the system back start the menu again with the same ReqDevID.
        page.onBackPressed();
        assertEquals("dev", started(page, MenuAnasayfasi.class).getStringExtra("ReqDevID"));
    }
}
