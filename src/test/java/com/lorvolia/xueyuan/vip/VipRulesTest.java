/*
 * Checks the plain rules under the VIP screens without opening any activity. It covers the mapping
 * between subjects 1 to 5 and their category codes, how an account's vipData decides hasVip and
 * the expiry date, the per-subject price and discount in the server config, and how AliUtil reads
 * an Alipay result map.
 */
package com.lorvolia.xueyuan.vip;

import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.util.AliUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VipRulesTest extends VipTestSupport {

    @Test
    public void hasVipReadsEachSubjectsCategoryCode() {
        // Index 0 is left unused so that codes[subject] lines up with subjects 1 to 5; for example
        // subject 1 is "03" and subject 5 is "07".
        String[] codes = {null, "03", "05", "06", "04", "07"}; // subjects 1..5
        for (int subject = 1; subject <= 5; subject++) {
            assertEquals(codes[subject], AccountWrap.VipData.getCategory(subject));
            assertEquals(Collections.singletonList(codes[subject]), AccountWrap.VipData.getCategoryList(subject));
            assertEquals(subject, AccountWrap.VipData.getSubject(codes[subject]));
        }
        // Outside 1 to 5, getCategory gives null and getCategoryList an empty list, and an unknown
        // code maps back to subject 0.
        assertNull(AccountWrap.VipData.getCategory(0));
        assertTrue(AccountWrap.VipData.getCategoryList(6).isEmpty());
        assertEquals(0, AccountWrap.VipData.getSubject("01"));

        AccountWrap.Account account = new AccountWrap.Account();
        // A fresh account with no vipData assigned has no VIP.
        assertFalse(account.hasVip(1));
        account.vipData = new ArrayList<>();
        account.vipData.add(vip("04", "2027-05-01 10:00:00"));
        account.vipData.add(vip("07", "2027-06-02 23:59:59"));
        // Entries "04" and "07" grant subjects 4 and 5 only; with no "03" entry, subject 1 has
        // none.
        assertFalse(account.hasVip(1));
        assertTrue(account.hasVip(4));
        assertTrue(account.hasVip(5));
        assertFalse(account.hasVip(0));
        // The expiry keeps only the date part of endTime, so "2027-05-01 10:00:00" becomes
        // "2027-05-01".
        assertEquals("2027-05-01", account.getVipExpireDate(4));
        assertEquals("2027-06-02", account.getVipExpireDate(5));
        assertNull(account.getVipExpireDate(1));
    }

    @Test
    public void configPriceAndDiscountPerSubject() throws IOException {
        ConfigWrap.Config config = app().webService.getSysConfig().execute().body().bo;
        // Amounts are hundredths of a yuan: 4900 is the ¥49.0 the tab shows.
        assertEquals(4900, config.getPrice(1));
        assertEquals(500, config.getDiscount(1));
        assertEquals(4900, config.getPrice(4));
        assertEquals(500, config.getDiscount(4));
        assertEquals(2900, config.getPrice(5));
        assertEquals(300, config.getDiscount(5));
        // Subject 6 has no entry and gets 0.
        assertEquals(0, config.getPrice(6));
        assertEquals(0, config.getDiscount(6));
        // With no price list at all, both lookups fall back to 0 instead of failing.
        config.vipPrices = null;
        assertEquals(0, config.getPrice(1));
        assertEquals(0, config.getDiscount(1));
    }

    @Test
    public void alipayResultCountsOnlyACompletedTrade() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"202701010000000001\"}}");
        AliUtil.PayResult paid = AliUtil.getPayResult(result);
        // Status "9000" together with response code "10000" counts as paid, and the order id is
        // taken from out_trade_no.
        assertTrue(paid.isPaySuccess());
        assertEquals("202701010000000001", paid.getOrderId());

        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"40004\",\"out_trade_no\":\"1\"}}");
        // The same status with a different response code is not paid.
        assertFalse(AliUtil.getPayResult(result).isPaySuccess());
        result.put("resultStatus", "6001");
        result.put("result", "");
        // The cancelled form that PayTask in this build returns, "6001" with an empty result, is
        // not paid and carries no order id.
        assertFalse(AliUtil.getPayResult(result).isPaySuccess());
        assertNull(AliUtil.getPayResult(result).getOrderId());
        // A null map is read as not paid.
        assertFalse(AliUtil.getPayResult(null).isPaySuccess());
    }

    private static AccountWrap.VipData vip(String category, String endTime) {
        AccountWrap.VipData data = new AccountWrap.VipData();
        data.category = category;
        data.endTime = endTime;
        return data;
    }
}
