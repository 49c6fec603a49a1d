/*
 * Holds a logged-in account as the payload of a BaseEntity, along with its membership records. It
 * also maps between integer subject numbers and the string category codes those records carry.
 * Account answers per-subject questions by turning the subject into a code with
 * VipData.getCategory, then scanning vipData for the first record whose category matches. Subjects
 * 1 to 5 each have one code; any other subject has none, so lookups for it find nothing.
 */
package com.lorvolia.xueyuan.login;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountWrap extends BaseEntity<AccountWrap.Account> {
    public static final String ACCOUNT_TYPE_ZFB = "Ali";
    public static final String ACCOUNT_TYPE_WX = "Wx";

    public static class Account {
        public String id;
        public String identityType;
        public String identityAccount;
        public String nickName;
        public String role;
        public String realName;
        public int sex;
        public int age;
        public String headIcon;
        public float money;
        public String telephone;
        public boolean vip;
        /**
         * May be null; both lookups below treat null like an empty list.
         */
        public List<VipData> vipData;
        public String sessionId;
        public String createTime;

        /**
         * For example, subject 2 maps to VIP_CATEGORY_2, and the result is true if any record
         * carries that code. A subject outside 1 to 5 maps to null, which equals no category, so
         * the result is false.
         */
        public boolean hasVip(int subject) {
            return hasCategory(VipData.getCategory(subject));
        }

        private boolean hasCategory(String category) {
            if (vipData != null) {
                for (VipData data : this.vipData) {
                    if (data.category.equals(category)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Returns the first ten characters of the first matching record's endTime. Returns null
         * when vipData is null, no record matches, or the subject is outside 1 to 5. A matching
         * endTime shorter than ten characters makes substring throw.
         */
        public String getVipExpireDate(int subject) {
            return getCategoryExpireDate(VipData.getCategory(subject));
        }

        private String getCategoryExpireDate(String category) {
            if (vipData != null) {
                for (VipData data : this.vipData) {
                    if (data.category.equals(category)) {
                        return data.endTime.substring(0, 10);
                    }
                }
            }
            return null;
        }
    }

    public static class VipData {
        /**
         * Each VIP_CATEGORY_n pairs with subject n in the three methods below; the code strings
         * themselves do not follow subject order.
         */
        static final String VIP_CATEGORY_1 = "03";
        static final String VIP_CATEGORY_2 = "05";
        static final String VIP_CATEGORY_3 = "06";
        static final String VIP_CATEGORY_4 = "04";
        static final String VIP_CATEGORY_5 = "07";
        public String category;
        public String beginTime;
        public String endTime;

        /**
         * Returns a new list holding the single code for subjects 1 to 5, and an empty list, not
         * null, for any other subject.
         */
        public static List<String> getCategoryList(int subject) {
            List<String> list = new ArrayList<>();
            switch (subject) {
                case 1:
                    list.add(VIP_CATEGORY_1);
                    break;
                case 2:
                    list.add(VIP_CATEGORY_2);
                    break;
                case 3:
                    list.add(VIP_CATEGORY_3);
                    break;
                case 4:
                    list.add(VIP_CATEGORY_4);
                    break;
                case 5:
                    list.add(VIP_CATEGORY_5);
                    break;
            }
            return list;
        }

        /**
         * Inverse of getCategory: a null or unknown code yields 0, since each constant's equals
         * returns false for it.
         */
        public static int getSubject(String category) {
            if (VIP_CATEGORY_1.equals(category)) {
                return 1;
            } else if (VIP_CATEGORY_2.equals(category)) {
                return 2;
            } else if (VIP_CATEGORY_3.equals(category)) {
                return 3;
            } else if (VIP_CATEGORY_4.equals(category)) {
                return 4;
            } else if (VIP_CATEGORY_5.equals(category)) {
                return 5;
            } else {
                return 0;
            }
        }

        public static String getCategory(int subject) {
            switch (subject) {
                case 1:
                    return VIP_CATEGORY_1;
                case 2:
                    return VIP_CATEGORY_2;
                case 3:
                    return VIP_CATEGORY_3;
                case 4:
                    return VIP_CATEGORY_4;
                case 5:
                    return VIP_CATEGORY_5;
            }
            return null;
        }
    }
}
