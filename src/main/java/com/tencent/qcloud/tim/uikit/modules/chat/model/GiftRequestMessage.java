/*
 * Models a gift request chat message that can be read from JSON and written to and read from a
 * Parcel, but has no JSON writer of its own. It relies on the base class for the sender, and
 * vpbProp exists only in the Parcel form.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import com.fendelix.chat.data.model.chat.VPBProp;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequestMessage extends BaseCustomMessage {

    public String giftId;

    public String requesterId;
    public String requestTime;
    public String giftName;
    /**
     * Filled from the "iconUrl" key, not from the imageUrl name the gift message uses.
     */
    public String iconUrl;
    public VPBProp vpbProp;


    public GiftRequestMessage() {

    }

    public GiftRequestMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Keys are case-sensitive and this format uses "giftID" and "requesterID", so JSON
            // that says "giftId" leaves giftId null.
            if (jsonObject.has("giftID")) {
                giftId = jsonObject.optString("giftID");
            }
            if (jsonObject.has("requesterID")) {
                requesterId = jsonObject.optString("requesterID");
            }
            if (jsonObject.has("requestTime")) {
                requestTime = jsonObject.optString("requestTime");
            }
            if (jsonObject.has("giftName")) {
                giftName = jsonObject.optString("giftName");
            }
            if (jsonObject.has("iconUrl")) {
                iconUrl = jsonObject.optString("iconUrl");
            }
            // Keys are read in the order written here; a "user" value that is not an object
            // throws, is logged, and leaves the fields read above it in place.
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
        // The write order is user, five strings, then vpbProp, and the Parcel constructor reads
        // them back in exactly that order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.giftId);
        dest.writeString(this.requesterId);
        dest.writeString(this.requestTime);
        dest.writeString(this.giftName);
        dest.writeString(this.iconUrl);
        dest.writeParcelable(this.vpbProp, flags);
    }

    protected GiftRequestMessage(Parcel in) {
        super(in);
        this.giftId = in.readString();
        this.requesterId = in.readString();
        this.requestTime = in.readString();
        this.giftName = in.readString();
        this.iconUrl = in.readString();
        this.vpbProp = in.readParcelable(VPBProp.class.getClassLoader());
    }

    public static final Creator<GiftRequestMessage> CREATOR = new Creator<GiftRequestMessage>() {
        @Override
        public GiftRequestMessage createFromParcel(Parcel source) {
            return new GiftRequestMessage(source);
        }

        @Override
        public GiftRequestMessage[] newArray(int size) {
            return new GiftRequestMessage[size];
        }
    };
}
