/*
 * Request body for feedback: the message text, the uploaded photo URLs (null when no photo is
 * attached) and the telephone.
 */
package com.lorvolia.xueyuan.account;

import java.util.List;

public class FeedbackParam {

    public String message;
    public List<String> pics;
    public String telephone;

}
