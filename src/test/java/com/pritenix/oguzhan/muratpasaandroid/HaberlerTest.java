/*
 * Checks the news list. Once rows arrive, tapping the first one opens the detail screen with the
 * device id. The detail screen's picture must load, and its view tree must show the title passed
 * in the HaberBaslik extra.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HaberlerTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    @Test
    public void newsListOpensDetailWithPicture() throws Exception {
        haberler screen = start(haberler.class, new Intent().putExtra("ReqDevID", "dev"));
        ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // Gives the list a size and position so the item click acts on a laid-out list.
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = started(screen, haberdetay.class);
        assertEquals("dev", detail.getStringExtra("ReqDevID"));
        haberdetay shown = start(haberdetay.class, detail);
        ImageView picture = shown.findViewById(R.id.iv_haberfoto);
        idleUntil(() -> picture.getDrawable() != null);
        assertNotNull(findText(shown.getWindow().getDecorView(), detail.getStringExtra("HaberBaslik")));
    }

    @Test
    public void rowsReachTheListOnTheMainThread() {
        // The backend gives three news rows.
        assertEquals(3, rowsAfterDelivery(haberler.class, R.id.list));
    }
}
