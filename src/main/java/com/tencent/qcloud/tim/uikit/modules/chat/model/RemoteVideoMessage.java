/*
 * A video message carrying the URL, duration, thumbnail, size and name plus the sender user,
 * restored from a JSON string or a Parcel. The JSON constructor sets only fields whose keys exist,
 * leaving strings null and numbers 0 otherwise.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcel layout after the user is videoUrl, width, height, name, duration, thumb, which differs from the
 * field order. Reader and writer must stay in step.
 */
public class RemoteVideoMessage extends CustomMessage {

    public String videoUrl;

    public long duration;

    public String thumb;

    public int width;

    public int height;

    public String name;

    /**
     * Leaves strings null and numbers 0.
     */
    public RemoteVideoMessage() {

    }

    public RemoteVideoMessage(String jsonString) {
        try {
            JSONObject title = new JSONObject(jsonString);
            if (title.has("videoUrl")) {
                videoUrl = title.optString("videoUrl");
            }
            if (title.has("duration")) {
                // optLong truncates a fractional value, e.g. 12.9 becomes 12, and non-numeric text
                // gives 0.
                duration = title.optLong("duration");
            }
            if (title.has("thumb")) {
                thumb = title.optString("thumb");
            }
            if (title.has("width")) {
                width = title.optInt("width");
            }
            if (title.has("height")) {
                height = title.optInt("height");
            }
            if (title.has("name")) {
                name = title.optString("name");
            }
            if (title.has("user")) {
                // user is read last, so a malformed user entry only loses the user; every other
                // field is already set when getJSONObject throws.
                setUser(parseUser(title.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected RemoteVideoMessage(Parcel in) {
        super(in);
        videoUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        name = in.readString();
        duration = in.readLong();
        thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the user through the base class before the video fields, matching super(in) in
        // the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeString(thumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteVideoMessage> CREATOR = new Creator<RemoteVideoMessage>() {
        @Override
        public RemoteVideoMessage createFromParcel(Parcel in) {
            return new RemoteVideoMessage(in);
        }

        @Override
        public RemoteVideoMessage[] newArray(int size) {
            return new RemoteVideoMessage[size];
        }
    };
}
