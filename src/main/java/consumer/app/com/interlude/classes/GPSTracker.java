/*
 * Takes a one-time location fix in the constructor. It tries the GPS provider first, then the
 * network provider, and keeps the first non-null last-known location. The enabled flag turns true
 * as soon as either provider is enabled, even if no fix is found, so it can be true while latitude
 * and longitude are still 0.
 */
package consumer.app.com.interlude.classes;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

/**
 * Reads the last known position from the GPS or network provider when it is built. It gets the
 * application context, so it shows a Toast instead of a dialog.
 */
public class GPSTracker {
    private final Context mContext;
    private boolean isGPSTrackingEnabled = false;
    private double latitude = 0;
    private double longitude = 0;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            // Without a location service, the flag stays false and both coordinates stay at 0.
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.isProviderEnabled(provider)) {
                isGPSTrackingEnabled = true;
                try {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Returns on the first fix, so the network provider is asked only when GPS
                        // is off or has no last-known location.
                        return;
                    }
                } catch (SecurityException e) {
                    Log.e(Settings.ERROR_TAG, "No location permission: " + e.getMessage());
                }
            }
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        Toast.makeText(mContext, "GPS is not enabled. Please turn on location in Settings.", Toast.LENGTH_LONG).show();
    }
}
