package com.fendelix.chat.app.event;

import com.fendelix.chat.data.model.user.MainInfoResponse;

public class MainInfoEvent {

    /**
     * The response argument is not stored, so instances carry no data.
     */
    public MainInfoEvent(MainInfoResponse mainInfoResponse) {

    }
}
