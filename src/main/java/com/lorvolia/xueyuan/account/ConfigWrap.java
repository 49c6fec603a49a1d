package com.lorvolia.xueyuan.account;

import com.lorvolia.xueyuan.common.core.BaseEntity;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.List;

/**
 * The system configuration from manager/readConfig: the newest release and the VIP prices.
 */
public class ConfigWrap extends BaseEntity<ConfigWrap.Config> {

    public static class Config {
        public String androidDownloadUrl;
        public long androidAPKSize;
        public int androidVersionCode;
        public String androidVersionName;
        public String androidUploadLog;
        public int userVipTime;
        public List<VipPrice> vipPrices;

        /**
         * Price of a subject's VIP in cents, 0 when the config names none.
         */
        public int getPrice(int subject) {
            VipPrice vipPrice = findVipPrice(subject);
            return vipPrice == null ? 0 : vipPrice.price;
        }

        /**
         * Agent discount of a subject's VIP in cents, 0 when the config names none.
         */
        public int getDiscount(int subject) {
            VipPrice vipPrice = findVipPrice(subject);
            return vipPrice == null ? 0 : vipPrice.discount;
        }

        private VipPrice findVipPrice(int subject) {
            String category = AccountWrap.VipData.getCategory(subject);
            if (vipPrices != null) {
                for (VipPrice vipPrice : vipPrices) {
                    if (vipPrice.category.equals(category)) {
                        return vipPrice;
                    }
                }
            }
            return null;
        }
    }

    public static class VipPrice {
        public String category;
        public int price;
        public int discount;
    }
}
