/*
 * Callbacks for a tab being selected or unselected, identified by its position.
 */
package com.fendelix.chat.widget.customtab;

public interface CustomTabListener {
    public abstract void onTabSelected(int position);
    public abstract void onTabUnselected(int position);
}
