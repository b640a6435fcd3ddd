/*
 * Generic single-method callback that hands a clicked item's data, of any type D, to the listener.
 */
package com.fendelix.chat.callback;

public interface ItemClickListener<D> {
    void onItemClick(D data);
}
