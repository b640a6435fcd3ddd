// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.config;

/** The custom emoji configuration; the app adds no faces to it. */
public class CustomFaceConfig {
}
