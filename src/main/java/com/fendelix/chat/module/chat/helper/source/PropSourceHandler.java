/*
 * Chains PropSource handlers. Each handler answers only when the prop has its kind of URL and its
 * own hook gives a positive or non-empty result; otherwise the question passes to the next
 * handler. At the end of the chain the answer is false or null. Subclasses supply the four hooks,
 * hasSourceUrl and getSourceType, and the chain is built with setNext.
 */
package com.fendelix.chat.module.chat.helper.source;

import android.text.TextUtils;
import android.util.Pair;

import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.module.chat.helper.SourceType;

public abstract class PropSourceHandler implements PropSource {

    private PropSource next;

    /**
     * Returns the handler passed in, not this one.
     */
    public PropSource setNext(PropSource next) {
        this.next = next;
        return next;
    }

    /**
     * A handler that has a URL but whose isCached is false still defers to the next handler, so
     * any handler in the chain can make the result true.
     */
    @Override
    public final boolean isReady(VPBProp prop) {
        if (!hasSourceUrl(prop)) {
            return next != null && next.isReady(prop);
        }
        if (isCached(prop)) {
            return true;
        }
        return next != null && next.isReady(prop);
    }

    @Override
    public final boolean canDownload(VPBProp prop) {
        if (!hasSourceUrl(prop)) {
            return next != null && next.canDownload(prop);
        }
        if (shouldDownload(prop)) {
            return true;
        }
        return next != null && next.canDownload(prop);
    }

    /**
     * Pairs the local path with this handler's own type. A null or empty path falls through to the
     * next handler, just as a missing URL does.
     */
    @Override
    public final Pair<String, SourceType> getSourcePair(VPBProp prop) {
        if (!hasSourceUrl(prop)) {
            return next != null ? next.getSourcePair(prop) : null;
        }
        String path = getLocalPath(prop);
        return !TextUtils.isEmpty(path) ? new Pair<>(path, getSourceType()) : next != null ? next.getSourcePair(prop) : null;
    }

    @Override
    public final String getSourceUrl(VPBProp prop) {
        if (!hasSourceUrl(prop)) {
            return next != null ? next.getSourceUrl(prop) : null;
        }
        String url = getActiveUrl(prop);
        // An empty active URL, for example for an inactive prop, also defers to the next handler.
        return !TextUtils.isEmpty(url) ? url : next != null ? next.getSourceUrl(prop) : null;
    }

    public abstract boolean shouldDownload(VPBProp prop);

    public abstract boolean isCached(VPBProp prop);

    public abstract String getActiveUrl(VPBProp prop);

    public abstract String getLocalPath(VPBProp prop);
}
