/*
 * Typed response entity carrying a Reply, used by both reply-detail and reply-to calls.
 */
package com.lorvolia.xueyuan.community;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class ReplyWrap extends BaseEntity<Reply> {
}
