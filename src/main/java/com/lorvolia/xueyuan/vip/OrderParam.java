/*
 * Request body for creating a VIP order: subject categories, amount, pay channel and optional
 * agent number, with source fixed to student.
 */
package com.lorvolia.xueyuan.vip;

import java.util.List;

public class OrderParam {
	public List<String> category;
	public int money;
	public String payWay;
	public String agentNo;
	public String source = "student";

	public static final String PAY_WAY_ALI = "alipay";
	public static final String PAY_WAY_WX = "wxpay";
}
