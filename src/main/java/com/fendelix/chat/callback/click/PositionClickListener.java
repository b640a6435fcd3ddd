/*
 * Adapts a View click into a callback that also carries a list position. The position is captured
 * once at construction, so it does not follow the item if it later moves.
 */
package com.fendelix.chat.callback.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards the stored position together with the clicked view.
        callback._internalCallbackOnClick(position, v);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View v);
    }
}
