/*
 * Typed BaseEntity whose bo field carries the page of schools.
 */
package com.lorvolia.xueyuan.enroll;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class SchoolListWrap extends BaseEntity<List<School>> {
}
