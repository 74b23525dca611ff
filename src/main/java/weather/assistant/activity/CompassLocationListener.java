/*
 * Forwards location updates from the Android location service to a CompassActivity, reading and
 * writing its locationManager, provider and locationText fields directly. A new fix or any status
 * change other than out-of-service ends in showLocation; out-of-service instead puts a fixed
 * message in the location text.
 */
package weather.assistant.activity;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import weather.assistant.R;

class CompassLocationListener implements LocationListener {
    final CompassActivity compassActivity;

    CompassLocationListener(CompassActivity activity) {
        compassActivity = activity;

    }

    @Override
    public void onLocationChanged(Location location) {
        compassActivity.showLocation(location);
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int status, Bundle bundle) {
        // Any status but OUT_OF_SERVICE shows the provider's last known fix.
        if (status != LocationProvider.OUT_OF_SERVICE) {
            // getLastKnownLocation returns null when the provider has no fix yet, and that null is
            // passed to showLocation unchanged.
            compassActivity.showLocation(compassActivity.locationManager.getLastKnownLocation(compassActivity.provider));
        } else {
            compassActivity.locationText.setText(R.string.cannot_get_location);
        }
    }
}
