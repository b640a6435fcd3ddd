/*
 * Describes a fake video call for one user: a video URL, a local downloaded path, a pick count,
 * mute and received flags and a priority, all mapped by fastjson. Equality and hashing depend on
 * userId alone.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FakeVideoCall implements Serializable {

    @JSONField(name = "uid")
    public String userId;
    @JSONField(name = "url")
    public String videoUrl;
    @JSONField(name = "downloadedPath")
    public String downloadedPath;
    @JSONField(name = "pickCount")
    public int pickCount;
    @JSONField(name = "mute")
    public boolean mute;
    @JSONField(name = "received")
    public boolean received;
    @JSONField(name = "priority")
    public long priority;

    @Override
    public boolean equals(Object obj) {
        // Two FakeVideoCall objects with the same userId are equal whatever their URL, counts or
        // priority, so a HashSet keeps at most one per user.
        if (obj instanceof FakeVideoCall) {
            return this.userId.equals(((FakeVideoCall) obj).userId);
        }
        // Any other type falls back to Object identity, which is false for an object of a
        // different class.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashing the same userId that equals compares keeps equal calls in one hash bucket.
        return this.userId.hashCode();
    }

    @Override
    public String toString() {
        return "FakeVideoCall{" +
                "userId='" + userId + '\'' +
                ", pickCount=" + pickCount +
                ", priority=" + priority +
                '}';
    }

    public FakeVideoCall() {
    }

    /**
     * pickCount and priority stay 0 and downloadedPath stays null.
     */
    public FakeVideoCall(String userId, String videoUrl, boolean mute, boolean received) {
        this.userId = userId;
        this.videoUrl = videoUrl;
        this.mute = mute;
        this.received = received;
    }
}
