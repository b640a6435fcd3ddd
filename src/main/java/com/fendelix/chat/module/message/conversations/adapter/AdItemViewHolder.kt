/*
 * Supplies a conversation-list row that shows an ad and plays a rewarded ad when tapped. The row
 * inflates item_ad_for_chat and takes nothing from its ConversationItem model.
 */
package com.fendelix.chat.module.message.conversations.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.TopOnSdk
import com.fendelix.chat.databinding.ItemAdForChatBinding
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.message.conversations.ConversationItem

class AdItemViewHolder : ItemViewFactory<ConversationItem>, View.OnClickListener {
  override fun findViews(viewContainer: View, viewType: Int) {
    ItemAdForChatBinding.bind(viewContainer)
    viewContainer.setOnClickListener(this)
  }

  override fun onClick(v: View) {
    // A tap does nothing unless TopOnSdk reports a reward ad ready and the row's context is an
    // Activity, which showRewardAd takes as its argument.
    if (TopOnSdk.isRewardAdReady() && v.context is Activity) {
      TopOnSdk.showRewardAd(v.context as Activity)
    }
  }

  override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
    return inflater.inflate(R.layout.item_ad_for_chat, parentView, false)
  }

  override fun bindViewData(position: Int, model: ConversationItem, viewType: Int) {

  }
}
