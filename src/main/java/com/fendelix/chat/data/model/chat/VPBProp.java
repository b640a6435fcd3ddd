/*
 * Describes one gift and moves it two ways: fastjson fills it from the JSON keys, and Parcelable
 * lets it pass between Android components. The Parcel constructor and writeToParcel must handle
 * the same nine fields in the same order. CREATOR is the entry Android uses to rebuild it.
 */
package com.fendelix.chat.data.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A gift (prop) of the gift panel.
 */
public class VPBProp implements Serializable, Parcelable {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "gemsPrice")
    public int gemsPrice;

    @JSONField(name = "iconUrl")
    public String iconUrl;

    @JSONField(name = "animateUrl")
    public String animateUrl;

    @JSONField(name = "svgaUrl")
    public String svgaUrl;

    @JSONField(name = "isActive")
    public boolean isActive;

    @JSONField(name = "priority")
    public int priority;

    @JSONField(name = "obtainMethod")
    public int obtainMethod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public void setGemsPrice(int gemsPrice) {
        this.gemsPrice = gemsPrice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAnimateUrl() {
        return animateUrl;
    }

    public void setAnimateUrl(String animateUrl) {
        this.animateUrl = animateUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getObtainMethod() {
        return obtainMethod;
    }

    public void setObtainMethod(int obtainMethod) {
        this.obtainMethod = obtainMethod;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one,
     * which bean-style parsing uses to create the object.
     */
    public VPBProp() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes. A new field has to go at the same spot
     * in both, or every later value is read from the wrong slot.
     */
    protected VPBProp(Parcel in) {
        id = in.readString();
        title = in.readString();
        gemsPrice = in.readInt();
        iconUrl = in.readString();
        animateUrl = in.readString();
        svgaUrl = in.readString();
        // The flag travels as a byte rather than a boolean: 1 reads back as true, 0 as false.
        isActive = in.readByte() != 0;
        priority = in.readInt();
        obtainMethod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(gemsPrice);
        dest.writeString(iconUrl);
        dest.writeString(animateUrl);
        dest.writeString(svgaUrl);
        // Writes true as 1 and false as 0, matching the != 0 test on the read side.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(priority);
        dest.writeInt(obtainMethod);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Rebuilds a gift with the Parcel constructor; newArray gives an empty array of the asked
     * size.
     */
    public static final Creator<VPBProp> CREATOR = new Creator<VPBProp>() {
        @Override
        public VPBProp createFromParcel(Parcel in) {
            return new VPBProp(in);
        }

        @Override
        public VPBProp[] newArray(int size) {
            return new VPBProp[size];
        }
    };
}
