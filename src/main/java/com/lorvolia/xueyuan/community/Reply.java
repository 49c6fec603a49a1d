/*
 * A comment with its author's details; childComment nests replies of the same type, and
 * childNumber is shown as their count.
 */
package com.lorvolia.xueyuan.community;

import java.util.List;

public class Reply {
  public List<Reply> childComment;
  public int childNumber;
  public String createTime;
  public String headIcon;
  public String id;
  public String message;
  public String nickName;
  public String userCreateTime;
  public String userId;
  public boolean vip;
}
