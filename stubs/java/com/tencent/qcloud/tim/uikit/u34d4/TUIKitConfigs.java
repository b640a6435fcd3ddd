// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.u34d4;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

/** The kit's settings, one set a process. */
public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();
    private u1884 customFaceConfig = new u1884();
    private u3b16 generalConfig = new u3b16();

    public static TUIKitConfigs getConfigs() { return CONFIGS; }

    public void ẁ(V2TIMSDKConfig sdkConfig) { this.sdkConfig = sdkConfig; }

    public V2TIMSDKConfig getSdkConfig() { return sdkConfig; }

    public void 㓔(u1884 customFaceConfig) { this.customFaceConfig = customFaceConfig; }

    public void Թ(u3b16 generalConfig) { this.generalConfig = generalConfig; }

    public u3b16 getGeneralConfig() { return generalConfig; }
}
