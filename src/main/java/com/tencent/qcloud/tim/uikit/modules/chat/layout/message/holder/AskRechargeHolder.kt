/*
 * Binds a chat row that asks the user to recharge. initVariableViews looks up the layout's views
 * once and keeps them in nullable fields. Each call to layoutVariableViews reads a
 * ProductOrderMessage, shows its price, gem count and a tip built from its description, and
 * reports taps on the row or the send button to the shared item listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.TextView
import com.fendelix.chat.module.billing.bi.BillingRestore
import com.fendelix.chat.util.ResUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class AskRechargeHolder(itemView: View) : MessageContentHolder(itemView) {
    private var root: View? = null
    private var btnSend: TextView? = null
    private var tvPrice: TextView? = null
    private var tvGemsCount: TextView? = null
    private var tvAnchorName: TextView? = null
    override fun getVariableLayout(): Int {
        return R.layout.chat_ask_recharge
    }

    override fun initVariableViews() {
        root = itemView.findViewById(R.id.rootView)
        btnSend = itemView.findViewById(R.id.btnSend)
        tvPrice = itemView.findViewById(R.id.tvPrice)
        tvGemsCount = itemView.findViewById(R.id.tvGemsCount)
        tvAnchorName = itemView.findViewById(R.id.tvAnchorName)
    }

    override fun layoutVariableViews(msg: MessageInfo?, position: Int) {
        // If the data is missing or is not a ProductOrderMessage, the method returns without
        // touching the views, so they keep their earlier text and listeners.
        val data = msg?.data as? ProductOrderMessage
        if (data == null) {
            return
        }
        // Looks up the store item by the message's product id; a missing item makes the price
        // null, which falls back below.
        val skuItem = BillingRestore.instance.findSkuItem(data.productId)
        val price = skuItem?.price
        // Fall back to the message's own price when the store has none
        tvPrice?.text = if (price.isNullOrEmpty()) data.price else price
        tvGemsCount?.text = data.count
        // A null description becomes an empty string before it is formatted into the tip resource.
        tvAnchorName?.text =
            ResUtils.getString(R.string.chat_ask_recharge_tip, data.description ?: "")

        root?.setOnClickListener {
            onItemClickListener?.onItemClick(root, position, msg)
        }

        // The button reports the root view, as the row does, so the listener gets the same
        // arguments for either tap.
        btnSend?.setOnClickListener {
            onItemClickListener?.onItemClick(root, position, msg)
        }
    }

}
