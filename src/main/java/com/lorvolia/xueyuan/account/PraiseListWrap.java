/*
 * Praise-list reply whose bo payload holds PraiseMe rows: the user fields fill each row and its
 * avatar link, and forumId with forumCreaterId identify the post opened on tap.
 */
package com.lorvolia.xueyuan.account;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class PraiseListWrap extends BaseEntity<List<PraiseListWrap.PraiseMe>> {

    public class PraiseMe {
        public String userId;
        public String id;
        public String headIcon;
        public boolean vip;
        public String nickName;
        public String userCreateTime;
        public String createTime;
        public String forumId;
        public String forumCreaterId;
    }
}
