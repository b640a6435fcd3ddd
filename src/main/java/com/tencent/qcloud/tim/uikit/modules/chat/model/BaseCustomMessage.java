/*
 * Holds the optional sender User that every custom chat message model here extends, and handles
 * its JSON and Parcel forms. Subclasses call userToJson when they build JSON and parseUser when
 * they read a "user" object. Each subclass's writeToParcel and Parcel constructor call this class
 * first, so the user comes first in the stream.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendelix.chat.data.model.user.User;

import org.json.JSONObject;

public class BaseCustomMessage implements Parcelable {
    private User user;

    public BaseCustomMessage() {
    }

    /**
     * Returns null when there is no user or its id is empty, and callers then leave the "user" key
     * out; name and avatar are added only when non-empty.
     */
    public JSONObject userToJson() {
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", user.getUserId());
                if (!TextUtils.isEmpty(user.getUserName())) {
                    jsonObject.put("userName", user.getUserName());
                }
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    jsonObject.put("avatar", user.getAvatar());
                }
            } catch (Exception e) {

            }
            return jsonObject;
        } else {
            return null;
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Reads the same three keys that userToJson writes; an absent key gives optString's default
     * instead of null.
     */
    public User parseUser(JSONObject userObject) {
        User user = new User();
        user.setUserId(userObject.optString("userId"));
        user.setUserName(userObject.optString("userName"));
        user.setAvatar(userObject.optString("avatar"));
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // User is written as a Serializable, so the cast in the Parcel constructor depends on this
        // write; subclasses must read it back before their own fields.
        dest.writeSerializable(this.user);
    }

    protected BaseCustomMessage(Parcel in) {
        this.user = (User) in.readSerializable();
    }

    public static final Creator<BaseCustomMessage> CREATOR = new Creator<BaseCustomMessage>() {
        @Override
        public BaseCustomMessage createFromParcel(Parcel source) {
            return new BaseCustomMessage(source);
        }

        @Override
        public BaseCustomMessage[] newArray(int size) {
            return new BaseCustomMessage[size];
        }
    };
}
