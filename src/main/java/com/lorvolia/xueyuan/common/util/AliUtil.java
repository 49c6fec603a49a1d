/*
 * Turns a result map with the keys memo, resultStatus and result into typed payment or
 * authorization results. AliResult copies those three entries, and each subclass then parses the
 * result string its own way: PayResult reads it as JSON, and AuthResult reads it as &-joined
 * key=value pairs. The static factories are the public way to build them, since the constructors
 * are package-private. Both success checks need resultStatus "9000" together with a second code
 * taken from the parsed string.
 */
package com.lorvolia.xueyuan.common.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class AliUtil {

    public static class PayResult extends AliResult {
        String code;
        String outTradeNo;

        PayResult(Map<String, String> result) {
            super(result);
            // The fields stay null unless the status is "9000" and the result string is non-empty,
            // so in that case isPaySuccess is false and getOrderId returns null.
            if ("9000".equals(resultStatus) && super.result != null && !super.result.isEmpty()) {
                // The code and out_trade_no values come from the nested
                // alipay_trade_app_pay_response object, not from the top level of the JSON.
                JsonObject json = new JsonParser().parse(super.result).getAsJsonObject().get("alipay_trade_app_pay_response").getAsJsonObject();
                code = json.get("code").getAsString();
                outTradeNo = json.get("out_trade_no").getAsString();
            }
        }

        /**
         * 支付成功
         */
        public boolean isPaySuccess() {
            return "9000".equals(resultStatus) && "10000".equals(code);
        }

        /**
         * 获取订单id
         */
        public String getOrderId() {
            return outTradeNo;
        }
    }

    public static class AuthResult extends AliResult {
        String resultCode;
        String authCode;

        AuthResult(Map<String, String> result) {
            super(result);
            if ("9000".equals(resultStatus) && super.result != null && !super.result.isEmpty()) {
                // Each value is everything after the first '=', so "auth_code=abc" gives "abc". A
                // pair with no '=' keeps the whole text, because indexOf returns -1 and the
                // substring then starts at 0.
                String[] params = super.result.split("&");
                for (String p : params) {
                    if (p.startsWith("result_code")) {
                        resultCode = p.substring(p.indexOf("=") + 1);
                    } else if (p.startsWith("auth_code")) {
                        authCode = p.substring(p.indexOf("=") + 1);
                    }
                }
            }
        }

        /**
         * 授权成功
         */
        public boolean isAuthSuccess() {
            return "9000".equals(resultStatus) && "200".equals(resultCode);
        }

        /**
         * 获取授权码
         */
        public String getAuthCode() {
            return authCode;
        }
    }

    static class AliResult {

        String memo;
        String resultStatus;
        String result;

        AliResult(Map<String, String> result) {
            // A null map leaves all three fields null, which makes both success checks return
            // false.
            if (result != null) {
                memo = result.get("memo");
                resultStatus = result.get("resultStatus");
                this.result = result.get("result");
            }
        }

    }

    public static AuthResult getAuthResult(Map<String, String> result) {
        return new AuthResult(result);
    }

    public static PayResult getPayResult(Map<String, String> result) {
        return new PayResult(result);
    }

}
