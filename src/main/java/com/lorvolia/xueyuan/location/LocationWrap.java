/*
 * Pairs a locating state with an optional Location and can be built only through its three
 * factories. SUCCESS carries the given Location, while LOCATING and FAIL set it to null. The
 * fields stay public and can be reassigned after creation.
 */
package com.lorvolia.xueyuan.location;

import androidx.annotation.NonNull;

public class LocationWrap {
    public State state;
    public Location location;

    public enum State {
        LOCATING,
        SUCCESS,
        FAIL,
    }

    public static class Location {
        public String address;//地址信息，
        public String country; //国家信息
        public String province;//省信息
        public String city; //城市信息
        public String cityCode; //城市编码
        public String district;//城区信息
        public String street; //街道信息
        public String streetNum; //街道门牌号信息
        public String adCode; //地区编码
        public String aoiName; //获取当前定位点的AOI信息
        public String description;//获取当前位置描述
        public String poiName; //获取当前定位点的POI信息
        public String locationDetail; //定位信息描述
        public long time; //定位时间

        public double altitude;    //海拔高度
        public double latitude;    //纬度
        public double longitude;    //经度
    }

    /**
     * The private constructor forces callers through the factories, so state and location always
     * start out consistent.
     */
    private LocationWrap() {
    }

    public static LocationWrap newLocatingInstance() {
        LocationWrap locationWrap = new LocationWrap();
        locationWrap.state = State.LOCATING;
        locationWrap.location = null;
        return locationWrap;
    }

    public static LocationWrap newFailInstance() {
        LocationWrap locationWrap = new LocationWrap();
        locationWrap.state = State.FAIL;
        locationWrap.location = null;
        return locationWrap;
    }

    /**
     * Callers must pass a real Location, because readers of a SUCCESS wrapper dereference it, for
     * example when refreshLocationCity reads location.city.
     */
    public static LocationWrap newSuccessInstance(@NonNull Location location) {
        LocationWrap locationWrap = new LocationWrap();
        locationWrap.state = State.SUCCESS;
        locationWrap.location = location;
        return locationWrap;
    }
}
