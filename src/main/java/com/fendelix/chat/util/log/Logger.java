/*
 * Defines four log levels, each taking a tag, a format string and optional arguments.
 */
package com.fendelix.chat.util.log;

public interface Logger {
    void warn(String tag, String method, Object... args);

    void debug(String tag, String method, Object... args);

    void error(String tag, String method, Object... args);

    void info(String tag, String method, Object... args);
}
