/*
 * Robolectric tests of the tax-debt screen: phone entry, the SMS code step, the debt list with its
 * selection rules, and payment through the card form to the payment web page. The static helpers
 * form the path that KrediKartiTest also uses. open fills the identity and phone fields, askCode
 * presses query and waits for the code dialog, and sendCode submits a code. debts runs these steps
 * with the code read from the backend's log until the five debt rows show. box reads a row's
 * checkbox, and pay confirms payment and returns the card form's intent. Taxpayer 12345678901 owes
 * 1519.20 over five rows; 98765432109 owes nothing.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VergiBorcuTest {

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    /** Opens the screen from the e-services menu, enters the TC and types the phone's digits one by one. */
    static VergiBorcu open(String tc, String digits) {
        EBelediye menu = start(EBelediye.class, new Intent().putExtra("ReqDevID", "dev"));
        menu.findViewById(R.id.btnVergiSorgula).performClick();
        VergiBorcu screen = start(VergiBorcu.class, started(menu, VergiBorcu.class));
        ((EditText) screen.findViewById(R.id.txtTCKimlikNo)).setText(tc);
        EditText phone = screen.findViewById(R.id.txtPhoneNumber);
        // The phone field formats its text as it is typed, so the digits are appended one at a
        // time; 5321112233 then reads (532) 111-2233.
        for (char c : digits.toCharArray()) phone.append(String.valueOf(c));
        return screen;
    }

    /** Presses Sorgula and waits for the SMS code dialog. */
    static AlertDialog askCode(VergiBorcu screen) throws Exception {
        // Kept so the wait ends only on a dialog newer than any from an earlier query in the same
        // test.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btnVergiSorgusu).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void sendCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edtKodBaslik)).setText(code);
        // Cleared so an older toast is not mistaken for the reply's.
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The debts of taxpayer 12345678901 on screen, after the SMS code step. */
    static VergiBorcu debts() throws Exception {
        VergiBorcu screen = open("12345678901", "5321112233");
        // lastSmsCode reads the code the backend logged for the request that askCode has just
        // caused.
        sendCode(askCode(screen), lastSmsCode());
        LinearLayout list = screen.findViewById(R.id.lnLayoutList);
        // Five rows mark this taxpayer's full debt list.
        idleUntil(() -> list.getChildCount() == 5);
        return screen;
    }

    static CheckBox box(VergiBorcu screen, int row) {
        // The checkbox is the first child of each row, and each row is a LinearLayout inside the
        // list layout.
        return (CheckBox) ((LinearLayout) ((LinearLayout) screen.findViewById(R.id.lnLayoutList)).getChildAt(row)).getChildAt(0);
    }

    /** Presses "Seçilenleri Öde", answers "Evet" and gives the card form's intent. */
    static Intent pay(VergiBorcu screen) {
        screen.findViewById(R.id.btnBorcOde).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted to the main looper, so the card form's start is
        // recorded before started() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return started(screen, vergiborcukredikarti.class);
    }

    static String text(VergiBorcu screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void debtsArePaidOnThePaymentPage() throws Exception {
        VergiBorcu screen = open("12345678901", "5321112233");
        AlertDialog code = askCode(screen);
        sendCode(code, lastSmsCode());
        LinearLayout list = screen.findViewById(R.id.lnLayoutList);
        idleUntil(() -> list.getChildCount() == 5);
        // A correct code closes the dialog.
        assertFalse(code.isShowing());
        // The row's second child holds the debt text, checked here for its kind and amount.
        String first = ((TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(1)).getText().toString();
        assertTrue(first, first.contains("Emlak Vergisi") && first.contains("472.50"));
        assertEquals("Ah*** Yı****", text(screen, R.id.txtAdSoyad));
        // Amounts go through String.format so the expected text follows the default locale's
        // decimal separator.
        assertEquals("Toplam Borcunuz :\n₺" + String.format("%.2f", 1519.20), text(screen, R.id.txtBorcToplami));
        screen.findViewById(R.id.btnTumunuSec).performClick();
        assertEquals("Seçilen :\n₺ " + String.format("%.2f", 1519.20), text(screen, R.id.txtSecilenToplami));

        Intent card = pay(screen);
        assertEquals(String.format("%.2f", 1519.20), card.getStringExtra("ToplamBorc"));
        assertEquals("100234", card.getStringExtra("SicilNo"));
        // Selecting all sends every serial, comma-separated in row order, together with the
        // register number and the total as text.
        assertEquals("5001,5002,5003,5004,5005", card.getStringExtra("BorcSeri"));
        assertEquals("dev", card.getStringExtra("ReqDevID"));

        vergiborcukredikarti form = start(vergiborcukredikarti.class, card);
        // Waits for the form's loading dialog to close before typing.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        int[] parts = {R.id.txtCardNumberFirst, R.id.txtCardNumberSecond, R.id.txtCardNumberThird, R.id.txtCardNumberFourth};
        for (int i = 0; i < 4; i++) ((TextView) form.findViewById(parts[i])).setText("4512345678901234".substring(4 * i, 4 * i + 4));
        Spinner taksit = form.findViewById(R.id.taksit_sayisi);
        idleUntil(() -> taksit.getAdapter() != null);
        ((TextView) form.findViewById(R.id.txtMonth)).setText("12");
        ((TextView) form.findViewById(R.id.txtYear)).setText("30");
        ((TextView) form.findViewById(R.id.txtCVC)).setText("123");
        ((TextView) form.findViewById(R.id.txtKartAdSoyad)).setText("AHMET YILMAZ");
        form.findViewById(R.id.btnBorcOde).performClick();
        // The payment page starts after a backend reply, so the form's queue is peeked until an
        // intent appears.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent web = started(form, WebViewPayment.class);
        String link = web.getStringExtra("link");
        assertTrue(link, link.startsWith("https://servis.pritenix-bld.gov.tr/Odeme.aspx?pid="));
        WebViewPayment page = start(WebViewPayment.class, web);
        // The web page loads exactly the link it was given.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webViewPayment)).getLastLoadedUrl());
    }

    @Test
    public void phoneIsMaskedAndCheckedBeforeQuerying() throws Exception {
        assertEquals("(532) 111-2233", text(open("12345678901", "5321112233"), R.id.txtPhoneNumber));
        // Three cases the screen must refuse before any query: a phone starting with 4, a phone
        // one digit short, and an empty identity number.
        String[][] wrong = {{"12345678901", "4321112233"}, {"12345678901", "532111223"}, {"", "5321112233"}};
        for (String[] fields : wrong) {
            VergiBorcu screen = open(fields[0], fields[1]);
            ShadowToast.reset();
            screen.findViewById(R.id.btnVergiSorgusu).performClick();
            // The digits are the assertion message, so a failure names the case.
            assertEquals(fields[1], "Boş alan bırakmayınız ve giriş alanlarını kontrol edin.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void groupedBoxesSelectTogetherAndPaySerials() throws Exception {
        VergiBorcu screen = debts();
        // The first two rows select together: clicking row 0 checks row 1 too, for 472.50 + 454.50
        // = 927.00, and clicking row 1 then clears both.
        box(screen, 0).performClick();
        assertTrue(box(screen, 1).isChecked());
        assertFalse(box(screen, 2).isChecked());
        assertEquals("Seçilen :\n₺ " + String.format("%.2f", 927.00), text(screen, R.id.txtSecilenToplami));
        box(screen, 1).performClick();
        assertFalse(box(screen, 0).isChecked());
        assertEquals("Seçilen :\n₺ " + String.format("%.2f", 0.00), text(screen, R.id.txtSecilenToplami));
        box(screen, 3).performClick();
        // Rows 3 and 4 also bring row 2, as the serials show; the three remaining debts give
        // 1519.20 − 927.00 = 592.20.
        box(screen, 4).performClick();
        Intent card = pay(screen);
        assertEquals("5003,5004,5005", card.getStringExtra("BorcSeri"));
        assertEquals(String.format("%.2f", 592.20), card.getStringExtra("ToplamBorc"));
    }

    @Test
    public void codeRepliesWrongCodeAndNoDebts() throws Exception {
        VergiBorcu screen = open("12345678901", "5321112233");
        AlertDialog code = askCode(screen);
        // A four-digit code is refused on the spot, before anything is sent, so no wait is needed.
        sendCode(code, "1234");
        assertEquals("SMS kodunuz 5 haneli olmalıdır.", ShadowToast.getTextOfLatestToast());
        // Any five-digit code other than the logged one is wrong; choosing between two values
        // makes sure the real code is never sent by chance.
        sendCode(code, lastSmsCode().equals("11111") ? "22222" : "11111");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Doğrulama kodu hatalı.", ShadowToast.getTextOfLatestToast());
        // After a wrong code the dialog stays open for another try.
        assertTrue(code.isShowing());

        VergiBorcu none = open("98765432109", "5429876543");
        // This taxpayer also gets a code but has no debts, so only a toast follows and no rows are
        // added.
        sendCode(askCode(none), lastSmsCode());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Vergi borcunuz bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.lnLayoutList)).getChildCount());
    }

    @Test
    public void noDebtReplyDropsTheEarlierSelection() throws Exception {
        VergiBorcu screen = debts();
        screen.findViewById(R.id.btnTumunuSec).performClick();
        // a new query on the same screen, for the taxpayer who owes nothing
        ((EditText) screen.findViewById(R.id.txtTCKimlikNo)).setText("98765432109");
        EditText phone = screen.findViewById(R.id.txtPhoneNumber);
        // Clearing the field first lets the new digits be typed and formatted from the start.
        phone.setText("");
        for (char c : "5429876543".toCharArray()) phone.append(String.valueOf(c));
        sendCode(askCode(screen), lastSmsCode());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Vergi borcunuz bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        // After the no-debt reply the earlier select-all no longer counts, so paying is refused
        // with a toast.
        screen.findViewById(R.id.btnBorcOde).performClick();
        assertEquals("Seçim yapmadınız.", ShadowToast.getTextOfLatestToast());
    }
}
