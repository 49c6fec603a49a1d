/*
 * Fields of a post: author details, city, group type, text, photo list, comment, praise and view
 * counts, the icons of users who praised it, and its replies as Reply objects.
 */
package com.lorvolia.xueyuan.community;

import java.util.List;

public class Post {
    public String id;
    public String userId;
    public String userCreateTime;
    public String headIcon;
    public String nickName;
    public boolean vip;
    public String city;
    public String type;
    public String message;
    public List<String> pics;
    public int commentNumber;
    public int praiseNumber;
    public List<String> praiseUserHeadIcon;
    public String createTime;
    public int view;
    public List<Reply> forumCommentVos;
}
