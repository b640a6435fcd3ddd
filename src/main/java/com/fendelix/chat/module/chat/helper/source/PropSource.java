/*
 * Answers questions about one SourceType of a VPBProp's animation resource: whether it has a URL,
 * is ready or downloadable, its local path and its URL.
 */
package com.fendelix.chat.module.chat.helper.source;

import android.util.Pair;

import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.module.chat.helper.SourceType;

public interface PropSource {

    boolean hasSourceUrl(VPBProp prop);

    boolean isReady(VPBProp prop);

    boolean canDownload(VPBProp prop);

    Pair<String, SourceType> getSourcePair(VPBProp prop);

    String getSourceUrl(VPBProp prop);

    SourceType getSourceType();

}
