/*
 * Shows a list of props as swipeable pages, where each page is a four-column RecyclerView grid
 * built from one inner list of items. Each page's VideoGiftItemAdapter registers a listener with
 * the shared DownloadManager and, when the context is a LifecycleOwner, observes that lifecycle.
 * Download callbacks are turned into messages on a main-looper Handler and carry the task URL. The
 * handler maps the URL to a grid position through urlWithPosition, which PropViewHolder fills
 * while binding, and then refreshes that cell. Cleanup runs from destroyItem when a page leaves
 * the pager, or at the host's ON_DESTROY.
 */
package com.fendelix.chat.module.live.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.PropEvent
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.databinding.VideoPropItemBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.DividerGridItemDecoration
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.chat.helper.DownloadManager
import com.fendelix.chat.module.chat.helper.EmptyDownloadListener
import com.fendelix.chat.module.chat.helper.PropResources
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.liulishuo.filedownloader.BaseDownloadTask

abstract class AbsWidgetsAdapter<D>(var context: Context) : PagerAdapter() {
    /**
     * Each inner list is the content of one page, so getCount is the number of pages, not the
     * number of props.
     */
    var items: MutableList<List<D>> = ArrayList()
    var mDividerResId = 0
    var onItemClickListener: ItemClickListener<VPBProp>? = null
    /**
     * Drawable resource set as the placeholder on every thumbnail before its real image is
     * requested.
     */
    var icon = 0

