/*
 * Models an image chat message that is read from a JSON string and written to and read from a
 * Parcel together with the base sender.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends BaseCustomMessage {
    public String imageUrl;
    /**
     * Width and height stay 0 when their keys are absent; optInt also gives 0 for a value that is
     * present but not numeric, such as "width":"wide".
     */
    public int width;
    public int height;
    public String name;

    public ImageMessage() {
    }

    public ImageMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.optString("imageUrl");
            }
            if (jsonObject.has("width")) {
                width = jsonObject.optInt("width");
            }
            if (jsonObject.has("height")) {
                height = jsonObject.optInt("height");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            // A malformed "user" throws and is logged, and the image fields parsed before it are
            // kept.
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
        // Two ints sit between the strings, so the Parcel constructor must read in this exact
        // sequence or every later value shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.name);
    }

    protected ImageMessage(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
