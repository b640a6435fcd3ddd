package com.miraro.chatbot.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The component's log: lines go to logcat and are kept in memory until the next private chat
 * message takes them (getLogs) or a logout drops them (flush).
 */
public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();
    private static final int MAX_LOGS = 100;
    private static final ArrayList<HashMap> logs = new ArrayList<>();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public static LogUtil getLogger() {
        return INSTANCE;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        log("Elva", msg);
    }

    public static void log(String msg) {
        log("Elva", msg);
    }

    public static synchronized void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        HashMap<String, String> line = new HashMap<>();
        line.put("time", String.valueOf(System.currentTimeMillis()));
        line.put("tag", tag);
        line.put("msg", String.valueOf(msg));
        logs.add(line);
        if (logs.size() > MAX_LOGS) {
            logs.remove(0);
        }
    }

    public static void logFilePath(String filePath) {
        log("Elva", "selected file: " + filePath);
    }

    /** Hands over the kept lines and starts a new list. */
    public static synchronized ArrayList<HashMap> getLogs() {
        ArrayList<HashMap> taken = new ArrayList<>(logs);
        logs.clear();
        return taken;
    }

    public static synchronized void flush() {
        logs.clear();
    }
}
