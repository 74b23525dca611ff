/*
 * Tests the main screen's side menu and the QR scan screen. The title button opens and closes the
 * menu frame, and each menu item is clicked in turn; the test checks the intent that the click
 * starts, taken from Robolectric's queue of started activities. The scan test reaches into
 * CaptureActivity's camera and sets its preview size. It then feeds NV21 frames through the
 * camera's preview callback: first an all-white frame with no code, then a frame that frameOf
 * builds from a QR code.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import weather.assistant.activity.AboutActivity;
import weather.assistant.activity.CompassActivity;
import weather.assistant.scan.CaptureActivity;
import weather.assistant.settings.AppPrefs;

/** The side menu and the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final int SIZE = 240;

    /**
     * Preferences persist across tests in one JVM, so they are cleared first. The first-start flag
     * is then set off, because otherwise MainActivity finishes and starts the guide, as StartTest
     * shows.
     */
    @Before
    public void setUp() {
        TestSupport.clearPrefs();
        AppPrefs.setFirstStartFlag(false);
        AppPrefs.setParserFlag(true);
    }

    @Test
    public void titleButtonTogglesMenuWhoseItemsStartWhatTheyName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menu = main.findViewById(R.id.menu_frame);
        // Two clicks on the same button must show the menu and then hide it again, so the button
        // toggles the menu rather than only opening it.
        main.findViewById(R.id.base_left_btn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.base_left_btn).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        // open pops the next started intent, so each assertion sees only the intent started by its
        // own click.
        assertEquals(CaptureActivity.class.getName(), open(main, R.id.scan_tv).getComponent().getClassName());
        assertEquals(CompassActivity.class.getName(), open(main, R.id.compass_tv).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(main, R.id.about_tv).getComponent().getClassName());
        Intent market = open(main, R.id.comment_tv);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=weather.assistant", market.getDataString());
        Intent chooser = open(main, R.id.shared_tv);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share item starts a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).startsWith("天气助手"));
    }

    @Test
    public void scanShowsTextOfQrCodeInPreviewFrame() throws Exception {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Reads the activity's private field named camera, so this test depends on that field
        // name.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The decoder reads the preview frames at the camera's preview size, so this must match
        // the SIZE x SIZE frames fed below.
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        TextView result = (TextView) scan.findViewById(R.id.scan_result);
        String hint = result.getText().toString();

        // An NV21 frame is SIZE*SIZE luminance bytes plus half as many interleaved chroma bytes:
        // 240*240*3/2 = 86400.
        byte[] blank = new byte[SIZE * SIZE * 3 / 2];
        Arrays.fill(blank, (byte) 255);
        shadowOf(camera).invokePreviewCallback(blank);
        // A frame with no code must leave the hint text untouched.
        assertEquals(hint, result.getText().toString());

        shadowOf(camera).invokePreviewCallback(frameOf("北京 晴 31℃"));
        assertEquals("北京 晴 31℃", result.getText().toString());
    }

    private static Intent open(MainActivity main, int item) {
        main.findViewById(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** An NV21 preview frame whose luminance shows a QR code of the text. */
    private static byte[] frameOf(String text) throws Exception {
        // The UTF-8 character set hint lets the Chinese text survive encoding and decoding.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                java.util.Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        // Filling with 128 gives neutral chroma; only the luminance plane below is overwritten.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luminance 0 and light ones 255, stored row by row;
                // BitMatrix.get takes the column first.
                frame[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
