// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.u34d4;

/** The custom emoji configuration; the app adds no faces to it. */
public class u1884 {
}
