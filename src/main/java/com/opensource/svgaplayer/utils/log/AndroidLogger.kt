/*
 * Implements the logger contract by passing each call's tag, message and throwable straight to the
 * same-named method of Android's Log class.
 */
package com.opensource.svgaplayer.utils.log

import android.util.Log

class AndroidLogger : Logger {
    override fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun e(tag: String, msg: String?, t: Throwable?) {
        Log.e(tag, msg, t)
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
