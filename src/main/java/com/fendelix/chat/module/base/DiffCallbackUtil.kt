package com.fendelix.chat.module.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves a list that an adapter shows to new contents and tells the adapter only what changed.
 */
object DiffCallbackUtil {

    /**
     * oldList becomes a copy of newList; rows are matched by equals, so a changed row shows as
     * removed and inserted.
     */
    @JvmStatic
    fun <T> update(oldList: MutableList<T>, newList: List<T>, adapter: RecyclerView.Adapter<*>) {
        val before = ArrayList(oldList)
        val after = ArrayList(newList)
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = before.size
            override fun getNewListSize() = after.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                before[oldPosition] == after[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
        })
        oldList.clear()
        oldList.addAll(after)
        result.dispatchUpdatesTo(adapter)
    }
}
