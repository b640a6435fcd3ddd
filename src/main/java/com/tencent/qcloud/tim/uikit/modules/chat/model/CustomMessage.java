/*
 * Base for chat message payloads that carry the sending user. It writes the user into a Parcel as
 * a Serializable and converts it to and from JSON with userId, userName and avatar keys.
 * Subclasses call this Parcel constructor and writeToParcel first, so the user always leads their
 * parcel data.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendelix.chat.data.model.user.User;

import org.json.JSONObject;

public class CustomMessage implements Parcelable {

    private User user;

    public CustomMessage() {

    }

    protected CustomMessage(Parcel in) {
        user = (User) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomMessage> CREATOR = new Creator<CustomMessage>() {
        @Override
        public CustomMessage createFromParcel(Parcel in) {
            return new CustomMessage(in);
        }

        @Override
        public CustomMessage[] newArray(int size) {
            return new CustomMessage[size];
        }
    };

    public JSONObject toJson() {
        // No JSON is produced without a user id. An empty name or avatar is left out rather than
        // written as an empty value.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", user.getUserId());
            if (!TextUtils.isEmpty(user.getUserName())) {
                jsonObject.put("userName", user.getUserName());
            }
            if (!TextUtils.isEmpty(user.getAvatar())) {
                jsonObject.put("avatar", user.getAvatar());
            }
        } catch (Exception ignore) {

        }
        return jsonObject;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User parseUser(JSONObject userJsonObject) {
        User user = new User();
        // optString yields an empty string for absent keys, so a parsed user never gets null
        // fields here.
        user.setUserId(userJsonObject.optString("userId"));
        user.setUserName(userJsonObject.optString("userName"));
        user.setAvatar(userJsonObject.optString("avatar"));
        return user;
    }

}
