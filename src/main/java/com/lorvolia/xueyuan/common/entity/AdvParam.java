/*
 * Carries the filters for an advert query: region, audience type and screen placement, where the
 * type and locate fields take the code constants declared here.
 */
package com.lorvolia.xueyuan.common.entity;

public class AdvParam {
    // type
    public static final String TYPE_STUDENT = "01";
    public static final String TYPE_SCHOOL = "02";
    public static final String TYPE_WEB = "03";

    // locate
    public static final String LOCATE_SPLASH = "01";
    public static final String LOCATE_CAROUSEL = "02";
    public static final String LOCATE_VIDEO = "03";

    public String province;
    public String city;
    public String type;
    public String locate;
}
