/*
 * Response wrapper whose body holds a comment count and a list of comments.
 */
package com.lorvolia.xueyuan.community;

import com.lorvolia.xueyuan.common.core.BaseEntity;

import java.util.List;

public class Reply1ListWrap extends BaseEntity<Reply1ListWrap.Reply1> {
  public static class Reply1 {
    public int commentNumber;
    public List<Reply> commentVoList;
  }
}
