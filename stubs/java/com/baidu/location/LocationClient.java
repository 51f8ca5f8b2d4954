// Stand-in for Baidu location's LocationClient: start() hands on to Android's LocationManager (last known fix of the GPS, network or passive provider; the address through Android's Geocoder) and reports it to the listeners on the main thread, again every scan span until stop(). Coordinates are Android's own (WGS84), not converted to the coordinate type asked for.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private BDLocation locate() {
        BDLocation bdLocation = new BDLocation();
        // Only the last fix that Android has cached is read, and no new fix is requested. Until
        // the device has been located by some app, the listeners get Double.MIN_VALUE coordinates,
        // whereas Baidu's client locates the device through its own service.
        Location fix = lastKnownLocation();
        if (fix == null) {
            return bdLocation;
        }
        bdLocation.latitude = fix.getLatitude();
        bdLocation.longitude = fix.getLongitude();
        if (option.isNeedAddress) {
            try {
                // The address parts come from Android's Geocoder rather than Baidu's address
                // service. They stay null when the Geocoder finds nothing or fails.
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    bdLocation.province = address.getAdminArea();
                    bdLocation.city = address.getLocality();
                    bdLocation.district = address.getSubLocality();
                    bdLocation.street = address.getThoroughfare();
                    bdLocation.streetNumber = address.getSubThoroughfare();
                }
            } catch (IOException e) {
                // 地址查不到时只返回经纬度
            }
        }
        return bdLocation;
    }

    /**
     * 打开gps时先取GPS的，再取网络和被动的
     */
    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        for (String provider : providers) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或没有这个定位源
            }
        }
        return null;
    }
}
