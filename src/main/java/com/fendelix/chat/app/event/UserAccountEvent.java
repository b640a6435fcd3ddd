package com.fendelix.chat.app.event;

import com.fendelix.chat.data.model.account.UserAccount;

/**
 * Both fields are final and set only by this constructor.
 */
public class UserAccountEvent {
    public final String token;
    public final UserAccount account;

    public UserAccountEvent(String token, UserAccount account) {
        this.token = token;
        this.account = account;
    }

}