    /**
     * Detaches the page view and runs its grid adapter's onDestroy, which removes the download
     * listener.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) container.removeView(`object`)
        // Cleanup applies only when the page object is a RecyclerView whose adapter is a
        // VideoGiftItemAdapter; any other object is just removed from the container.
        val gridAdapter = (`object` as? RecyclerView)?.adapter as? AbsWidgetsAdapter<*>.VideoGiftItemAdapter
        if (gridAdapter != null) {
            gridAdapter.onDestroy()
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(gridAdapter)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val view = RecyclerView(viewGroup.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Four columns per row; the row height is set separately in PropViewHolder.findViews.
        view.layoutManager = GridLayoutManager(context, 4)
        view.addItemDecoration(DividerGridItemDecoration(context, mDividerResId))
        val voiceChatGiftItemAdapter = VideoGiftItemAdapter(context, items[position], onItemClickListener)
        view.adapter = voiceChatGiftItemAdapter
        viewGroup.addView(view)
        return view
    }

    /**
     * A null argument keeps the current pages, while an empty list clears them all.
     */
    fun setData(data: List<List<D>>?) {
        if (data != null) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate every page after
        // notifyDataSetChanged, so setData rebuilds each grid adapter and its download listener.
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Builds and binds one prop cell; the generic item is cast to VPBProp, so D must be VPBProp
     * for binding to work.
     */
    inner class PropViewHolder
        (private val videoGiftItemAdapter: VideoGiftItemAdapter, private val clickListener: ItemClickListener<VPBProp>?) : ItemViewFactory<VPBProp> {
        private lateinit var videoPropItemBinding: VideoPropItemBinding
        private var parentView: ViewGroup? = null
        override fun findViews(viewContainer: View, position: Int) {
            // Sizes each cell to half the grid height minus 1dp, giving two rows per page; for
            // example, a 400px parent with 1dp = 3px gives (400 - 3) / 2 = 198px under integer
            // division. parentView is only set in createView, so createView must run first.
            val height = ((parentView?.height ?: 0) - ResUtils.dp2px(1f)) / 2
            val layoutParams = videoPropItemBinding.root.layoutParams
            if (layoutParams.height != height) {
                layoutParams.height = height
                videoPropItemBinding.root.layoutParams = layoutParams
            }
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            parentView = parent
            videoPropItemBinding = VideoPropItemBinding.inflate(inflater, parent, false)
            return videoPropItemBinding.root
        }

        override fun bindViewData(position: Int, model: VPBProp, count: Int) {
            videoPropItemBinding.ivSpecial.visibility = View.GONE
            // An obtainMethod of 1 shows the VIP badge.
            videoPropItemBinding.ivVip.visibility = if (model.obtainMethod == 1) View.VISIBLE else View.GONE
            videoPropItemBinding.tvCoins.text = (model.gemsPrice).toString()

            val isBuiltIn = PropResources.isBuiltIn(model)
            if (isBuiltIn) {
                videoPropItemBinding.ivThumb.imageAlpha = 255
                videoPropItemBinding.pbProgress.visibility = View.GONE
            } else {
                // A prop with an empty id never counts as ready; when the cache reports it ready,
                // the progress bar is shown and the thumbnail is drawn at alpha 128 of 255.
                val isReady = !TextUtils.isEmpty(model.id) && PropResources.getCache()?.isReady(model) == true
                videoPropItemBinding.pbProgress.visibility = if (isReady) View.VISIBLE else View.GONE
                videoPropItemBinding.ivThumb.imageAlpha = if (isReady) 128 else 255
            }
            (videoPropItemBinding.ivThumb.hierarchy as GenericDraweeHierarchy)
                    .setPlaceholderImage(icon)
            val str = PropResources.getIconPath(model)
            if (!TextUtils.isEmpty(str)) {
                videoPropItemBinding.ivThumb.setImageURI(str)
            }
            videoPropItemBinding.root.setOnClickListener {
                clickListener?.onItemClick(model)
            }
            // Stores the position under the cached path; the download listener looks up task.url
            // in this map, so a cell is refreshed only when a task URL equals this key. Binding
            // another item with the same key overwrites the position.
            videoGiftItemAdapter.urlWithPosition[PropResources.getCachedPath(model)] = position
        }
    }

    inner class VideoGiftItemAdapter(context: Context, data: List<D>,
                                     private val onItemClickListener: ItemClickListener<VPBProp>?) : AbstractAdapter<D>(context, data.toMutableList()), Handler.Callback, LifecycleObserver {
        /**
         * Uses the main looper with this adapter as the callback, so handleMessage, and the item
         * refreshes it triggers, run on the main thread.
         */
        val mainHandler = Handler(Looper.getMainLooper(), this)

        private val mLastPostion = -2
        var urlWithPosition: MutableMap<String, Int> = LinkedHashMap()
        /**
         * Each callback posts a message only for URLs already recorded by binding: 1049 for
         * progress, 1050 for completion and 1051 for error, with the URL as msg.obj.
         */
        private val fileDownloadListener = object : EmptyDownloadListener() {
            override fun error(task: BaseDownloadTask, e: Throwable) {
                if (urlWithPosition.containsKey(task.url)) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(1051, task.url))
                }
            }

            override fun completed(task: BaseDownloadTask) {
                if (urlWithPosition.containsKey(task.url)) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(1050, task.url))
                }
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                if (urlWithPosition.containsKey(task.url)) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(1049, task.url))
                }
            }
        }

        init {
            // Observing the host lifecycle lets onDestroy run at ON_DESTROY even for pages the
            // pager never destroyed.
            if (context is LifecycleOwner) {
                (context as LifecycleOwner).lifecycle.addObserver(this)
            }
            DownloadManager.getInstance().addListener(fileDownloadListener)
        }

        override fun createViewHolder(position: Int): ItemViewFactory<D> {
            return PropViewHolder(this, onItemClickListener) as ItemViewFactory<D>
        }

        override fun getItemViewType(position: Int, model: D): Int {
            return 0
        }

        override fun handleMessage(msg: Message): Boolean {
            // Returns true for the three download codes so the Handler treats them as handled;
            // other codes fall through as unhandled.
            return when (msg.what) {
                // download progress
                1049 -> {
                    val index = urlWithPosition[msg.obj] ?: 0
                    if (mLastPostion != index) {
                        notifyMessage(msg)
                    }
                    true
                }
                // download completed
                1050 -> {
                    val index = urlWithPosition[msg.obj]
                    // Bounds-checks the stored position against the current item count before
                    // reading the item; a completed VPBProp is broadcast as a PropEvent through
                    // EventBusUtil.
                    if (index != null && index < itemCount) {
                        val present = getItem(index)
                        if (present is VPBProp) {
                            EventBusUtil.post(PropEvent(present))
                        }
                    }
                    notifyMessage(msg)
                    true
                }
                // download failed
                1051 -> {
                    notifyMessage(msg)
                    // Uses the application context from AppSetup, so the toast does not depend on
                    // this adapter's context.
                    ToastUtil.showShort(AppSetup.getContext(), R.string.prop_download_failed)
                    true
                }
                else -> false
            }
        }

        fun notifyMessage(message: Message) {
            // A URL missing from the map falls back to position 0; negative or out-of-range
            // positions are ignored.
            val index = urlWithPosition[message.obj] ?: 0
            if (index >= 0 && itemCount > index) {
                notifyItemChanged(index)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            DownloadManager.getInstance().removeListener(fileDownloadListener)
            mainHandler.removeMessages(1049)
            mainHandler.removeMessages(1050)
            mainHandler.removeMessages(1051)
            urlWithPosition.clear()
        }
    }
}
