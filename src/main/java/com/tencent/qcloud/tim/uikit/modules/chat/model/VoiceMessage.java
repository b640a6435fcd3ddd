/*
 * Models a voice chat message with an audio URL, a duration and a name; it is read from a JSON
 * string and written to and read from a Parcel after the base sender.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessage extends BaseCustomMessage {
    public String voiceUrl;
    /**
     * Stays 0 when the key is absent or its value is not numeric.
     */
    public int duration;
    public String name;

    public VoiceMessage() {
    }

    public VoiceMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("voiceUrl")) {
                voiceUrl = jsonObject.optString("voiceUrl");
            }
            if (jsonObject.has("duration")) {
                duration = jsonObject.optInt("duration", 0);
            }
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            if (jsonObject.has("user")) {
                JSONObject userObject = jsonObject.getJSONObject("user");
                setUser(parseUser(userObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is voiceUrl, name, duration, which differs from the field declaration
        // order; the constructor below reads them in this same sequence.
        super.writeToParcel(dest, flags);
        dest.writeString(this.voiceUrl);
        dest.writeString(this.name);
        dest.writeInt(this.duration);
    }

    protected VoiceMessage(Parcel in) {
        super(in);
        this.voiceUrl = in.readString();
        this.name = in.readString();
        this.duration = in.readInt();
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
