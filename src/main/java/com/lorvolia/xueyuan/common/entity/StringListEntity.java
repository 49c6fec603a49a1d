/*
 * BaseEntity whose payload is a list of strings, for replies carrying several text values.
 */
package com.lorvolia.xueyuan.common.entity;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class StringListEntity extends BaseEntity<List<String>> {
}
