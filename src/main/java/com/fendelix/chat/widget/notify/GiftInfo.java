/*
 * Plain holder of a gift notice's sender, recipient and image URL.
 */
package com.fendelix.chat.widget.notify;

public class GiftInfo {
    public String from;
    public String to;
    public String imageUrl;
}
