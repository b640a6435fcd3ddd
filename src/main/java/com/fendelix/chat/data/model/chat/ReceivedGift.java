/*
 * A gift name paired with a count, passed between Android components through a Parcel.
 */
package com.fendelix.chat.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceivedGift implements Parcelable {
    public int giftCount;

    public String giftName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is written before the name.
        dest.writeInt(this.giftCount);
        dest.writeString(this.giftName);
    }

    public ReceivedGift() {
    }

    /**
     * Reads in the same order writeToParcel writes, count then name. Changing one method without
     * the other corrupts both values.
     */
    protected ReceivedGift(Parcel in) {
        this.giftCount = in.readInt();
        this.giftName = in.readString();
    }

    public static final Parcelable.Creator<ReceivedGift> CREATOR = new Parcelable.Creator<ReceivedGift>() {
        @Override
        public ReceivedGift createFromParcel(Parcel source) {
            return new ReceivedGift(source);
        }

        @Override
        public ReceivedGift[] newArray(int size) {
            return new ReceivedGift[size];
        }
    };
}
