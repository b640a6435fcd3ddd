/*
 * Data binding property ids: _all (0) stands for every property; click is 1.
 */
package com.fendelix.chat;

public class BR {
    public static final int _all = 0;
    public static final int click = 1;
}
