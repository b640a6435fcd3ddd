/*
 * A virtual video message keeping an id, a uid, a video URL and a send time beside the sender
 * user, filled from JSON or a Parcel. Only videoUrl and id have getters; uid and sendTime are held
 * privately and travel only through the Parcel.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *文件描述：虚拟视频消息
 */
public class VideoVirtualMessage extends CustomMessage {
    private String videoUrl;
    private String id;
    private String uid;
    private long sendTime;

    public VideoVirtualMessage() {
    }

    protected VideoVirtualMessage(Parcel in) {
        super(in);
        // After the user, the parcel order is id, uid, videoUrl, sendTime, not the declaration
        // order; writeToParcel must keep the same sequence.
        id = in.readString();
        uid = in.readString();
        videoUrl = in.readString();
        sendTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(videoUrl);
        dest.writeLong(sendTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoVirtualMessage> CREATOR = new Creator<VideoVirtualMessage>() {
        @Override
        public VideoVirtualMessage createFromParcel(Parcel in) {
            return new VideoVirtualMessage(in);
        }

        @Override
        public VideoVirtualMessage[] newArray(int size) {
            return new VideoVirtualMessage[size];
        }
    };

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getId() {
        return id;
    }

    public VideoVirtualMessage(String jsonString) {
        try {
            JSONObject title = new JSONObject(jsonString);
            if (title.has("id")) {
                id = title.optString("id");
            }
            if (title.has("uid")) {
                uid = title.optString("uid");
            }
            if (title.has("videoUrl")) {
                videoUrl = title.optString("videoUrl");
            }
            if (title.has("sendTime")) {
                // An absent sendTime stays 0, so 0 cannot be told apart from a missing value.
                sendTime = title.optLong("sendTime");
            }
            if (title.has("user")) {
                // Parsed last, so a non-object user entry throws only after the other fields are
                // set.
                setUser(parseUser(title.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
