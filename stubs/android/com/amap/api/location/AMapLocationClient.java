/*
 * Stand-in for the AMap location SDK's AMapLocationClient. The real SDK needs a location device
 * and AMap's positioning service. startLocation hands on to the platform instead, off the main
 * thread (AsyncTask's pool, as the app's own work runs): the freshest last known fix of
 * LocationManager's enabled providers, and, when the option asks for an address, the first
 * android.location.Geocoder result for it. The listener hears the outcome on the main thread.
 * Without a fix the answer carries ERROR_CODE_FAILURE_LOCATION (or
 * ERROR_CODE_FAILURE_LOCATION_PERMISSION when location access is refused); without a geocoded
 * address the fix comes with empty address fields.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One per application, reached through geocoder(Context), so a test can give it answers before
	 * a client asks (Robolectric's ShadowGeocoder keeps them per instance).
	 */
	private static Geocoder geocoder;
	private static Context geocoderContext;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private volatile AMapLocationListener listener;
	private volatile boolean destroyed;

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The Geocoder every client of this application asks for addresses. */
	public static synchronized Geocoder geocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app, Locale.getDefault());
			geocoderContext = app;
		}
		return geocoder;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		final boolean needAddress = option.isNeedAddress();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
			final AMapLocation result = locate(needAddress);
			mainHandler.post(() -> {
				AMapLocationListener l = listener;
				if (!destroyed && l != null) {
					l.onLocationChanged(result);
				}
			});
		});
	}

	public void onDestroy() {
		destroyed = true;
		listener = null;
	}

	private AMapLocation locate(boolean needAddress) {
		Location fix = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				for (String provider : manager.getProviders(true)) {
					Location l = manager.getLastKnownLocation(provider);
					if (l != null && (fix == null || l.getTime() > fix.getTime())) {
						fix = l;
					}
				}
			}
		} catch (SecurityException e) {
			return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission refused");
		}
		if (fix == null) {
			return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location fix available");
		}

		AMapLocation result = new AMapLocation(fix);
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					fillAddress(result, addresses.get(0));
				}
			} catch (IOException | IllegalArgumentException e) {
				result.setLocationDetail("geocoder failed: " + e.getMessage());
			}
		}
		return result;
	}

	private static void fillAddress(AMapLocation result, Address a) {
		result.setAddress(orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
		result.setCountry(orEmpty(a.getCountryName()));
		result.setProvince(orEmpty(a.getAdminArea()));
		result.setCity(orEmpty(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea()));
		result.setDistrict(orEmpty(a.getSubLocality()));
		result.setStreet(orEmpty(a.getThoroughfare()));
		result.setStreetNum(orEmpty(a.getSubThoroughfare()));
		result.setPoiName(orEmpty(a.getFeatureName()));
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private static AMapLocation failure(int code, String info) {
		AMapLocation result = new AMapLocation("");
		result.setErrorCode(code);
		result.setErrorInfo(info);
		result.setLocationDetail(info);
		return result;
	}
}
