package com.fendelix.chat.data.model.match;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One past video call (/my/calls).
 */
public class VideoHistoryInfo implements Serializable {

    /** The anchor called. */
    @JSONField(name = "userId")
    public String userId;
    @JSONField(name = "userName")
    public String userName;
    @JSONField(name = "avatar")
    public String avatar;
    /** When the call started, in seconds. */
    @JSONField(name = "startTime")
    public long startTime;
    /** How long it ran, in seconds. */
    @JSONField(name = "duration")
    public long duration;
}
