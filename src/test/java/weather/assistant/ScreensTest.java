/*
 * Tests the compass and About screens, each started with the intent that a real click on its menu
 * item in MainActivity produces. The compass test supplies an orientation sensor, a last known GPS
 * location and the geocoder's answer list before the activity is built. It then checks the
 * location text, the heading drawn as image digits, a live location update in degree-minute-second
 * form, and that pausing unregisters both sensor and location listeners. Work the activity posts
 * to the main looper only runs when the test idles that looper.
 */
package weather.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weather.assistant.activity.AboutActivity;
import weather.assistant.activity.CompassActivity;
import weather.assistant.settings.AppPrefs;

/** Compass and About, opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The application context through which the test reaches the system services that the
     * activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.clearPrefs();
        AppPrefs.setFirstStartFlag(false);
    }

    @Test
    public void compassShowsHeadingFixAndAddressAndStopsWhenPaused() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The compass gets its heading from a sensor of this orientation type, so the shadow
        // SensorManager needs one added.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9, 116.4));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区");
        // A static list that every Geocoder in the process answers with, so each test that needs
        // an address sets it first.
        ShadowCityGeocoder.addresses = List.of(address);

        ActivityController<CompassActivity> compass =
                Robolectric.buildActivity(CompassActivity.class, fromMenu(R.id.compass_tv)).setup();
        // Runs the callbacks posted to the main looper, so the location text is filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first text is latitude and longitude on one line and the address line below it.
        assertEquals("39.9 116.4\n北京市东城区", text(compass.get(), R.id.textview_location));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {90, 0, 0}).build());
        // Advancing the clock by 100 ms lets any delayed update of the images run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(R.drawable.e), images(compass.get(), R.id.layout_direction));
        assertEquals(List.of(R.drawable.number_9, R.drawable.number_0, R.drawable.degree),
                images(compass.get(), R.id.layout_angle));

        // simulateLocation goes to the listeners registered for updates. With -33.5, 0.5 * 60 = 30
        // minutes and 0 seconds, and the negative sign selects 南纬. With -70.25, 0.25 * 60 = 15
        // minutes, and the sign selects 西经.
        shadowOf(locations).simulateLocation(fix(-33.5, -70.25));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南纬 33°30'0\"    西经 70°15'0\"", text(compass.get(), R.id.textview_location));

        // After pause, both listener lists must be empty, which shows that onPause unregisters
        // from both managers.
        compass.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aboutShowsVersionAndTitleButtonClosesIt() {
        AboutActivity about =
                Robolectric.buildActivity(AboutActivity.class, fromMenu(R.id.about_tv)).setup().get();
        assertEquals("V1.0", text(about, R.id.about_version));
        // The title's left button on this screen finishes the activity instead of opening a menu.
        about.findViewById(R.id.base_left_btn).performClick();
        assertTrue(about.isFinishing());
    }

    /** The intent that the side menu item starts. */
    private static Intent fromMenu(int item) {
        // Builds a fresh MainActivity per call, so this relies on setUp having turned the
        // first-start flag off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A GPS-provider Location carrying only the given coordinates.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id each child ImageView's drawable was created from, in child order, so
     * the test can compare the digits drawn on screen.
     */
    private static List<Integer> images(Activity activity, int layout) {
        LinearLayout views = (LinearLayout) activity.findViewById(layout);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < views.getChildCount(); i++) {
            ids.add(shadowOf(((ImageView) views.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }
}
