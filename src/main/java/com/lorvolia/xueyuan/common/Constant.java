/*
 * Holds app-wide constants: server URLs derived from APP_SERVER, request header names, sentinel
 * values for unset parameters, paging defaults, subject numbers, intent and broadcast keys, and
 * sharing texts. BASE_URL is read from a system property once, when the class is initialized.
 * Changing the property afterwards has no effect.
 */
package com.lorvolia.xueyuan.common;

public class Constant {
    /**
     * USER_AGREEMENT_URL and SHARE_WEBPAGE_URL are always built from this value. BASE_URL is built
     * from it only when the xueyuan.base_url property is absent.
     */
    public static final String APP_SERVER = "https://www.driveapp.example";
    /**
     * The trailing slash matters: Retrofit requires a base URL ending in "/", and WebService's
     * relative paths resolve under "/ds/". The system property xueyuan.base_url, when set, points
     * the app at another server of the same API.
     */
    public static final String BASE_URL = System.getProperty("xueyuan.base_url", APP_SERVER + "/ds/");
    public static final String LOG_TAG = "DRIVER_APP";
    public static final String UA_HEADER = "User-Agent";
    public static final String X_HEADER = "X";
    public static final String Y_HEADER = "Y";
    public static final String Z_HEADER = "Z";
    public static final String FRONT_TYPE = "Android";
    public static final String UA_UNKNOWN = "unknown";

    /**
     * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, whereas Integer.MIN_VALUE is
     * the most negative int. Code comparing against these sentinels must use exactly these
     * constants.
     */
    public static final float PARAM_INVALID_FLOAT = Float.MIN_VALUE;
    public static final int PARAM_INVALID_INT = Integer.MIN_VALUE;

    /**
     * Page numbering starts at 1. Together with COMMON_PAGE_SIZE, the first request covers items 1
     * to 20 and the second covers 21 to 40.
     */
    public static final int FIRST_PAGE_INDEX = 1;
    public static final int COMMON_PAGE_SIZE = 20;

    public static final String PHONE_WEB = "web";
    public static final String PHONE_LOGIN = "login";
    public static final String PHONE_BOTHER = "bother";
    public static final String PHONE_FREE = "free";

    public static final String DEFAULT_PROVINCE = "河南";
    public static final String DEFAULT_CITY = "郑州";
    public static final String SOURCE_STUDENT = "student";

    /**
     * These ints are passed straight into the DAO count queries; SynchronizeViewModel uses
     * SUBJECT_1, SUBJECT_4 and SUBJECT_5.
     */
    public static final int SUBJECT_1 = 1;
    public static final int SUBJECT_2 = 2;
    public static final int SUBJECT_3 = 3;
    public static final int SUBJECT_4 = 4;
    public static final int SUBJECT_5 = 5;

    public static final String FILE_PROVIDER_AUTHORITY = "com.lorvolia.xueyuan.fileprovider";

    public static final String USER_AGREEMENT_URL = Constant.APP_SERVER +
            "/common/#/protocol";

    public static final String EXTRA_SUBJECT = "subject";

    public static final String ACTION_LOGIN_CHANGED = "com.lorvolia.xueyuan.ACTION_LOGIN_CHANGED";
    public static final String ACTION_VIP_UPDATED = "com.lorvolia.xueyuan.ACTION_VIP_UPDATED";

    /**
     * Concatenated at class initialization, so it follows APP_SERVER and not BASE_URL.
     */
    public static final String SHARE_WEBPAGE_URL = APP_SERVER + "/download/#/drive";
    public static final String SHARE_WEBPAGE_TITLE = "考驾照，用平安驾考";
    public static final String SHARE_WEBPAGE_DESCRIPTION = "全面的题库，周详的技巧，活跃的学员社区，助力您轻松考驾照！";
    public static final String SHARE_IMAGE_TITLE = "平安驾考";
    public static final String SHARE_IMAGE_DESCRIPTION = "识别二维码，下载平安驾考APP！";
}
