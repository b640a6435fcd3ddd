/*
 * Holds shared logging state: disabled by default, with an Android-backed logger, and settable
 * only from inside.
 */
package com.opensource.svgaplayer.utils.log

object LoggerHolder {
    var enabled: Boolean = false
        private set
    var logger: Logger? = AndroidLogger()
        private set
}
