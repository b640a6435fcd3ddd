/*
 * Holds a push message's fields as final values, built once from a string map and carried between
 * components as a Parcelable. The map constructor gives each missing key a default: empty text, a
 * fixed uri, false for flags and -1 for sizes. writeToParcel and the Parcel constructor must move
 * the fields in exactly the same order, which differs from the order the fields are declared in.
 */
package com.fendelix.chat.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class PushPacket implements Parcelable {
    public final String id;
    public final String title;
    public final String maxTitle;
    /**
     * Each size field holds -1 when its key was absent, otherwise the parsed integer.
     */
    public final int maxTitleSize;
    public final int titleSize;
    public final String subTitle;
    public final String maxSubTitle;
    public final int maxSubTitleSize;
    public final int subTitleSize;
    public final String maxSubTitleMinor;
    public final int maxSubTitleMinorSize;
    public final String dpLink;
    public final String expandedDpLink;
    public final String uri;
    /**
     * A flag is true only when its text equals "true" in any letter case; "1" or "yes" give false.
     */
    public final boolean showWhenUserIsActive;
    public final boolean showForcefully;
    public final boolean isExpandable;
    public final boolean showStandardNotification;

    /**
     * The map must be non-null. Each key is read twice, once for the null check and once for the
     * value; a null value and a missing key both get the default, while any present text is kept
     * as given.
     */
    public PushPacket(Map<String, String> map) {
        if (map.get("id") != null) {
            this.id = map.get("id");
        } else {
            this.id = "";
        }
        if (map.get("title") != null) {
            this.title = map.get("title");
        } else {
            this.title = "";
        }
        if (map.get("sub_title") != null) {
            this.subTitle = map.get("sub_title");
        } else {
            this.subTitle = "";
        }
        if (map.get("dp_link") != null) {
            this.dpLink = map.get("dp_link");
        } else {
            this.dpLink = "";
        }
        if (map.get("expanded_dp_link") != null) {
            this.expandedDpLink = map.get("expanded_dp_link");
        } else {
            this.expandedDpLink = "";
        }
        if (map.get("uri") != null) {
            this.uri = map.get("uri");
        } else {
            // uri is the only text field whose default is not empty.
            this.uri = "alio://open";
        }
        if (map.get("max_title") != null) {
            this.maxTitle = map.get("max_title");
        } else {
            this.maxTitle = "";
        }
        if (map.get("max_sub_title") != null) {
            this.maxSubTitle = map.get("max_sub_title");
        } else {
            this.maxSubTitle = "";
        }
        if (map.get("max_sub_title_minor") != null) {
            this.maxSubTitleMinor = map.get("max_sub_title_minor");
        } else {
            this.maxSubTitleMinor = "";
        }
        if (map.get("show_when_user_is_active") != null) {
            // Example: "TRUE" parses to true, while "on" parses to false.
            this.showWhenUserIsActive = Boolean.parseBoolean(map.get("show_when_user_is_active"));
        } else {
            this.showWhenUserIsActive = false;
        }
        if (map.get("show_forcefully") != null) {
            this.showForcefully = Boolean.parseBoolean(map.get("show_forcefully"));
        } else {
            this.showForcefully = false;
        }
        if (map.get("is_expandable") != null) {
            this.isExpandable = Boolean.parseBoolean(map.get("is_expandable"));
        } else {
            this.isExpandable = false;
        }
        if (map.get("show_standard_notification") != null) {
            this.showStandardNotification = Boolean.parseBoolean(map.get("show_standard_notification"));
        } else {
            this.showStandardNotification = false;
        }
        if (map.get("title_size") != null) {
            // Integer.parseInt throws NumberFormatException on text such as "12sp", so one
            // malformed size fails the whole constructor instead of falling back to -1.
            this.titleSize = Integer.parseInt(map.get("title_size"));
        } else {
            this.titleSize = -1;
        }
        if (map.get("max_title_size") != null) {
            this.maxTitleSize = Integer.parseInt(map.get("max_title_size"));
        } else {
            this.maxTitleSize = -1;
        }
        if (map.get("sub_title_size") != null) {
            this.subTitleSize = Integer.parseInt(map.get("sub_title_size"));
        } else {
            this.subTitleSize = -1;
        }
        if (map.get("max_sub_title_size") != null) {
            this.maxSubTitleSize = Integer.parseInt(map.get("max_sub_title_size"));
        } else {
            this.maxSubTitleSize = -1;
        }
        if (map.get("max_sub_title_minor_size") != null) {
            this.maxSubTitleMinorSize = Integer.parseInt(map.get("max_sub_title_minor_size"));
        } else {
            this.maxSubTitleMinorSize = -1;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, title, maxTitle, the two title sizes, the three subtitle strings, their
        // three sizes, the two links, uri, then four flags. A new field must be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.maxTitle);
        dest.writeInt(this.titleSize);
        dest.writeInt(this.maxTitleSize);
        dest.writeString(this.subTitle);
        dest.writeString(this.maxSubTitle);
        dest.writeString(this.maxSubTitleMinor);
        dest.writeInt(this.subTitleSize);
        dest.writeInt(this.maxSubTitleSize);
        dest.writeInt(this.maxSubTitleMinorSize);
        dest.writeString(this.dpLink);
        dest.writeString(this.expandedDpLink);
        dest.writeString(this.uri);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.showWhenUserIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showForcefully ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpandable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStandardNotification ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads untagged values in write order; a mismatch with writeToParcel would put values into
     * the wrong fields or read a string where an int was written.
     */
    protected PushPacket(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.maxTitle = in.readString();
        this.titleSize = in.readInt();
        this.maxTitleSize = in.readInt();
        this.subTitle = in.readString();
        this.maxSubTitle = in.readString();
        this.maxSubTitleMinor = in.readString();
        this.subTitleSize = in.readInt();
        this.maxSubTitleSize = in.readInt();
        this.maxSubTitleMinorSize = in.readInt();
        this.dpLink = in.readString();
        this.expandedDpLink = in.readString();
        this.uri = in.readString();
        // Any non-zero byte reads back as true.
        this.showWhenUserIsActive = in.readByte() != 0;
        this.showForcefully = in.readByte() != 0;
        this.isExpandable = in.readByte() != 0;
        this.showStandardNotification = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances through this public static field named CREATOR, for example when
     * getParcelableExtra reads one from an Intent.
     */
    public static final Creator<PushPacket> CREATOR = new Creator<PushPacket>() {
        @Override
        public PushPacket createFromParcel(Parcel source) {
            return new PushPacket(source);
        }

        @Override
        public PushPacket[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new PushPacket[size];
        }
    };
}
