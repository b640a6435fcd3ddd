package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.util.removeSelf
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MessageNativeAdHolder(itemView: View) : MessageBaseHolder(itemView) {

    override fun layoutViews(msg: MessageInfo?, position: Int) {
        // The message data carries the ad view to show in place of the item's children
        val data = msg?.data
        // Any other data leaves the item as it was, including an ad view added for an earlier
        // message.
        if (data is View) {
            (itemView as ViewGroup).removeAllViews()
            data.removeSelf()
            (itemView as ViewGroup).addView(data)
        }
    }

}
