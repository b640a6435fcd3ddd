/*
 * A RecyclerView adapter over a mutable list in which each row's views come from an
 * ItemViewFactory chosen by view type. onCreateViewHolder asks the subclass for a factory, lets it
 * inflate and find views, then wraps both in RWrapViewHolder. onBindViewHolder later hands
 * position, item and view type to that same factory. Subclasses split rows into types by
 * overriding the two-argument getItemViewType.
 */
package com.fendelix.chat.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractAdapter<M>(context: Context?, val listData: MutableList<M>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val inflater:LayoutInflater = LayoutInflater.from(context)

    fun getItem(position: Int) = listData[position]

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItemViewType(position,listData[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val item: M = listData[position]
        if(holder is RWrapViewHolder<*>) {
            // The unchecked cast matches because onCreateViewHolder only builds RWrapViewHolder<M>
            // around factories from createViewHolder.
            val vHolder = holder as RWrapViewHolder<M>
            vHolder.bindViewData(position, item, viewType)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = createViewHolder(viewType)
        val view = holder.createView(inflater,parent)
        // createView must return a view, or the non-null assertion throws here.
        holder.findViews(view!!,viewType)
        return RWrapViewHolder<M>(view,holder)
    }
    /**
     * With no override, every row has type 0 and one factory kind serves the whole list.
     */
    protected open fun getItemViewType(position:Int, item:M):Int{
        return 0;
    }

    protected abstract fun createViewHolder(viewType: Int) : ItemViewFactory<M>

    class RWrapViewHolder<M>(itemView: View,val viewHolder:ItemViewFactory<M>) :
        RecyclerView.ViewHolder(itemView),ItemBinder<M> {
        override fun bindViewData(position: Int, item: M, viewType: Int) {
            viewHolder.bindViewData(position,item,viewType)
        }
        override fun findViews(viewContainer: View, position: Int) {
            viewHolder.findViews(viewContainer,position)
        }
    }

}
