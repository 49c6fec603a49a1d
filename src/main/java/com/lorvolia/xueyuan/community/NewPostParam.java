/*
 * Request fields for publishing a post; pics stays null for text-only posts.
 */
package com.lorvolia.xueyuan.community;

import java.util.List;

public class NewPostParam {
    public String type;
    public String message;
    public List<String> pics;
    public String city;
}
