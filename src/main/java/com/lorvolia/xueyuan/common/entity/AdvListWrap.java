/*
 * Holds the parsed reply of an advert listing: BaseEntity wraps one AdvPage, which carries the
 * paging counters and a list of Adv records. Each record keeps its link, image, validity, region,
 * placement and order fields, mostly as plain strings.
 */
package com.lorvolia.xueyuan.common.entity;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class AdvListWrap extends BaseEntity<AdvListWrap.AdvPage> {
    public static class AdvPage {
        public int total;
        public int pageIndex;
        public int pageSize;

        public List<Adv> data;
    }

    public static class Adv {

        public String advLink;
        public String advUrl;
        public String validEndTime;
        public String city;
        public String createTime;
        public String id;
        public String title;
        public int sequence;
        public String locate;
        public String province;
        public String type;
    }
}
