/*
 * Loads city lists on a background task, runs a one-shot high-accuracy location request, and
 * filters city names, publishing each result through its own LiveData. getCitiesData uses the
 * first map entry's value as the hot list and every later entry's key as an item of a flat list,
 * so that list mixes single letters A-Z with city names. filterCitiesBy depends on that layout
 * when it scans from a letter to the next letter. locate lazily builds one client that reports
 * back to onLocationChanged, and onCleared destroys it.
 */
package com.lorvolia.xueyuan.location;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityViewModel extends BaseViewModel implements AMapLocationListener {
    MutableLiveData<CitiesData> liveCitiesData = new MutableLiveData<>();
    MutableLiveData<LocationWrap> liveLocation = new MutableLiveData<>();
    MutableLiveData<List<String>> liveFilterCityList = new MutableLiveData<>();

    private AMapLocationClient mapClient;

    public CityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The map's iteration order decides the result: the first entry must be the hot cities, and
     * the remaining keys must already be in display order. An empty map makes the unchecked next()
     * throw.
     */
    void getCitiesData() {
        AsyncUtil.executeAsync(() -> {
            Map<String, List<String>> cities = FileUtil.loadCities(getApplication());

            Iterator<Map.Entry<String, List<String>>> iterator = cities.entrySet().iterator();

            List<String> hotCities = iterator.next().getValue();
            List<String> allCities = new ArrayList<>();
            StringBuilder letters = new StringBuilder();

            while (iterator.hasNext()) {
                String cityChar = iterator.next().getKey();
                allCities.add(cityChar);
                // Only single uppercase letters become index letters; for example, keys "A", "安庆",
                // "B", "北京" give the letters "AB".
                if (cityChar.matches("[A-Z]")) {
                    letters.append(cityChar);
                }
            }

            CitiesData citiesData = new CitiesData();
            citiesData.hotCities = hotCities;
            citiesData.allCities = allCities;
            citiesData.cityLetters = letters.toString();

            // postValue is used because this runs off the main thread.
            liveCitiesData.postValue(citiesData);
        });
    }

    /**
     * The client is created and configured only once, for a single high-accuracy fix with address
     * data, a 10-second HTTP timeout and no cached result. Each call starts a new request whose
     * result arrives in onLocationChanged.
     */
    void locate() {
        if (mapClient == null) {
            mapClient = new AMapLocationClient(getApplication());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            option.setHttpTimeOut(10 * 1000);
            option.setLocationCacheEnable(false);
            mapClient.setLocationOption(option);
            mapClient.setLocationListener(this);
        }

        mapClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or any nonzero error code is published as a failure that carries no
        // location.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            liveLocation.setValue(LocationWrap.newFailInstance());
            return;
        }

        LocationWrap.Location location = new LocationWrap.Location();
        location.altitude = aMapLocation.getAltitude();
        location.latitude = aMapLocation.getLatitude();
        location.longitude = aMapLocation.getLongitude();

        location.address = aMapLocation.getAddress();
        location.country = aMapLocation.getCountry();
        location.province = aMapLocation.getProvince();
        location.city = aMapLocation.getCity();
        location.cityCode = aMapLocation.getCityCode();
        location.district = aMapLocation.getDistrict();
        location.street = aMapLocation.getStreet();
        location.streetNum = aMapLocation.getStreetNum();
        location.adCode = aMapLocation.getAdCode();
        location.aoiName = aMapLocation.getAoiName();
        location.description = aMapLocation.getDescription();
        location.poiName = aMapLocation.getPoiName();
        location.locationDetail = aMapLocation.getLocationDetail();
        location.time = aMapLocation.getTime();

        // setValue must be called on the main thread, unlike postValue.
        liveLocation.setValue(LocationWrap.newSuccessInstance(location));
    }

    @Override
    protected void onCleared() {
        // Releases the location client when the ViewModel is cleared.
        if (mapClient != null) {
            mapClient.onDestroy();
            mapClient = null;
        }
    }

    /**
     * Empty or null text yields the whole list, letter rows included. A single letter of either
     * case yields only the names between that letter row and the next one, or nothing if the
     * letter is absent. Any other text is matched as a case-sensitive substring. For example, with
     * [A, 安庆, B, 北京], "a" gives [安庆] and "京" gives [北京].
     */
    void filterCitiesBy(List<String> allCities, String filter) {
        AsyncUtil.executeAsync(() -> {
            List<String> filterCities = new ArrayList<>();

            if (filter == null || filter.length() == 0) {
                filterCities.addAll(allCities);
            } else {
                String upperFilter = filter.toUpperCase();
                if (upperFilter.matches("[A-Z]")) {
                    // 匹配首字母
                    int cityCharIndex = allCities.indexOf(upperFilter);
                    if (cityCharIndex >= 0) {
                        for (int i = cityCharIndex + 1; i < allCities.size(); i++) {
                            String city = allCities.get(i);
                            if (city.matches("[A-Z]")) {
                                break;
                            }
                            filterCities.add(city);
                        }
                    }
                } else {
                    // 匹配汉字
                    for (int i = 0; i < allCities.size(); i++) {
                        String city = allCities.get(i);
                        if (city.contains(filter)) {
                            filterCities.add(city);
                        }
                    }
                }
            }

            liveFilterCityList.postValue(filterCities);
        });
    }
}
