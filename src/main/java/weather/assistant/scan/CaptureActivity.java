/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause. The preview is bound to the SurfaceView once its surface exists. Each preview frame
 * goes through onPreviewFrame to the ZXing QRCodeReader, and any decoded text replaces what
 * resultText shows.
 */
package weather.assistant.scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;

import weather.assistant.R;
import weather.assistant.base.BaseActivity;

/**
 * 扫一扫：从相机预览帧中识别二维码并显示其内容
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    @ViewInject(R.id.base_title_name)
    private TextView titleView;

    @ViewInject(R.id.base_right_btn)
    private ImageButton rightButton;

    @ViewInject(R.id.preview_view)
    private SurfaceView previewView;

    @ViewInject(R.id.scan_result)
    private TextView resultText;

    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        titleView.setText(getResources().getString(R.string.scan));
        rightButton.setVisibility(View.GONE);
        // Registers this activity for surface events; surfaceCreated uses the camera that onResume
        // opened.
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // The callback is set before the preview starts, so every frame from then on reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停时释放相机
        camera.setPreviewCallback(null);
        // The callback is cleared above, before stopping and releasing, so no frame arrives for a
        // camera that is being released.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If attaching the display fails, the error is only printed and no preview starts.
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

    /**
     * 预览帧为NV21格式，只用其亮度部分识别；识别不到时继续等待下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The first width×height bytes of an NV21 frame are its luminance plane, so the whole
        // preview area is read from offset 0 with no mirroring; a 640×480 preview gives 307200
        // luminance bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                size.height, 0, 0, size.width, size.height, false);
        try {
            // HybridBinarizer turns the luminance into black and white before decoding; a frame
            // with no readable code throws ReaderException.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            resultText.setText(result.getText());
        } catch (ReaderException e) {
            // 本帧中没有二维码
        }
    }
}
