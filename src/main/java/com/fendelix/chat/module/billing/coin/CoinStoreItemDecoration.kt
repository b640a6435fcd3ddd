/*
 * Spaces a grid of coin store items: each item gets the row spacing as its top gap, plus left and
 * right insets that split the column spacing across columns, mirrored in right-to-left layouts.
 * Items held by the first recharge view holder get no offsets at all.
 */
package com.fendelix.chat.module.billing.coin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.log.LogHelper

class CoinStoreItemDecoration(
    private val mSpanCount: Int,
    private val mRowSpacing: Int,
    private val mColumnSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val TAG = "GridSpaceItemDecoration"

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val holder = parent.getChildViewHolder(view)
        if (holder is AbstractAdapter.RWrapViewHolder<*> && holder.viewHolder is CoinStoreFragment.FirstRechargeView) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        var t = position
        parent.adapter?.let {
            // When the adapter's first item has view type 0, columns are counted from the next
            // item, so adapter position 1 becomes column 0.
            if (it.getItemViewType(0) == 0) t--
        }

        val columnIndex = t % mSpanCount
        if (!UiUtils.isRtl(AppSetup.getContext())) {
            // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and
            // 20/0, so every item gives up 20 and every gap between neighbours is 30.
            outRect.left = mColumnSpacing * columnIndex / mSpanCount
            outRect.right = mColumnSpacing - (columnIndex + 1) * mColumnSpacing / mSpanCount
        } else {
            outRect.right = mColumnSpacing * columnIndex / mSpanCount
            outRect.left = mColumnSpacing - (columnIndex + 1) * mColumnSpacing / mSpanCount
        }

        LogHelper.debug(
            TAG,
            "position:$t    columnIndex: $columnIndex    left,right ->${outRect.left},${outRect.right}"
        )

        outRect.top = mRowSpacing
    }
}
