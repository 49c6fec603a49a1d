/*
 * Builds the JSON body of a school search request and is itself the OkHttp RequestBody, so it can
 * be passed to the web call as it is. writeTo writes the UTF-8 JSON from toJson, which emits only
 * the fields that were set: object fields that are non-null, and number fields that differ from
 * their MIN_VALUE marker. The constants give values for orderField and orderMode, groups of
 * license types for driverLicenses, and single-bit service values.
 */
package com.lorvolia.xueyuan.enroll;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class SearchSchoolParam extends RequestBody {
    public String[] driverLicenses; // 驾照类型
    public String city; // 市
    public String county; // 县
    public String orderField; // 排序属性
    public String key; // 搜索关键字

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, and marks the
     * coordinate as unset; only that exact value is left out.
     */
    public float latitude = Float.MIN_VALUE; // 纬度
    public float longitude = Float.MIN_VALUE; // 经度

    /**
     * Integer.MIN_VALUE marks the field as unset; any other value, including 0, is written.
     */
    public int orderMode = Integer.MIN_VALUE;// 排序方式
    public int service = Integer.MIN_VALUE; // 服务

    public static final int ORDER_MODE_ASC = 1; // 升序排列
    public static final int ORDER_MODE_DESC = -1; // 降序排列

    public static final String ORDER_FIELD_DIS = "distance";
    public static final String ORDER_FIELD_PRI = "price";
    public static final String ORDER_FIELD_MUL = "multiple";

    public static final String[] LICENSE_C123 = new String[]{"C1", "C2", "C3"};
    public static final String[] LICENSE_AB2 = new String[]{"A2", "B2"};
    public static final String[] LICENSE_A13B1 = new String[]{"A1", "A3", "B1"};
    public static final String[] LICENSE_DEF = new String[]{"D", "E", "F"};

    /**
     * Each value is a distinct bit, so no two overlap.
     */
    public static final int SERVICE_1 = 0x01;
    public static final int SERVICE_2 = 0x02;
    public static final int SERVICE_3 = 0x04;
    public static final int SERVICE_4 = 0x08;

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.writeUtf8(toJson());
    }

    private String toJson() {
        StringWriter stringWriter = new StringWriter();
        // Output goes to an in-memory StringWriter; if an IOException is thrown anyway, the method
        // returns an empty JSON object.
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        try {
            jsonWriter.beginObject();

            if (city != null) {
                jsonWriter.name("city").value(city);
            }

            if (county != null) {
                jsonWriter.name("county").value(county);
            }

            // The array is written element by element in the given order; a null array leaves the
            // key out.
            if (driverLicenses != null) {
                jsonWriter.name("driverLicenses");
                jsonWriter.beginArray();
                for (String driverLicense : driverLicenses) {
                    jsonWriter.value(driverLicense);
                }
                jsonWriter.endArray();
            }

            if (key != null) {
                jsonWriter.name("key").value(key);
            }

            if (latitude != Float.MIN_VALUE) {
                jsonWriter.name("latitude").value(latitude);
            }

            if (longitude != Float.MIN_VALUE) {
                jsonWriter.name("longitude").value(longitude);
            }

            if (orderField != null) {
                jsonWriter.name("orderField").value(orderField);
            }

            if (orderMode != Integer.MIN_VALUE) {
                jsonWriter.name("orderMode").value(orderMode);
            }

            if (service != Integer.MIN_VALUE) {
                jsonWriter.name("service").value(service);
            }

            jsonWriter.endObject();
            // Closing checks that the JSON document is complete; the text already in stringWriter
            // is unaffected.
            jsonWriter.close();

            return stringWriter.toString();
        } catch (IOException e) {
            return "{}";
        }
    }
}
