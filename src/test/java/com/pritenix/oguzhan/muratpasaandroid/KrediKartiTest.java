/*
 * Robolectric tests of the card payment form, reached through the tax-debt screen with every debt
 * selected, so the form opens for 1519.20. cardForm drives that path, waits for the form's loading
 * dialog to close, types a 16-digit card number into the four part fields and waits until the
 * installment spinner gets an adapter. The tests then either read that spinner or fill the
 * remaining fields and press pay.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KrediKartiTest {

    /**
     * The four card-number fields in order; part i gets characters 4i to 4i+3 of the typed number,
     * so the number must have 16 characters or substring throws.
     */
    static final int[] PARTS = {R.id.txtCardNumberFirst, R.id.txtCardNumberSecond, R.id.txtCardNumberThird, R.id.txtCardNumberFourth};

    @Before
    public void backend() throws Exception {
        waitForBackend();
    }

    /** The card form as the tax-debt screen opens it for all debts (1519.20), the card number typed part by part. */
    private vergiborcukredikarti cardForm(String number) throws Exception {
        VergiBorcu debts = VergiBorcuTest.debts();
        debts.findViewById(R.id.btnTumunuSec).performClick();
        vergiborcukredikarti form = start(vergiborcukredikarti.class, VergiBorcuTest.pay(debts));
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 4; i++) ((TextView) form.findViewById(PARTS[i])).setText(number.substring(4 * i, 4 * i + 4));
        Spinner taksit = form.findViewById(R.id.taksit_sayisi);
        idleUntil(() -> taksit.getAdapter() != null);
        return form;
    }

    @Test
    public void creditCardOffersTwelveInstallmentsDebitCardOne() throws Exception {
        Spinner credit = cardForm("4512345678901234").findViewById(R.id.taksit_sayisi);
        assertEquals(12, credit.getCount());
        // Expected texts are built with String.format so their decimal separator follows the
        // default locale; 1557.18 is 1519.20 × 1.025 and 1747.08 is 1519.20 × 1.15.
        assertEquals("Tek Çekim (" + String.format("%.2f", 1519.20) + ")", credit.getItemAtPosition(0));
        assertEquals("2 Taksit (" + String.format("%.2f", 1557.18) + ")", credit.getItemAtPosition(1));
        assertEquals("12 Taksit (" + String.format("%.2f", 1747.08) + ")", credit.getItemAtPosition(11));
        Spinner debit = cardForm("4012345678901234").findViewById(R.id.taksit_sayisi);
        assertEquals(1, debit.getCount());
        assertEquals("Tek Çekim (" + String.format("%.2f", 1519.20) + ")", debit.getItemAtPosition(0));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        vergiborcukredikarti form = cardForm("4512345678901234");
        // The 0 entry stands for the card number: that pass clears all four parts instead of one
        // field.
        int[] fields = {R.id.txtCVC, R.id.txtMonth, R.id.txtYear, R.id.txtKartAdSoyad, 0};
        for (int empty : fields) {
            ((TextView) form.findViewById(R.id.txtMonth)).setText("12");
            ((TextView) form.findViewById(R.id.txtYear)).setText("30");
            ((TextView) form.findViewById(R.id.txtCVC)).setText("123");
            ((TextView) form.findViewById(R.id.txtKartAdSoyad)).setText("AHMET YILMAZ");
            // Each pass refills every field first, so exactly one field, or the card number, is
            // empty when pay is pressed.
            if (empty != 0) ((TextView) form.findViewById(empty)).setText("");
            else for (int part : PARTS) ((TextView) form.findViewById(part)).setText("");
            // Cleared so the asserted toast comes from this click, not from an earlier pass.
            ShadowToast.reset();
            form.findViewById(R.id.btnBorcOde).performClick();
            assertEquals("Tüm bilgileri doldurunuz.", ShadowToast.getTextOfLatestToast());
        }
    }
}
