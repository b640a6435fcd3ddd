/*
 * Models a video chat message with its URL, send time and mute flag; it is read from a JSON string
 * or restored from a Parcel, and only the URL and mute flag have getters.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessage extends BaseCustomMessage {

    private String id; // 消息id

    private String uid;

    private String videoUrl; // 视频地址

    /**
     * Stays 0 when the key is absent.
     */
    private long sendTime; // 发送时间

    private boolean mute; // 是否静音

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isMute() {
        return mute;
    }


    public VideoMessage(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            }
            if (jsonObject.has("uid")) {
                uid = jsonObject.optString("uid");
            }
            if (jsonObject.has("videoUrl")) {
                videoUrl = jsonObject.optString("videoUrl");
            }
            if (jsonObject.has("sendTime")) {
                sendTime = jsonObject.optLong("sendTime");
            }
            if (jsonObject.has("mute")) {
                // True only when the value reads as the int 1. "mute":1 gives true, "mute":0 gives
                // false, a non-numeric value falls back to 1 and gives true, and an absent key
                // leaves false.
                mute = jsonObject.optInt("mute", 1) == 1 ? true : false;
            }
            if (jsonObject.has("user")) {
                JSONObject userObject = jsonObject.getJSONObject("user");
                setUser(parseUser(userObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public VideoMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.sendTime);
        // Mute is stored as a single byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
    }

    protected VideoMessage(Parcel in) {
        // Reads the base user first, then the fields in write order; changing only one side
        // misaligns the stream.
        super(in);
        this.id = in.readString();
        this.uid = in.readString();
        this.videoUrl = in.readString();
        this.sendTime = in.readLong();
        this.mute = in.readByte() != 0;
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
}
