/*
 * An image message built from JSON or a Parcel, holding the image URL, its size and a name
 * alongside the sender user. After the user, the parcel order is imageUrl, width, height, name,
 * matching the field order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteImageMessage extends CustomMessage {

    public String imageUrl;

    public int width;

    public int height;

    public String name;

    public RemoteImageMessage() {

    }

    public RemoteImageMessage(String jsonString) {
        try {
            JSONObject title = new JSONObject(jsonString);
            if (title.has("imageUrl")) {
                imageUrl = title.optString("imageUrl");
            }
            if (title.has("width")) {
                // optInt also accepts a numeric string such as "120". Any other value gives 0, and
                // an absent key leaves the field at its default 0.
                width = title.optInt("width");
            }
            if (title.has("height")) {
                height = title.optInt("height");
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

    protected RemoteImageMessage(Parcel in) {
        // super(in) must come first because writeToParcel writes the user before the image fields.
        super(in);
        imageUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteImageMessage> CREATOR = new Creator<RemoteImageMessage>() {
        @Override
        public RemoteImageMessage createFromParcel(Parcel in) {
            return new RemoteImageMessage(in);
        }

        @Override
        public RemoteImageMessage[] newArray(int size) {
            return new RemoteImageMessage[size];
        }
    };
}
