/*
 * Stand-in for the AMap location SDK's AMapLocationListener. The real SDK needs a location
 * device and AMap's service; the stand-in AMapLocationClient calls this on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
