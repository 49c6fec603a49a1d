/*
 * Response holding one page of replies. BaseEntity carries the list of ReplyMe rows, which is read
 * as bo, and each row holds the replier's profile, the reply text and the ids of its post.
 */
package com.lorvolia.xueyuan.account;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class ReplyListWrap extends BaseEntity<List<ReplyListWrap.ReplyMe>> {

    public static class ReplyMe {
        public String headIcon;
        public String userId;
        public boolean vip;
        public String nickName;
        public String createTime;
        public String id;
        public String forumId;
        public String message;
        public String forumCreaterId;
        public String userCreateTime;
    }
}
