/*
 * Routes static logging calls to one shared Logger backed by Android's Log, which formats the
 * message with String.format only when arguments are given.
 */
package com.fendelix.chat.util.log;

import android.util.Log;

public final class LogHelper {

    /**
     * Created once at class load, and getLogger hands out this same instance.
     */
    private final static Logger logger = new AndroidLogger();

    public static void debug(String tag, String method, Object... args) {
        logger.debug(tag, method, args);
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void info(String tag, String method, Object... args) {
        logger.info(tag, method, args);

    }

    public static void warn(String tag, String method, Object... args) {
        logger.warn(tag, method, args);
    }

    public static void error(String tag, String method, Object... args) {
        logger.error(tag, method, args);
    }

    static class AndroidLogger implements Logger {

        @Override
        public void warn(String tag, String method, Object... args) {
            String str = method;

            // Formatting only when arguments exist lets a message containing % pass through
            // unchanged; with arguments, warn("T", "got %d items", 3) logs "got 3 items" at warn
            // level.
            if (args != null && args.length != 0) {
                str = String.format(method, args);
            }

            Log.w(tag, str);

        }

        @Override
        public void debug(String tag, String method, Object... args) {
            String s = method;
            // The empty branch keeps the raw message, and a bad format in the else branch throws
            // to the caller.
            if (args == null || args.length == 0) {
            } else {
                s = String.format(method, args);
            }
            Log.d(tag, s);
        }

        @Override
        public void error(String tag, String method, Object... args) {
            String s = method;
            if (args == null || args.length == 0) {
            } else {
                s = String.format(method, args);
            }
            Log.e(tag, s);
        }

        @Override
        public void info(String tag, String method, Object... args) {
            String s = method;
            if (args == null || args.length == 0) {
            } else {
                s = String.format(method, args);
            }

            Log.i(tag, s);
        }
    }
}
