package com.fendelix.chat.module.state

/**
 * Why a video call ends; type is the "type" field of POST /chat/video/end.
 */
enum class EndCallCode(val type: Int) {
    /** Hung up after the call ran, or the connection dropped. */
    DEFAULT(0),
    /** Refused, cancelled or failed before the call was answered. */
    REFUSE_CALL(1)
}
