/*
 * Holds one cached value: a key, raw bytes, the time it was stored and how long it stays valid. It
 * can be built from values, from a string, from a database row or from a Parcel. isExpired
 * compares the stored time plus the lifetime with the current clock, and a lifetime of -1 means
 * the entry never expires.
 */
package com.fendelix.chat.data.cache.store;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CacheEntry implements Parcelable {
    private String key;
    private byte[] blob;
    /**
     * Set only from a database row or a Parcel; entries built from values keep 0 here.
     */
    private long createTimestamp;
    private long validDuration;

    public CacheEntry(String key, byte[] blob, long validDuration) {
        this.key = key;
        this.blob = blob;
        this.validDuration = validDuration;
    }

    public CacheEntry(String key, String blobString) {
        // A lifetime of -1 marks the entry as never expiring.
        this(key, blobString.getBytes(), -1);
    }

    protected CacheEntry(Parcel in) {
        createTimestamp = in.readLong();
        blob = in.createByteArray();
        key = in.readString();
        validDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTimestamp);
        dest.writeByteArray(blob);
        dest.writeString(key);
        dest.writeLong(validDuration);
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        // Example: an entry created at 1000 with a lifetime of 500 is expired at time 1600,
        // because the gap of 600 exceeds 500. At exactly 1500 it is not expired.
        return validDuration != -1L && now - createTimestamp > validDuration;
    }

    public byte[] getMeta() {
        return blob;
    }

    public String getMetaString() {
        return new String(blob);
    }

    public long getValidDuration() {
        return validDuration;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CacheEntry> CREATOR = new Creator<CacheEntry>() {
        @Override
        public CacheEntry createFromParcel(Parcel in) {
            return new CacheEntry(in);
        }

        @Override
        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };

    public CacheEntry(Cursor cursor) {
        key = cursor.getString(cursor.getColumnIndex("key"));
        blob = cursor.getBlob(cursor.getColumnIndex("blob"));
        createTimestamp = cursor.getLong(cursor.getColumnIndex("create_timestamp"));
        validDuration = cursor.getLong(cursor.getColumnIndex("valid_duration"));
    }
}
