/*
 * Every method reads the shared enabled flag first and returns early when it is off. Otherwise it
 * forwards to the held logger, and a null logger drops the call.
 */
package com.opensource.svgaplayer.utils.log

/**
 * Forwards log calls to the held logger while logging is enabled.
 */
object SvgaLogger {

    fun w(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        LoggerHolder.logger?.w(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        LoggerHolder.logger?.d(tag, msg)
    }

    fun e(tag: String, msg: String, e: Throwable) {
        if (!LoggerHolder.enabled) {
            return
        }
        LoggerHolder.logger?.e(tag, msg, e)
    }

    fun e(tag: String, e: Throwable) {
        if (!LoggerHolder.enabled) {
            return
        }
        // The throwable's own message, which may be null, becomes the log message.
        LoggerHolder.logger?.e(tag, e.message, e)
    }

    fun i(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        LoggerHolder.logger?.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        // An error without a throwable passes null in the throwable's place.
        LoggerHolder.logger?.e(tag, msg, null)
    }
}
