/*
 * Stand-in for the AMap location SDK's AMapLocation (the real SDK needs a location device and
 * AMap's service). An android.location.Location with the address fields and error code
 * CityViewModel reads; the stand-in client fills them from LocationManager and Geocoder.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	public static final int ERROR_CODE_FAILURE_LOCATION = 6;
	public static final int ERROR_CODE_UNKNOWN = 8;
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String locationDetail = "";
	private String address = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String cityCode = "";
	private String district = "";
	private String street = "";
	private String streetNum = "";
	private String adCode = "";
	private String aoiName = "";
	private String poiName = "";
	private String description = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() { return errorCode; }
	public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
	public String getErrorInfo() { return errorInfo; }
	public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
	public String getLocationDetail() { return locationDetail; }
	public void setLocationDetail(String locationDetail) { this.locationDetail = locationDetail; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getStreetNum() { return streetNum; }
	public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
	public String getAdCode() { return adCode; }
	public void setAdCode(String adCode) { this.adCode = adCode; }
	public String getAoiName() { return aoiName; }
	public void setAoiName(String aoiName) { this.aoiName = aoiName; }
	public String getPoiName() { return poiName; }
	public void setPoiName(String poiName) { this.poiName = poiName; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
