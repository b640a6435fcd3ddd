package com.fendelix.chat.app.event;

import com.fendelix.chat.data.model.user.LoginUser;

public class UserInfoEvent {

    /**
     * The LoginUser argument is not stored; instances carry no data.
     */
    public UserInfoEvent(LoginUser userInfo) {

    }
}
