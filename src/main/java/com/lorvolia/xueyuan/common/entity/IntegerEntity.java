/*
 * BaseEntity whose payload is a single Integer, for replies carrying one number.
 */
package com.lorvolia.xueyuan.common.entity;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class IntegerEntity extends BaseEntity<Integer> {
}
