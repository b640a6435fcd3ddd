/*
 * Adds spacing between the cells of a RecyclerView grid and paints one drawable into those gaps.
 * getItemOffsets reserves a right and a bottom gap sized by dividerHeight. It drops the bottom gap
 * on the last row and the right gap on the last column, and swaps the two for a horizontal
 * StaggeredGridLayoutManager. onDraw then paints the drawable below and to the right of every
 * attached child, and above the first few children, using the drawable's intrinsic sizes.
 */
package com.fendelix.chat.module.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class DividerGridItemDecoration(
		context: Context,
		drawableId: Int
): RecyclerView.ItemDecoration() {

	/**
	 * Loaded without a theme. dividerHeight is copied from its intrinsic height once, so assigning
	 * a new mDivider later leaves the offsets at the old size.
	 */
	var mDivider: Drawable = context.resources.getDrawable(drawableId, null)
	var dividerHeight: Int = mDivider.intrinsicHeight

	private fun getSpanCount(parent: RecyclerView): Int {
		var spanCount = -1
		val layoutManager = parent.layoutManager
		if (layoutManager is GridLayoutManager) {
			spanCount = layoutManager.spanCount
		} else if (layoutManager is StaggeredGridLayoutManager) {
			spanCount = layoutManager.spanCount
		}
		return spanCount
	}

	//获取item的偏移量
	override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
		val childCount = getSpanCount(parent)
		val allCount = parent.adapter!!.itemCount
		var bottom = this.dividerHeight
		var right = this.dividerHeight

		if (parent.layoutManager is GridLayoutManager) {
			// Items before a partial last row get a bottom gap. With 10 items and 3 spans the
			// limit is 10 - 1 = 9, so only position 9 gets none. With 9 items the limit is 9, so
			// every item keeps one.
			if (position < allCount - allCount % childCount) {
				bottom = this.dividerHeight
			} else {
				bottom = 0
			}
			// With 3 spans, positions 2, 5 and 8 end a row and get no right gap.
			if ((position + 1) % childCount != 0) {
				right = this.dividerHeight
			} else {
				right = 0
			}
		} else {
			if (parent.layoutManager is StaggeredGridLayoutManager) {
				val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
				if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
					if (position < allCount - allCount % childCount) {
						bottom = this.dividerHeight
					} else {
						bottom = 0
					}
					if ((position + 1) % childCount != 0) {
						right = this.dividerHeight
					} else {
						right = 0
					}
				} else {
					// In a horizontal staggered grid the spans run down the screen, so the column
					// test sets the bottom gap and the last-row test sets the right one.
					if ((position + 1) % childCount != 0) {
						bottom = this.dividerHeight
					} else {
						bottom = 0
					}
					if (position < allCount - allCount % childCount) {
						right = this.dividerHeight
					} else {
						right = 0
					}
				}
			}
		}

		outRect.set(0, 0, right, bottom)
	}

	//画Item（相当于画邮票的锯齿）
	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		var left: Int
		var right: Int
		var top: Int
		var bottom: Int
		var size: Int
		val childCount = parent.childCount

		for (i in 0 until childCount) {
			val child = parent.getChildAt(i)
			val params = child.layoutParams as RecyclerView.LayoutParams
			left = child.left - params.leftMargin
			// Widened by the drawable's width so the strip also covers the corner under the
			// right-hand gap.
			right = child.right + mDivider.intrinsicWidth + params.rightMargin
			size = child.bottom + params.bottomMargin
			bottom = size + mDivider.intrinsicHeight
			//item底部的分割线
			mDivider.setBounds(left, size, right, bottom)
			mDivider.draw(c)
			//第一行item顶部的分割线
			if (i < getSpanCount(parent)) {
				bottom = child.top + this.dividerHeight
				mDivider.setBounds(left, child.top, right, bottom)
				mDivider.draw(c)
			}
		}

		val childTotal = parent.childCount

		for (i in 0 until childTotal) {
			val child = parent.getChildAt(i)
			val params = child.layoutParams as RecyclerView.LayoutParams
			top = child.top - params.topMargin
			bottom = child.bottom + params.bottomMargin
			left = child.right + params.rightMargin
			right = left + mDivider.intrinsicWidth
			//item右侧边的分割线
			mDivider.setBounds(left, top, right, bottom)
			mDivider.draw(c)
		}
	}

	//相当于获取当前item的位置
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val lp = view.layoutParams as RecyclerView.LayoutParams
		val position = lp.viewLayoutPosition
		this.getItemOffsets(outRect, position, parent)
	}

}
