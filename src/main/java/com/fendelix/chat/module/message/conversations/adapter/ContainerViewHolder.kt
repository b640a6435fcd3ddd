/*
 * Shows a conversation-list row whose content is a ready-made view carried in the item's adView,
 * held in a FrameLayout with 8dp margins on every side. createView builds the frame, findViews
 * keeps it, and bindViewData swaps in the bound item's view.
 */
package com.fendelix.chat.module.message.conversations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.message.conversations.ConversationItem
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.removeSelf

class ContainerViewHolder : ItemViewFactory<ConversationItem> {


    private lateinit var container: View

    override fun findViews(viewContainer: View, position: Int) {
        container = viewContainer
    }

    override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
        val container = FrameLayout(parentView.context)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val margin = ResUtils.dp(8f)
        params.setMargins(
            margin, margin, margin, margin
        )
        container.layoutParams = params
        return container
    }

    /**
     * The frame is emptied first, and the view is detached from any earlier parent with removeSelf
     * before it is added. An Android view that already has a parent cannot be added to a second
     * one.
     */
    override fun bindViewData(position: Int, model: ConversationItem, payload: Int) {
        (container as ViewGroup).removeAllViews()
        (model.adView as View).removeSelf()
        (container as ViewGroup).addView(model.adView as View)
    }
}
