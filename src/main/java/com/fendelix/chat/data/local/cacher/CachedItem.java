/*
 * Holds one cache entry: a key, a raw byte payload, a creation time and a lifetime. An entry can
 * be built fresh, read back from a database cursor row, or passed through an Android Parcel.
 * Expiry is not stored; it is computed on each call from the creation time plus the lifetime, and
 * a lifetime of -1 means the entry never expires.
 */
package com.fendelix.chat.data.local.cacher;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CachedItem implements Parcelable {

    // 缓存对应的内容标记
    private String cacheKey;

    // 缓存的内容
    private byte[] blob;

    // The cached content will be invalid after
    // create timestamp + valid duration.
    private long validDuration;

    /**
     * Set from the wall clock when the entry is built fresh, and restored from the row or parcel
     * otherwise, so an entry's age carries across storage.
     */
    private long createTimestamp;

    public CachedItem(String cacheKey, byte[] blob, long duration) {
        this.cacheKey = cacheKey;
        this.blob = blob;
        this.validDuration = duration;
        this.createTimestamp = System.currentTimeMillis();
    }

    /**
     * Text is encoded with the platform default charset, the same one getText decodes with, and
     * gets a lifetime of -1, so it never expires.
     */
    public CachedItem(String key, String text) {
        this(key, text.getBytes(), -1);
    }

    /**
     * Expects the row to hold the columns "key", "blob", "create_timestamp" and "valid_duration".
     */
    public CachedItem(Cursor c) {
        cacheKey = c.getString(c.getColumnIndex("key"));
        blob = c.getBlob(c.getColumnIndex("blob"));
        createTimestamp = c.getLong(c.getColumnIndex("create_timestamp"));
        validDuration = c.getLong(c.getColumnIndex("valid_duration"));
    }

    /**
     * Fields must be read in the exact order writeToParcel writes them: timestamp, blob, key,
     * duration.
     */
    protected CachedItem(Parcel in) {
        this.createTimestamp = in.readLong();
        this.blob = in.createByteArray();
        this.cacheKey = in.readString();
        this.validDuration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTimestamp);
        dest.writeByteArray(this.blob);
        dest.writeString(this.cacheKey);
        dest.writeLong(this.validDuration);
    }

    public byte[] getData() {
        return blob;
    }

    public String getText() {
        return new String(blob);
    }

    public long getValidDuration() {
        return validDuration;
    }

    /**
     * The comparison is strict: for an entry created at 1000 with a duration of 500, a check at
     * 1500 gives 500, which is not expired, while a check at 1600 gives 600, which is expired.
     */
    public boolean isExpired() {
        return validDuration != -1
                && System.currentTimeMillis() - createTimestamp > validDuration;
    }

    public String getKey() {
        return this.cacheKey;
    }

    public static final Parcelable.Creator<CachedItem> CREATOR = new Parcelable.Creator<CachedItem>() {
        @Override
        public CachedItem createFromParcel(Parcel source) {
            return new CachedItem(source);
        }

        @Override
        public CachedItem[] newArray(int size) {
            return new CachedItem[size];
        }
    };
}
