/*
 * Four tagged logging methods; only e takes a throwable and a nullable message.
 */
package com.opensource.svgaplayer.utils.log

interface Logger {
    fun w(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String?, t: Throwable?)
    fun i(tag: String, msg: String)
}
