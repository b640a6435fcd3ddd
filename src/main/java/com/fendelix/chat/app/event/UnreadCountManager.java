package com.fendelix.chat.app.event;

public class UnreadCountManager {
    /**
     * Eager singleton; every counter starts at zero.
     */
    private static final UnreadCountManager INSTANCE = new UnreadCountManager();
    private int notifyCount;
    private int aiCount;
    private int chatCount;

    public static UnreadCountManager getInstance() {
        return INSTANCE;
    }

    private UnreadCountManager() {
    }

    /**
     * Sum of the three counters, e.g. 2 + 0 + 5 = 7.
     */
    public int getTotalCount() {
        return notifyCount + aiCount + chatCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    /**
     * Posts UnreadChangedEvent on every call, even when the value is unchanged.
     */
    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
        notifyChanged();
    }

    public void setAiCount(int aiCount) {
        this.aiCount = aiCount;
        notifyChanged();
    }

    public void reset() {
        // Posts only when at least one counter was nonzero.
        if (notifyCount != 0 || aiCount != 0 || chatCount != 0) {
            notifyCount = 0;
            aiCount = 0;
            chatCount = 0;
            notifyChanged();
        }
    }

    private void notifyChanged() {
        EventBusUtil.post(new UnreadChangedEvent());
    }
}
