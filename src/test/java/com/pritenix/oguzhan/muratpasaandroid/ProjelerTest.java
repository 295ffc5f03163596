/*
 * Robolectric tests of the project list and its detail screen, run against the local backend that
 * waitForBackend waits for before each test. The first test follows the list into the detail
 * intent and then to the shown picture. The second checks that loaded rows reach the list only
 * through the main looper.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjelerTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    @Test
    public void projectListOpensDetailWithPicture() throws Exception {
        projeler screen = start(projeler.class, new Intent().putExtra("ReqDevID", "dev"));
        ListView list = screen.findViewById(R.id.list);
        // Rows come from a background task, so the main looper is run until the adapter is filled.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // the backend's projects, newest first (data.tsv)
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bisiklet Yolu Projesi", ((TextView) row.findViewById(R.id.tvHaberBaslik)).getText().toString());
        // Gives the list a size before the item click.
        list.layout(0, 0, 480, 2000);
        list.performItemClick(row, 0, 0);
        Intent detail = started(screen, projedetay.class);
        assertEquals("dev", detail.getStringExtra("ReqDevID"));
        assertEquals("Bisiklet Yolu Projesi", detail.getStringExtra("HaberBaslik"));
        assertTrue(detail.getStringExtra("ResimYolu").endsWith("/Uploads/proje2.jpg"));
        projedetay shown = start(projedetay.class, detail);
        ImageView picture = shown.findViewById(R.id.iv_haberfoto);
        // The picture is loaded in the background; the test waits until the view has a drawable.
        idleUntil(() -> picture.getDrawable() != null);
        assertNotNull(findText(shown.getWindow().getDecorView(), "Bisiklet Yolu Projesi"));
    }

    @Test
    public void rowsReachTheListOnTheMainThread() {
        // Expects the same two projects once the held task's result is delivered on the main
        // looper.
        assertEquals(2, rowsAfterDelivery(projeler.class, R.id.list));
    }
}
