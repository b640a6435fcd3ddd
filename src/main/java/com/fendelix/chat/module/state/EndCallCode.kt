package com.fendelix.chat.module.state

/**
 * Why a call ended, sent as the type of /chat/video/end: DEFAULT when this user hangs up or the
 * call runs out, REFUSE_CALL when the other side refused, cancelled or left.
 */
enum class EndCallCode(val code: Int) {
    DEFAULT(0),
    REFUSE_CALL(1)
}
