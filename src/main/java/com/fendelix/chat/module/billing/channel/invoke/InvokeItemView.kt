/*
 * Row view for one PrePaymentItem in a payment list. It fills the parent's width, inflates its
 * layout as a child, and bindPaymentItem copies the item's selected state, icon, price and count
 * into it. A tap on an unchecked row reports the item through itemClickListener and then checks
 * the row. Taps on a checked row are ignored, so unchecking other rows is not done here.
 */
package com.fendelix.chat.module.billing.channel.invoke

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.databinding.InvokeItemLayoutBinding
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem

import java.util.Locale

class InvokeItemView(
    context: Context,
    var itemClickListener: ItemClickListener<PrePaymentItem>
) : FrameLayout(context) {
    lateinit var invokeItemLayoutBinding: InvokeItemLayoutBinding

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        invokeItemLayoutBinding = InvokeItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindPaymentItem(prePaymentItem: PrePaymentItem) {
        invokeItemLayoutBinding.paySelect.isChecked = prePaymentItem.selected
        invokeItemLayoutBinding.imIcon.setImageURI(prePaymentItem.iconUrl)
        if (prePaymentItem.price != null) {
            invokeItemLayoutBinding.tvPrice.text = prePaymentItem.price
            invokeItemLayoutBinding.tvPrice.visibility = View.VISIBLE
        } else {
            invokeItemLayoutBinding.tvPrice.visibility = View.GONE
        }
        // A count of 30 shows +30, and zero or less hides the whole container.
        if (prePaymentItem.counts > 0) {
            invokeItemLayoutBinding.rewardCoin.text = String.format(Locale.US, "+%d", prePaymentItem.counts)
            invokeItemLayoutBinding.llContainer.visibility = View.VISIBLE
        } else {
            invokeItemLayoutBinding.llContainer.visibility = View.GONE
        }
        invokeItemLayoutBinding.root.setOnClickListener {
            if (!invokeItemLayoutBinding.paySelect.isChecked) {
                itemClickListener.onItemClick(prePaymentItem)
                // This line is reached only when the row is unchecked, so it always sets it to
                // checked, after the listener has run.
                invokeItemLayoutBinding.paySelect.isChecked = invokeItemLayoutBinding.paySelect.isChecked.not()
            }
        }
        invokeItemLayoutBinding.flag.visibility = View.VISIBLE
    }
}
