/*
 * Sends a partial profile update as an OkHttp request body holding one JSON object. Only fields
 * the caller set are written: strings left null and ints left at Integer.MIN_VALUE are skipped, so
 * the body carries just the keys being changed, e.g. setting only nickName sends an object with
 * that one key.
 */
package com.lorvolia.xueyuan.common.entity;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UpdateInfoParam extends RequestBody {
    /**
     * Integer.MIN_VALUE marks age and sex as unset, so that exact value can never be sent.
     */
    public int age = Integer.MIN_VALUE;
    public String headIcon;
    public String nickName;
    public String password;
    public String realName;
    public int sex = Integer.MIN_VALUE;
    public String sms;
    public String telephone;
    public String agentNo;

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The JSON is rebuilt on each write, so fields changed after the body is created still go
        // out.
        sink.writeUtf8(toJson());
    }

    private String toJson() {
        StringWriter sw = new StringWriter();
        JsonWriter writer = new JsonWriter(sw);
        try {
            writer.beginObject();
            // Each key is written only when its field was set, in a fixed order.
            if (age != Integer.MIN_VALUE) {
                writer.name("age").value(age);
            }
            if (headIcon != null) {
                writer.name("headIcon").value(headIcon);
            }
            if (nickName != null) {
                writer.name("nickName").value(nickName);
            }
            if (password != null) {
                writer.name("password").value(password);
            }
            if (realName != null) {
                writer.name("realName").value(realName);
            }
            if (sex != Integer.MIN_VALUE) {
                writer.name("sex").value(sex);
            }

            if (sms != null) {
                writer.name("sms").value(sms);
            }
            if (telephone != null) {
                writer.name("telephone").value(telephone);
            }

            if (agentNo != null) {
                writer.name("agentNo").value(agentNo);
            }

            writer.endObject();
            writer.close();
            return sw.toString();
        } catch (IOException e) {
        }
        // Reached only when JsonWriter throws; an empty object is sent in place of the partial
        // document.
        return "{}";
    }
}
