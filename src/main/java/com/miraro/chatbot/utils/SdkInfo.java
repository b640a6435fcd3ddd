package com.miraro.chatbot.utils;

/** Version and media-type constants the component sends and checks. */
public class SdkInfo {
    public static final String sdkVersion = "1.0";
    public static final String sdkVersionDetail = "1.0.0";
    public static final String[] imageExtensions = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    public static final String[] videoExtensions = {".mp4", ".3gp", ".mov", ".avi", ".mkv"};
}
