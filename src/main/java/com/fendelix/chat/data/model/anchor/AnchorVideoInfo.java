/*
 * A video record whose fields are bound from JSON by fastjson under the names given in each
 * JSONField annotation. It can be passed between Android components as a Parcelable or stored as a
 * Serializable. The plain getters and setters give fastjson and callers access to every field.
 * Parcel support writes and reads all eight fields in one fixed order.
 */
package com.fendelix.chat.data.model.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * packge :com.fendelix.chat.data.model.anchor
 **/
public class AnchorVideoInfo implements Parcelable, Serializable {

    /**
     * The JSON key is matched exactly as written, so "ID" in upper case maps here and "id" would
     * not.
     */
    @JSONField(name = "ID")
    private String ID;
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "thumbnail")
    private String thumbnail;
    @JSONField(name = "url")
    private String url;
    /**
     * Held as a plain int code; the class itself attaches no meaning to its values.
     */
    @JSONField(name = "locked")
    private int locked;
    @JSONField(name = "coins")
    private int coins;
    @JSONField(name = "status")
    private int status;

    public int getCoins() {
        return this.coins;
    }

    public String getID() {
        return this.ID;
    }

    public int getLocked() {
        return this.locked;
    }

    public int getStatus() {
        return this.status;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written first, then the three ints. The parcel constructor must read them back
     * in this same order, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.uid);
        dest.writeString(this.type);
        dest.writeString(this.thumbnail);
        dest.writeString(this.url);
        dest.writeInt(this.locked);
        dest.writeInt(this.coins);
        dest.writeInt(this.status);
    }

    /**
     * Gives fastjson an empty instance whose fields it then fills through the setters.
     */
    public AnchorVideoInfo() {
    }

    /**
     * Mirrors writeToParcel field for field. Adding a field means inserting it at the same
     * position in both methods.
     */
    protected AnchorVideoInfo(Parcel in) {
        this.ID = in.readString();
        this.uid = in.readString();
        this.type = in.readString();
        this.thumbnail = in.readString();
        this.url = in.readString();
        this.locked = in.readInt();
        this.coins = in.readInt();
        this.status = in.readInt();
    }

    /**
     * The hook Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AnchorVideoInfo> CREATOR = new Parcelable.Creator<AnchorVideoInfo>() {
        @Override
        public AnchorVideoInfo createFromParcel(Parcel source) {
            return new AnchorVideoInfo(source);
        }

        @Override
        public AnchorVideoInfo[] newArray(int size) {
            return new AnchorVideoInfo[size];
        }
    };
}
