/*
 * Turns a flat string map of notification fields into typed values and carries them between
 * Android components as a Parcelable. The map constructor reads each key and uses an empty string
 * for missing text, false for missing flags and -1 for missing sizes. The Parcel constructor
 * restores the fields that writeToParcel wrote, in the same order, and CREATOR connects that
 * constructor to the Parcelable machinery.
 */
package com.fendelix.chat.data.cache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class NotificationPayload implements Parcelable {

    /**
     * Unlike the other text fields, this one falls back to a fixed default rather than an empty
     * string.
     */
    public String uri;
    public String dpLink;
    public String expandedDpLink;
    public String identifier;
    public String title;
    /**
     * Stays -1 when the payload gives no value, which separates "not given" from any parsed
     * number.
     */
    public int titleSize;

    public String maxTitle;
    public int maxTitleSize;

    public String subTitle;
    public int subTitleSize;

    public String maxSubTitle;
    public String maxSubTitleMinor;
    public int maxSubTitleSize;
    public int maxSubTitleMinorSize;

    public boolean showWhenUserIsActive;
    public boolean showForcefully;  // 是否是强制展示
    public boolean isExpandable; // 是否可以展开
    public boolean showStandardNotification;// 是否展示标准的系统通知

    /**
     * Each key is read twice, once for the null check and once for the value, so a map that
     * returns null for a key counts as the key being absent. Text values are stored exactly as
     * given, including empty ones.
     */
    public NotificationPayload(Map<String, String> packageData) {

        if (packageData.get("id") != null) {
            identifier = packageData.get("id");
        } else {
            identifier = "";
        }
        if (packageData.get("title") != null) {
            title = packageData.get("title");
        } else {
            title = "";
        }
        if (packageData.get("sub_title") != null) {
            subTitle = packageData.get("sub_title");
        } else {
            subTitle = "";
        }
        if (packageData.get("dp_link") != null) {
            dpLink = packageData.get("dp_link");
        } else {
            dpLink = "";
        }
        if (packageData.get("expanded_dp_link") != null) {
            expandedDpLink = packageData.get("expanded_dp_link");
        } else {
            expandedDpLink = "";
        }

        if (packageData.get("uri") != null) {
            uri = packageData.get("uri");
        } else {
            uri = "alio://open";//默认跳转到应用界面
        }

        if (packageData.get("max_title") != null) {
            maxTitle = packageData.get("max_title");
        } else {
            maxTitle = "";
        }
        if (packageData.get("max_sub_title") != null) {
            maxSubTitle = packageData.get("max_sub_title");
        } else {
            maxSubTitle = "";
        }
        if (packageData.get("max_sub_title_minor") != null) {
            maxSubTitleMinor = packageData.get("max_sub_title_minor");
        } else {
            maxSubTitleMinor = "";
        }

        if (packageData.get("show_when_user_is_active") != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so values such
            // as "1" or "yes" become false instead of failing.
            showWhenUserIsActive = Boolean.parseBoolean(packageData.get("show_when_user_is_active"));
        } else {
            showWhenUserIsActive = false;
        }

        if (packageData.get("show_forcefully") != null) {
            showForcefully = Boolean.parseBoolean(packageData.get("show_forcefully"));
        } else {
            showForcefully = false;
        }

        if (packageData.get("is_expandable") != null) {
            isExpandable = Boolean.parseBoolean(packageData.get("is_expandable"));
        } else {
            isExpandable = false;
        }

        if (packageData.get("show_standard_notification") != null) {
            showStandardNotification = Boolean.parseBoolean(packageData.get("show_standard_notification"));
        } else {
            showStandardNotification = false;
        }

        if(packageData.get("title_size") != null) {
            // Integer.parseInt throws NumberFormatException for a value that is present but not
            // numeric, such as "14sp" or "", and that aborts construction. Present numbers,
            // including negative ones, are stored as they are.
            titleSize = Integer.parseInt(packageData.get("title_size"));
        } else {
            titleSize = -1;
        }

        if(packageData.get("max_title_size") != null) {
            maxTitleSize = Integer.parseInt(packageData.get("max_title_size"));
        } else {
            maxTitleSize = -1;
        }

        if(packageData.get("sub_title_size") != null) {
            subTitleSize = Integer.parseInt(packageData.get("sub_title_size"));
        } else {
            subTitleSize = -1;
        }

        if(packageData.get("max_sub_title_size") != null) {
            maxSubTitleSize = Integer.parseInt(packageData.get("max_sub_title_size"));
        } else {
            maxSubTitleSize = -1;
        }

        if(packageData.get("max_sub_title_minor_size") != null) {
            maxSubTitleMinorSize = Integer.parseInt(packageData.get("max_sub_title_minor_size"));
        } else {
            maxSubTitleMinorSize = -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeString(maxTitle);
        dest.writeInt(titleSize);
        dest.writeInt(maxTitleSize);

        dest.writeString(subTitle);
        dest.writeString(maxSubTitle);
        dest.writeString(maxSubTitleMinor);
        dest.writeInt(subTitleSize);
        dest.writeInt(maxSubTitleSize);
        dest.writeInt(maxSubTitleMinorSize);

        dest.writeString(dpLink);
        dest.writeString(expandedDpLink);
        dest.writeString(uri);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isExpandable ? 1 : 0));
        dest.writeByte((byte) (showStandardNotification ? 1 : 0));
        dest.writeByte((byte) (showWhenUserIsActive ? 1 : 0));
        dest.writeByte((byte) (showForcefully ? 1 : 0));
    }

    /**
     * Reads back in exactly writeToParcel's order, so a new field must be added at the same
     * position in both methods.
     */
    protected NotificationPayload(Parcel in) {
        identifier = in.readString();
        title = in.readString();
        maxTitle = in.readString();
        titleSize = in.readInt();
        maxTitleSize = in.readInt();

        subTitle = in.readString();
        maxSubTitle = in.readString();
        maxSubTitleMinor = in.readString();
        subTitleSize = in.readInt();
        maxSubTitleSize = in.readInt();
        maxSubTitleMinorSize = in.readInt();

        dpLink = in.readString();
        expandedDpLink = in.readString();
        uri = in.readString();
        isExpandable = in.readByte() != 0;
        showStandardNotification = in.readByte() != 0;
        showWhenUserIsActive = in.readByte() != 0;
        showForcefully = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<NotificationPayload> CREATOR = new Creator<NotificationPayload>() {
        @Override
        public NotificationPayload createFromParcel(Parcel in) {
            return new NotificationPayload(in);
        }

        @Override
        public NotificationPayload[] newArray(int size) {
            return new NotificationPayload[size];
        }
    };
}
