/*
 * Empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface PlayerMarker {
}
