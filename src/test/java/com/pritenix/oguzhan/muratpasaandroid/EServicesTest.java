/*
 * Checks the e-services menu: that each button starts its screen with the device id, and that two
 * web pages load their addresses. It also checks that the zoning page reports load errors, and
 * that the document-check scanner accepts a code only when it is a QR code of the portal text.
 * Scanning runs without a real camera. scan() builds a preview frame holding the QR code and feeds
 * it to the scanner's camera through Robolectric, so the scanner decodes it as it would a live
 * preview.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import static com.pritenix.oguzhan.muratpasaandroid.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EServicesTest {

    /**
     * Text of an accepted code; a URL on another host is used to see a code refused.
     */
    private static final String PORTAL = "http://eportal.town.example/webportal/Dogrula.aspx?id=4711";

    /** The intent that the e-services button gives, asserting that it names the screen and carries the id. */
    private static Intent open(int button, Class<? extends Activity> screen) {
        EBelediye menu = start(EBelediye.class, new Intent().putExtra("ReqDevID", "dev"));
        menu.findViewById(button).performClick();
        Intent intent = started(menu, screen);
        assertEquals("dev", intent.getStringExtra("ReqDevID"));
        return intent;
    }

    /** Shows the camera a frame holding a QR code of the text, as the scanner's preview would. */
    private static void scan(EBYSDogrula screen, String text) throws Exception {
        // The scanner view keeps its camera in a private field, and the scanner view is the first
        // child of the activity's content view.
        Field field = ZXingScannerView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        int w = 640, h = 480;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // NV21 layout: w*h luma bytes, then w*h/2 interleaved chroma bytes, 640*480*3/2 = 460800
        // in all.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 255 is a white background; chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // Dark modules get luma 0. Offsets 120 and 40 centre the 400-pixel code in the 640
                // by 480 frame, since (640-400)/2 = 120 and (480-400)/2 = 40.
                if (m.get(x, y)) nv21[(y + 40) * w + x + 120] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // Runs the work that the frame queued on the main looper, so its toast or browser start is
        // visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EBYSDogrula scanner() {
        // Granted before the screen starts, so the scanner has a camera for scan() to reach.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return start(EBYSDogrula.class, open(R.id.btnEbysEvrak, EBYSDogrula.class));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        int[] buttons = {R.id.btnHizmetStandartlari, R.id.btnSatinalmaGoruntule, R.id.btnImarDurum,
                R.id.btnVergiSorgula, R.id.btnRayicBedel, R.id.btnMeclisGundemleri, R.id.btnEbysEvrak};
        Class<?>[] screens = {Hizmetler.class, satinalmalar.class, ImarDurum.class, VergiBorcu.class,
                RayicBedel.class, MeclisGundemleri.class, EBYSDogrula.class};
        for (int i = 0; i < buttons.length; i++) {
            open(buttons[i], screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void zoningPageLoadsAndShowsLoadErrors() {
        ImarDurum page = start(ImarDurum.class, open(R.id.btnImarDurum, ImarDurum.class));
        WebView web = page.findViewById(R.id.webViewImarSorgu);
        String url = "https://zoning.city-hall.example/imardurumu/index.aspx";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Feeds the client a load failure described as net::ERR_NAME_NOT_RESOLVED. The client must
        // answer with an alert titled Error carrying that description, and a toast prefixed with
        // Hata.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(dialog).getMessage().toString());
        assertEquals("Hata : net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void councilAgendasPageLoads() {
        MeclisGundemleri page = start(MeclisGundemleri.class, open(R.id.btnMeclisGundemleri, MeclisGundemleri.class));
        WebView web = page.findViewById(R.id.webViewMeclisGundemleri);
        assertEquals("https://www.city-portal.example/meclisgundemleri.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void portalQrCodeOpensTheBrowser() throws Exception {
        EBYSDogrula screen = scanner();
        scan(screen, PORTAL);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PORTAL, browser.getDataString());
    }

    @Test
    public void onlyPortalQrCodesAreAccepted() throws Exception {
        EBYSDogrula screen = scanner();
        scan(screen, "http://example.org/webportal");
        assertEquals("Evrak doğrulanamadı", ShadowToast.getTextOfLatestToast());
        // A rejected code starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // scanning went on after the rejected code
        scan(screen, PORTAL);
        assertEquals(PORTAL, shadowOf(screen).getNextStartedActivity().getDataString());

        // the portal text in another barcode format
        int toasts = ShadowToast.shownToastCount();
        // Given straight to handleResult, skipping decoding. The rejection must add exactly one
        // toast, with the same message as for the wrong host.
        screen.handleResult(new Result(PORTAL, null, null, BarcodeFormat.CODE_128));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Evrak doğrulanamadı", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
