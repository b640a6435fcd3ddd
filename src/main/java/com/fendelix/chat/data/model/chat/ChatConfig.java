package com.fendelix.chat.data.model.chat;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The chat settings of /chat/config: mode 1 turns on the AI anchor calls (aiaConfig); aibConfig
 * paces the anchor recommendations.
 */
public class ChatConfig implements Serializable {

    @JSONField(name = "mode")
    public int mode;

    @JSONField(name = "aibConfig")
    public AibConfig aibConfig;

    @JSONField(name = "aiaConfig")
    public AiaConfig aiaConfig;

    /**
     * interval is seconds, "n" or a "min-max" range.
     */
    public static class AibConfig implements Serializable {

        @JSONField(name = "switch")
        public boolean isOpen = true;

        @JSONField(name = "interval")
        public String interval;

        @JSONField(name = "min_coins")
        public int minCoins = 60;

        @JSONField(name = "maximum")
        public int maximum;
    }

    public static class AiaConfig implements Serializable {

        @JSONField(name = "switch")
        public boolean isOpen = true;

        @JSONField(name = "interval")
        public String interval;

        @JSONField(name = "max_coins")
        public int maxCoins = 60;
    }
}
