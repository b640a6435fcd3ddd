/*
 * Supplies the dynamic emoji layout to the base holder and keeps its Lottie animation view in a
 * field once it has been looked up.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class DynamicEmojiHolder(itemView: View) : MessageContentHolder(itemView) {

    /**
     * Stays null until initVariableViews looks it up by id.
     */
    private var lottieEmoji: LottieAnimationView? = null

    override fun getVariableLayout(): Int {
        return R.layout.chat_dynamic_emoji
    }

    override fun initVariableViews() {
        lottieEmoji = itemView.findViewById(R.id.lottieEmoji)
    }

    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
    }

}
