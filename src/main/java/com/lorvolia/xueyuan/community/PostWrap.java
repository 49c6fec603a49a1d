/*
 * Response wrapper whose body is a single post.
 */
package com.lorvolia.xueyuan.community;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class PostWrap extends BaseEntity<Post> {
}
