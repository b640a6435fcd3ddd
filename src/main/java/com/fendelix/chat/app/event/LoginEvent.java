package com.fendelix.chat.app.event;

import com.fendelix.chat.data.model.user.LoginUser;

/**
 * Only token is kept; the LoginUser argument is discarded.
 */
public class LoginEvent {
    public final String token;

    public LoginEvent(String token, LoginUser loginUser) {
        this.token = token;
    }

}
