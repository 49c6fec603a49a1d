/*
 * Holds the forum id, comment id and message text passed to replyToReply.
 */
package com.lorvolia.xueyuan.community;

public class ReplyOrReportParam {

    public String forumId;
    public String commentId;
    public String message;
}
