/*
 * A gift request message rebuilt either from a JSON string or from a Parcel. The JSON constructor
 * copies only keys that are present, so missing ones stay null. The Parcel pair carries the user,
 * five strings and the VPBProp gift in a fixed order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import android.os.Parcel;

import com.fendelix.chat.data.model.chat.VPBProp;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedDemandGiftMessage extends CustomMessage {

    public String giftId;

    public String requesterId;

    public String requestTime;

    public String giftName;

    public String iconUrl;

    /**
     * Not read from JSON; it is filled only by direct assignment or from a Parcel.
     */
    public VPBProp gift;

    public ReceivedDemandGiftMessage() {

    }

    protected ReceivedDemandGiftMessage(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; moving one shifts every
        // later value.
        super(in);
        giftId = in.readString();
        requesterId = in.readString();
        requestTime = in.readString();
        giftName = in.readString();
        iconUrl = in.readString();
        gift = in.readParcelable(VPBProp.class.getClassLoader());
    }



    public ReceivedDemandGiftMessage(String jsonString) {
        try {
            JSONObject title = new JSONObject(jsonString);
            // The JSON keys use the ID spelling, e.g. giftID, unlike the field names.
            if (title.has("giftID")) {
                giftId = title.optString("giftID");
            }
            if (title.has("requesterID")) {
                requesterId = title.optString("requesterID");
            }
            if (title.has("requestTime")) {
                requestTime = title.optString("requestTime");
            }
            if (title.has("giftName")) {
                giftName = title.optString("giftName");
            }
            if (title.has("iconUrl")) {
                iconUrl = title.optString("iconUrl");
            }
            if (title.has("user")) {
                // getJSONObject throws if user is not an object. That is caught below, and the
                // fields already copied are kept.
                setUser(parseUser(title.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(giftId);
        dest.writeString(requesterId);
        dest.writeString(requestTime);
        dest.writeString(giftName);
        dest.writeString(iconUrl);
        dest.writeParcelable(gift, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each subclass needs its own CREATOR so that unparcelling yields this type and runs its
     * constructor, not CustomMessage's.
     */
    public static final Creator<ReceivedDemandGiftMessage> CREATOR = new Creator<ReceivedDemandGiftMessage>() {
        @Override
        public ReceivedDemandGiftMessage createFromParcel(Parcel in) {
            return new ReceivedDemandGiftMessage(in);
        }

        @Override
        public ReceivedDemandGiftMessage[] newArray(int size) {
            return new ReceivedDemandGiftMessage[size];
        }
    };
}
