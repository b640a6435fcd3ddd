/*
 * A voice message holding the clip URL, name and duration with the sender user, restored from JSON
 * or a Parcel. After the user, the parcel order is voiceUrl, name, duration, the same in both the
 * reader and the writer.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteVoiceMessage extends CustomMessage {

    public String voiceUrl;

    public String name;

    public int duration;

    public RemoteVoiceMessage() {
    }

    protected RemoteVoiceMessage(Parcel in) {
        super(in);
        voiceUrl = in.readString();
        name = in.readString();
        // Read as an int to match writeInt; switching only one side to long would misalign the
        // parcel.
        duration = in.readInt();
    }

    public RemoteVoiceMessage(String jsonString) {
        try {
            JSONObject title = new JSONObject(jsonString);
            if (title.has("voiceUrl")) {
                voiceUrl = title.optString("voiceUrl");
            }
            if (title.has("duration")) {
                // The explicit default 0 behaves like plain optInt; a non-numeric value such as
                // "abc" leaves duration at 0.
                duration = title.optInt("duration", 0);
            }
            if (title.has("name")) {
                name = title.optString("name");
            }
            if (title.has("user")) {
                setUser(parseUser(title.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(voiceUrl);
        dest.writeString(name);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteVoiceMessage> CREATOR = new Creator<RemoteVoiceMessage>() {
        @Override
        public RemoteVoiceMessage createFromParcel(Parcel in) {
            return new RemoteVoiceMessage(in);
        }

        @Override
        public RemoteVoiceMessage[] newArray(int size) {
            return new RemoteVoiceMessage[size];
        }
    };
}
