/*
 * Response wrapper for an order-status query; PayActivity compares status to "success" and copies
 * VIP fields from userVo.
 */
package com.lorvolia.xueyuan.vip;

import com.lorvolia.xueyuan.common.core.BaseEntity;
import com.lorvolia.xueyuan.login.AccountWrap;

public class OrderStatusWrap extends BaseEntity<OrderStatusWrap.OrderStatus> {

	public static class OrderStatus {
		public String status;
		public AccountWrap.Account userVo;
	}
}
