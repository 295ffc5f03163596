package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Stand-in for the ZXing QR scanner view: shows the camera's preview, decodes its preview frames
 * with ZXing core and hands a code to the result handler on the main thread; frames are then
 * ignored until resumeCameraPreview(handler) resumes scanning.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /** Receives a decoded code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    /** Opens the camera, shows its preview and takes its preview frames. */
    public void startCamera() {
        if (camera != null)
            return;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or no permission for it yet: the view stays empty.
            e.printStackTrace();
            return;
        }
        camera.setPreviewCallback(this);
        SurfaceView preview = new SurfaceView(getContext());
        preview.getHolder().addCallback(this);
        addView(preview);
    }

    /** Stops and releases the camera. */
    public void stopCamera() {
        if (camera == null)
            return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        removeAllViews();
    }

    /** Resumes scanning after a result, giving the next one to the handler. */
    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null)
            return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            final ResultHandler handler = resultHandler;
            resultHandler = null;
            mainHandler.post(new Runnable() {
                public void run() {
                    handler.handleResult(result);
                }
            });
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null)
            return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
