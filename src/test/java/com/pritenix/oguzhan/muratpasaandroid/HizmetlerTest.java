/*
 * Checks the service standards screen reached from the e-services menu. After its four rows
 * arrive, tapping the second opens the detail screen with the unit name and device id. That screen
 * must show the unit's HTML through loadDataWithBaseURL.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HizmetlerTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    @Test
    public void serviceStandardOpensItsHtmlDetail() throws Exception {
        EBelediye menu = start(EBelediye.class, new Intent().putExtra("ReqDevID", "dev"));
        menu.findViewById(R.id.btnHizmetStandartlari).performClick();
        Hizmetler screen = start(Hizmetler.class, started(menu, Hizmetler.class));
        ListView list = screen.findViewById(R.id.list);
        // Waits for exactly four rows, the full backend list.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        list.layout(0, 0, 480, 2000);
        // Position 1, the second row, is Zabıta Müdürlüğü.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = started(screen, hizmetdetay.class);
        assertEquals("Zabıta Müdürlüğü", detail.getStringExtra("BirimAdi"));
        assertEquals("dev", detail.getStringExtra("ReqDevID"));
        hizmetdetay shown = start(hizmetdetay.class, detail);
        WebView web = shown.findViewById(R.id.webViewHizmetler);
        // The detail shows HTML data rather than loading a URL, and the text must match exactly.
        assertEquals("<p><b>İşyeri açma ve çalışma ruhsatı</b><br>Belgeler: Başvuru formu, kira sözleşmesi<br>Süre: 7 gün</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void rowsReachTheListOnTheMainThread() {
        // Four rows, as in the test above.
        assertEquals(4, rowsAfterDelivery(Hizmetler.class, R.id.list));
    }
}
