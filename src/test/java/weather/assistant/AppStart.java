/*
 * Drives a whole app start under Robolectric. With a Beijing GPS fix and geocoder address in place
 * and a WeatherServer running, it opens the launcher, follows it into the guide and taps start. It
 * then lets the services the app starts run until the air-quality view appears. Each stage's
 * screen texts are printed and its rendering is saved as a PNG.
 */
package weather.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import replacement.WeatherServer;

/**
 * The app's start under Robolectric (README): plays the host's part only, with the replacement
 * server, a device fix and the system running the services that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The server is started before any activity is built and stopped at the end.
        WeatherServer server = TestSupport.startServer();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Sets the device's last known GPS position to 39.9, 116.4.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        address.setAddressLine(0, "北京市东城区");
        // Gives ShadowCityGeocoder a single Beijing address.
        ShadowCityGeocoder.addresses = List.of(address);

        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher is expected to open the guide, so the guide is built from the intent the
        // launcher started rather than created directly.
        Activity guide = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        show("guide", guide);
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(1);
        // The pager has moved to its second page before start is tapped, and the main screen is
        // then built from the activity the tap started.
        guide.findViewById(R.id.start_btn).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        show("import", main);
        // Runs the services started so far, then waits until the air-quality view is shown.
        runServices();
        TestSupport.waitFor(() -> main.findViewById(R.id.pmView) != null
                && main.findViewById(R.id.pmView).getVisibility() == View.VISIBLE);
        // A second pass runs any services started while reaching that point.
        runServices();
        Thread.sleep(1000);
        TestSupport.waitFor(() -> true);
        show("main", main);
        server.stop();
    }

    private void runServices() throws Exception {
        Intent intent;
        // Drains the queue of started-service intents; a service queued by an earlier service's
        // start command is picked up in the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class);
            // Each service is created and sent one start command with flags 0 and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Prints the texts on screen and saves the screen as target/app-<name>.png. */
    private static void show(String name, Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(screen);
        // The bitmap matches the decor view's current size; the PNG quality argument is ignored
        // because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, so only text that could be on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
