/*
 * BaseEntity whose payload is a single String, for replies carrying one text value.
 */
package com.lorvolia.xueyuan.common.entity;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class StringEntity extends BaseEntity<String> {
}
