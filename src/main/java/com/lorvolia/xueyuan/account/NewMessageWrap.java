/*
 * Response shape whose payload flags whether new praise and new reply messages exist.
 */
package com.lorvolia.xueyuan.account;

import com.lorvolia.xueyuan.common.core.BaseEntity;

public class NewMessageWrap extends BaseEntity<NewMessageWrap.NewMessage> {

    public static class NewMessage {
        public boolean praise;
        public boolean reply;
    }

}
