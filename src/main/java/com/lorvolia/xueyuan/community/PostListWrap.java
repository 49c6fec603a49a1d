/*
 * Response wrapper whose body is a list of posts.
 */
package com.lorvolia.xueyuan.community;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class PostListWrap extends BaseEntity<List<Post>> {
}
