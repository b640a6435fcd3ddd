/*
 * Models a sent-gift chat message that converts to and from a JSON string and is written to and
 * read from a Parcel. toJson and the String constructor use the same camel-case keys plus the base
 * class's "user" object. vpbProp is carried only in the Parcel form and is never written to or
 * read from JSON.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import com.fendelix.chat.data.model.chat.VPBProp;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMessage extends BaseCustomMessage {


    public String giftId;
    public String receiverId;
    public String sendTime;
    public String giftName;
    public String imageUrl;
    /**
     * JSON parsing never sets this, so it stays null unless it is assigned directly or restored
     * from a Parcel.
     */
    public VPBProp vpbProp;

    public GiftMessage() {

    }

    /**
     * If a put throws, the keys already added stay, and the partial object is still returned as a
     * string.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiverId", receiverId);
            jsonObject.put("giftId", giftId);
            jsonObject.put("sendTime", sendTime);
            jsonObject.put("giftName", giftName);
            jsonObject.put("imageUrl", imageUrl);
            JSONObject userObject = userToJson();
            if (userObject != null) {
                jsonObject.put("user", userObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * A key is copied only when present, so a missing key leaves its field null. Malformed JSON is
     * logged and leaves every field null. A "user" value that is not an object throws after the
     * five strings are read, and they stay set.
     */
    public GiftMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("giftId")) {
                giftId = jsonObject.optString("giftId");
            }
            if (jsonObject.has("receiverId")) {
                receiverId = jsonObject.optString("receiverId");
            }
            if (jsonObject.has("sendTime")) {
                sendTime = jsonObject.optString("sendTime");
            }
            if (jsonObject.has("giftName")) {
                giftName = jsonObject.optString("giftName");
            }
            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.optString("imageUrl");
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
        // The base user must be written first, and the order of fields here must match the Parcel
        // constructor exactly, because a Parcel stores no field names.
        super.writeToParcel(dest, flags);
        dest.writeString(this.giftId);
        dest.writeString(this.receiverId);
        dest.writeString(this.sendTime);
        dest.writeString(this.giftName);
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.vpbProp, flags);
    }

    protected GiftMessage(Parcel in) {
        super(in);
        this.giftId = in.readString();
        this.receiverId = in.readString();
        this.sendTime = in.readString();
        this.giftName = in.readString();
        this.imageUrl = in.readString();
        this.vpbProp = in.readParcelable(VPBProp.class.getClassLoader());
    }

    public static final Creator<GiftMessage> CREATOR = new Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };
}
