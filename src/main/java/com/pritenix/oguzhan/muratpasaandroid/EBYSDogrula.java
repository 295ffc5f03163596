/*
 * Scans a barcode with the camera and, if it is a QR code whose text starts with a fixed
 * web-portal prefix, opens that text in a browser so a document can be checked; any other scan
 * shows a failure toast and scanning resumes. onCreate builds the scanner view and asks for camera
 * permission where the platform needs it. onResume and a granted permission start the camera, and
 * onPause stops it. The "ReqDevID" extra comes in with the intent and is handed back to EBelediye
 * on back navigation.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class EBYSDogrula extends Activity implements ZXingScannerView.ResultHandler {

    public static final int PERMISSION_REQUEST_CAMERA = 1;
    /**
     * Device id read from the "ReqDevID" extra; it is null if the caller did not set it, and is
     * only passed on when going back.
     */
    String deviceId;

    private ZXingScannerView mScannerView;

    /**
     * Runtime permissions exist only from API 23 (M), so on older devices camera access was
     * granted at install and this returns true.
     */
    private boolean haveCameraPermission()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            //No runtime permissions before Marshmallow
            return true;
        }
        else
            return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void handleResult(Result result)
    {
        // Both checks must pass: the format must be QR_CODE and the text must start with the
        // portal prefix. For example, a scanned EAN_13 barcode goes straight to the outer else
        // branch.
        if (result.getBarcodeFormat().toString().equals("QR_CODE")) {
            if (result.getText().startsWith("http://eportal.town.example/webportal"))
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(result.getText().toString()));
                // On success the preview is not resumed, because the browser takes over.
                startActivity(browserIntent);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Evrak doğrulanamadı", Toast.LENGTH_LONG).show();
                // After one result the scanner stops delivering results, so resumeCameraPreview
                // re-arms it with this handler and the user can scan again.
                mScannerView.resumeCameraPreview(this);
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Evrak doğrulanamadı", Toast.LENGTH_LONG).show();
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EBYSDogrula.this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        // EBelediye is started as a fresh task and this task is cleared, rather than simply
        // popping back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);

        //Get Intent Value
        Intent iin = getIntent();
        deviceId = iin.getStringExtra("ReqDevID");

        if (!haveCameraPermission())
        {
            // The answer arrives asynchronously in onRequestPermissionsResult, which starts the
            // camera and shows the hint.
            requestPermissions(new String[]{ Manifest.permission.CAMERA }, PERMISSION_REQUEST_CAMERA);
        }
        else
        {
            Toast.makeText(this, "Evrağın sağ alt köşesinde bulunan karekodu okutun", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        // Empty arrays arrive when the request is interrupted, so return before grantResults[0] is
        // read.
        if (permissions.length == 0 || grantResults.length == 0)
            return;

        /** Check if we were granted permission camera services. */
        if (requestCode != PERMISSION_REQUEST_CAMERA)
            return;

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            startCamera();
            Toast.makeText(this, "Evrağın sağ alt köşesinde bulunan karekodu okutun", Toast.LENGTH_LONG).show();
        }
        else
        {
            // Without the camera the scanner cannot work, so the screen closes.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    public void startCamera() {
        // The handler is set again before every start, because both onResume and the permission
        // callback come through here.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    public void stopCamera() {
        mScannerView.stopCamera();
    }
}
