/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption (the real SDK needs a location
 * device and AMap's service). Only the settings CityViewModel makes; the stand-in client uses
 * needAddress and ignores the rest (it reads a last known fix, so mode, cache and timeout have no
 * meaning for it, and every start gives one answer).
 */
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving,
		Device_Sensors,
		Hight_Accuracy
	}

	private boolean needAddress = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean need) {
		needAddress = need;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public AMapLocationClientOption setHttpTimeOut(long millis) {
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		return this;
	}
}
