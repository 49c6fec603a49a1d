/*
 * OkHttp network interceptor that stamps each request with extra headers before it is sent. It
 * takes the User-Agent, falling back to Constant.UA_UNKNOWN when that header is empty, and pairs
 * it with the current time in milliseconds and the fixed Y value. It hashes the composed string
 * with MD5 and sends the hex result as Z, beside the time as X. One MessageDigest is shared by all
 * requests.
 */
package com.lorvolia.xueyuan.common.core;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class BaseInterceptor implements Interceptor {

    private MessageDigest md;
    private static final String USER_AGENT = "User-Agent";
    private static final String X_NAME = "X";
    private static final String Y_NAME = "Y";
    private static final String Z_NAME = "Z";
    private static final String Y_VALUE = "Android1.0.7";

    /**
     * Throws when MD5 is unavailable; App then builds its client without this interceptor.
     */
    public BaseInterceptor() throws NoSuchAlgorithmException {
        md = MessageDigest.getInstance("MD5");
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String userAgent = originalRequest.header(USER_AGENT);
        if (TextUtil.isEmpty(userAgent)) {
            userAgent = Constant.UA_UNKNOWN;
        }
        // The same string goes into header X and into the hash, so Z matches the headers actually
        // sent.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String rawAuthentication = TextUtil.compose(userAgent, timeStamp, Y_VALUE);
        // The digest keeps state between calls, and requests run on several threads at once.
        byte[] digest;
        synchronized (md) {
            digest = md.digest(rawAuthentication.getBytes(StandardCharsets.UTF_8));
        }
        // Always 32 hex digits, leading zeros included.
        String md5Authentication = String.format("%032x", new BigInteger(1, digest));
        // header() replaces any existing value under each name, so no header is duplicated;
        // method, body and URL are carried over unchanged.
        Request authorised = originalRequest.newBuilder()
                .header(USER_AGENT, userAgent)
                .header(X_NAME, timeStamp)
                .header(Y_NAME, Y_VALUE)
                .header(Z_NAME, md5Authentication)
                .method(originalRequest.method(), originalRequest.body())
                .url(originalRequest.url())
                .build();
        return chain.proceed(authorised);
    }
}
