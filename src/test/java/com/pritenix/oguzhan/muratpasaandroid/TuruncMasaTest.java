/*
 * Robolectric tests of the application-status query, reached from the desk screen. send fills the
 * application number, identity number and phone fields and presses the send button. Missing fields
 * are refused at once with a toast. A full query goes to the backend and either starts the status
 * popup or shows a mismatch toast. text reads the popup's labelled texts.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuruncMasaTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    @Test
    public void deskQueryShowsTheApplication() throws Exception {
        turuncmasa desk = start(turuncmasa.class, new Intent().putExtra("ReqDevID", "dev"));
        desk.findViewById(R.id.btnBasvuruSorgula).performClick();
        // The desk starts the query screen and passes on ReqDevID.
        Intent query = started(desk, isteksikayetsorgula.class);
        assertEquals("dev", query.getStringExtra("ReqDevID"));
        isteksikayetsorgula screen = start(isteksikayetsorgula.class, query);
        send(screen, "1001", "12345678901", "");
        // The popup is started from the background reply, so the application's queue is peeked
        // until an intent appears; peeking leaves the intent for started() to take.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PopupBasvuruSorgula popup = start(PopupBasvuruSorgula.class, started(screen, PopupBasvuruSorgula.class));
        assertEquals("1001 nolu başvuruya ilişkin bilgiler", text(popup, R.id.bno));
        assertEquals("Kimlik No : 12345678901", text(popup, R.id.tcno));
        assertEquals("Ad Soyad : Ahmet Yılmaz", text(popup, R.id.adsoyad));
        // no landline: the mobile number is shown
        assertEquals("Telefon : (0532) 111 22 33", text(popup, R.id.telefon));
        assertEquals("Başvuru Durumu : Sonuçlandı", text(popup, R.id.basvurudurumu));
        assertEquals("Başvuruya Verilen Cevap : Onarım 10.11.2026 tarihinde tamamlandı.", text(popup, R.id.basvurucevap));
    }

    @Test
    public void queryBranches() throws Exception {
        isteksikayetsorgula screen = start(isteksikayetsorgula.class, new Intent().putExtra("ReqDevID", "dev"));
        // These refusals show their toast right away, with no wait. The application number is
        // checked first, so its message wins whenever that number is empty, even with an identity
        // number given.
        send(screen, "", "", "");
        assertEquals("Başvuru numarası boş olamaz", ShadowToast.getTextOfLatestToast());
        send(screen, "1001", "", "");
        assertEquals("Telefon numarası/TC Kimlik No alanı boş olamaz.", ShadowToast.getTextOfLatestToast());
        send(screen, "", "12345678901", "");
        assertEquals("Başvuru numarası boş olamaz", ShadowToast.getTextOfLatestToast());

        // by phone: the mobile number of 1001, the landline of 1002
        send(screen, "1001", "", "(532) 111 22 33");
        // Phone (532) 111 22 33 matches the mobile number of application 1001, so its popup gets
        // bkod 1001.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("1001", started(screen, PopupBasvuruSorgula.class).getStringExtra("bkod"));
        send(screen, "1002", "", "(242) 311 22 33");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PopupBasvuruSorgula popup = start(PopupBasvuruSorgula.class, started(screen, PopupBasvuruSorgula.class));
        // Application 1002 has an empty name, which leaves only the label and two spaces, and its
        // landline is shown with a 0 added to the area code.
        assertEquals("Ad Soyad :  ", text(popup, R.id.adsoyad));
        assertEquals("Telefon : (0242) 311 22 33", text(popup, R.id.telefon));

        // The latest-toast text is already set from earlier sends, so the waits below count toasts
        // instead.
        int toasts = ShadowToast.shownToastCount();
        send(screen, "1001", "", "(555) 000 00 00");
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // A phone number that matches no record.
        assertEquals("Girilen bilgiler herhangi bir kayıtla eşleşmedi.", ShadowToast.getTextOfLatestToast());
        send(screen, "1001", "98765432109", "");
        // A wrong identity number for an existing application; the count must pass the earlier
        // total plus one.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("Kimlik numarası başvuru ile eşleşmedi.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets all three fields on every call, so an empty argument clears whatever the previous send
     * left.
     */
    private static void send(isteksikayetsorgula screen, String kod, String tc, String phone) {
        ((EditText) screen.findViewById(R.id.istekvesikayet_number_et)).setText(kod);
        ((EditText) screen.findViewById(R.id.istekvesikayet_tc_et)).setText(tc);
        ((EditText) screen.findViewById(R.id.istekvesikayet_telefon_et)).setText(phone);
        screen.findViewById(R.id.istekvesikayet_sendbtn_tv).performClick();
    }

    /**
     * The text of one popup view, as a string.
     */
    private static String text(PopupBasvuruSorgula popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }
}
