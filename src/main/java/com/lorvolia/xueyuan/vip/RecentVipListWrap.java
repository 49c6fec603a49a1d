/*
 * Response wrapper for a list of recent VIP records, each holding member profile, category and
 * times as strings plus a vip flag.
 */
package com.lorvolia.xueyuan.vip;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class RecentVipListWrap extends BaseEntity<List<RecentVipListWrap.RecentVip>> {

	public static class RecentVip {
		public String beginTime;
		public String category;
		public String createTime;
		public String endTime;
		public String headIcon;
		public String id;
		public String nickName;
		public String realName;
		public String telephone;
		public boolean vip;
	}
}
