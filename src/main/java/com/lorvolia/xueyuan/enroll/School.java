package com.lorvolia.xueyuan.enroll;

import java.util.List;

/**
 * A driving school as school/search returns it. service holds the SearchSchoolParam.SERVICE_*
 * bits; distance is in km from the position the search sent.
 */
public class School {
    public String id;
    public String nickName;
    public String pic;
    public float score;
    public String province;
    public String city;
    public String county;
    public String address;
    public double latitude;
    public double longitude;
    public int classPrice;
    public String className;
    public String classLicenseType;
    public List<String> driverLicenses;
    public int service;
    public int signCount;
    public float distance;

    /**
     * The four service flags in the order of the service tags.
     */
    public boolean[] getServiceItems() {
        return new boolean[]{
                (service & SearchSchoolParam.SERVICE_1) != 0,
                (service & SearchSchoolParam.SERVICE_2) != 0,
                (service & SearchSchoolParam.SERVICE_3) != 0,
                (service & SearchSchoolParam.SERVICE_4) != 0};
    }
}
