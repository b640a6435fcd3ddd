package com.tencent.qcloud.tim.uikit.modules.chat.model;

/**
 * A remote video shown in chat as its cover: the cover image and the video it opens.
 */
public class RemoteVideoMessageModel {
    public String coverUrl;
    public String videoUrl;
}
