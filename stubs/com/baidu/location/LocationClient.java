/*
 * Stand-in for the Baidu location SDK (not served here): each requestLocation() delivers one
 * BDLocation built from the platform LocationManager's last known fix and the platform
 * Geocoder's address for it, posted to the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        final BDLocation location = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A copy, since a listener may unregister itself.
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        Location fix = lastKnownFix();
        if (fix == null) {
            return new BDLocation(0, 0, null, null, null);
        }
        double lat = fix.getLatitude();
        double lon = fix.getLongitude();
        Address address = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (Exception e) {
            // No geocoder service or bad coordinates: no address.
        }
        if (address == null) {
            return new BDLocation(lat, lon, null, null, null);
        }
        return new BDLocation(lat, lon, address.getLocality(), address.getSubLocality(),
                addressText(address));
    }

    private Location lastKnownFix() {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: try the next one.
            }
        }
        return null;
    }

    // Address line 0, or the joined parts when there is no line; null when both are empty.
    private static String addressText(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()};
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
