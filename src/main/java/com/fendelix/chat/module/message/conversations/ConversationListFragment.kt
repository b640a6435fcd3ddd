/*
 * Shows the user's chat conversations as a paged list. The first page also gets a customer-service
 * row and, if one is ready, a reward-ad row; each resume adds a native-ad slot. requestListData
 * runs on the base class's loading thread: it starts an IM fetch, waits for the callback, then
 * fills in online status from the anchor API. After the view is created, IM change callbacks are
 * merged into a copy of the list, sorted newest first and diffed into the adapter, while event-bus
 * events trigger silent reloads. mNextSeq carries the IM paging cursor between pages, and
 * findPosition matches rows by type plus conversationId.
 */
package com.fendelix.chat.module.message.conversations

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioConversationActivity
import com.fendelix.chat.activity.AlioHomeActivity
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.app.event.LogoutEvent
import com.fendelix.chat.app.event.SessionEvent
import com.fendelix.chat.app.event.UnreadChangedEvent
import com.fendelix.chat.app.event.UnreadCountManager
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.event.UserInfoEvent
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.sdks.TopOnSdk
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.model.other.AdConfig
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.module.base.DiffCallbackUtil
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.module.message.conversations.adapter.AdItemViewHolder
import com.fendelix.chat.module.message.conversations.adapter.ContainerViewHolder
import com.fendelix.chat.module.message.conversations.adapter.ConversationViewHolder
import com.fendelix.chat.module.message.conversations.adapter.RechargeSupportViewHolder
import com.fendelix.chat.module.ui.dialog.WatchAdRewardDialog
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.tencent.imsdk.v2.V2TIMConversation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationListFragment : RecycleViewFragment<ConversationItem, FragmentContract>() {
    /**
     * Set to false before each fetch and to true in the IM callback. It is volatile so the polling
     * loop on the loading thread sees a write made on the callback's thread.
     */
    @Volatile
    private var mCompleted = false
    /**
     * Set only by a "VideoCall" FollowUser event, and read and cleared on the next onResume, so
     * such an event yields at most one delayed silent reload.
     */
    private var mNeedResumeLoad = false
    private val unReadCountRunnable = UnreadCountUpdater()
    /**
     * IM paging cursor: -1 before any fetch, then whatever fetchConversations reports.
     * Long.MAX_VALUE turns load-more off through isNeedLoadMore.
     */
    private var mNextSeq = -1L


    override val isNeedLoadMore: Boolean get() = mNextSeq != Long.MAX_VALUE

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result, including a return from the conversation screen opened with request
        // code 1, re-runs the unread-count update.
        sendUiRunnable(unReadCountRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AlioHomeActivity)?.bottomBarClickListeners?.remove(bottomBarListener)
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: UserInfoEvent) {
        // The reload is posted 1000 ms after the user-info event instead of running at once.
        sendUiRunnable(Runnable { refreshDataWithoutLoading() }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        refreshDataWithoutLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotice(event: UnreadChangedEvent) {
        // The header row takes the current chat count, including 0.
        val list = getListSource()
        // Only index 0 is checked, so a header row anywhere else keeps its old count.
        if (list.isNotEmpty() && list[0].type == -100) {
            list[0].unreadCount = UnreadCountManager.getInstance().chatCount
            getAdapter()?.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        if ("VideoCall" == reportEvent.remark) {
            // Marks a silent reload for the next onResume instead of reloading now.
            mNeedResumeLoad = true
        }
        // Every FollowUser event deletes that user's one-to-one conversation, then does a full
        // refresh with loading once the delete callback fires.
        IMManager.deleteC2cConversation(reportEvent.userId) { refreshData() }

    }

    override fun onResume() {
        super.onResume()
        // A 200 ms delay before the unread count is recomputed on each resume.
        sendUiRunnable(unReadCountRunnable, 200)
        if (mNeedResumeLoad) {
            sendUiRunnable(Runnable{ refreshDataWithoutLoading() }, 500)
        }
        mNeedResumeLoad = false
        // Each resume requests the native ad. When it arrives, insertAdInfo either replaces the
        // existing native row or puts the new one at index 0.
        TopOnSdk.loadSecondaryNativeAd(requireActivity(), lifecycle) { info ->
            val item = ConversationItem.forAdView(info)
            insertAdInfo(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimLoginEvent(event: SessionEvent) {
        refreshDataWithoutLoading()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(event: UserAccountEvent) {
        // Events tagged "mine" are ignored; the others reload only when the account is paid.
        if ("mine" == event.token) {
            return
        }
        val account = event.account
        if (account.isPaid) {
            refreshDataWithoutLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusUtil.register(this)
        // The clean flag from the IM listener picks the insert-only branch of
        // onConversationChanged.
        IMManager.listenConversations {newC, clean -> onConversationChanged(newC, clean)}
        (activity as? AlioHomeActivity)?.bottomBarClickListeners?.add(bottomBarListener)
    }

    /**
     * These view types must match getItemViewType. Any type other than 1, 2 or 3 becomes a
     * conversation row wired to long-click, avatar-click and row-click handlers.
     */
    override fun createViewHolder(viewType: Int): ItemViewFactory<*> =
        when (viewType) {
            1 -> RechargeSupportViewHolder()
            2 -> AdItemViewHolder()
            3 -> ContainerViewHolder()
            else ->
                ConversationViewHolder(
                        {   onLongClickedConversation(it) },
                        {  onClickedAvatar(it.userId) },
                        { onClickedConversation(it)}
                )

    }

    /**
     * Blocks until the IM callback fires, so it must not run on the main thread. When logged out
     * it returns a successful response with null data. Page 1 starts at cursor 0 and puts the
     * fixed rows first; later pages continue from mNextSeq.
     */
    override fun requestListData(fromStart: Boolean, count: Int, page: Int): ApiResponse<*> =
        if (!UserCenter.isLoggedIn) {
            ApiResponse<ArrayList<ConversationItem>>().apply {
                data = null
                setError(false)
            }
        } else {
            // Resetting here keeps the wait loop below from exiting on the previous page's
            // completion flag.
            mCompleted = false
            val response = ApiResponse<ArrayList<ConversationItem>>()
            val temp = ArrayList<ConversationItem>()

            if (page == 1) {
                val item = ConversationItem.customService()
                temp.add(item)
                // The reward row is added only if the ad has already loaded by the time page 1 is
                // built; otherwise loadVideoAds adds it later.
                if (TopOnSdk.isRewardAdReady()) {
                    temp.add(ConversationItem.rewardAd())
                }
                getConversationList(false) { conversationItems ->
                    mCompleted = true
                    if (conversationItems != null) {
                        temp.addAll(conversationItems)
                    }
                }
            } else {
                getConversationList(true) { conversationItems ->
                    mCompleted = true
                    if (conversationItems != null) {
                        temp.addAll(conversationItems)
                    }
                }
            }

            // Block the loading thread until the IM callback has delivered the page
            while (!mCompleted) {
                // Polls every 100 ms with no timeout, so this returns only after the fetch
                // callback has run.
                SystemClock.sleep(100)
            }
            // A blocking network call on this same thread. It updates the items in temp before
            // they are handed back as response data.
            getOnlineStatus(temp)
            response.data = temp
            response.setError(false)
            response
        }


    /**
     * Maps the fixed sentinel conversationIds to view types 1 to 3; every real conversation gets
     * type 0.
     */
    override fun getItemViewType(pos: Int, item: ConversationItem?): Int {
        return when (item?.conversationId) {
            "CustomService" -> 1
            "ConversationRewardAD" -> 2
            "ConversationNativeAD" -> 3
            else -> 0
        }
    }

    /**
     * Replaces an existing ad row in place. Otherwise the reward ad goes just after the
     * customer-service row, else just after the native-ad row, else at the top; a native ad always
     * goes to index 0. For example, in [customer service, A, B] a reward ad lands at index 1. On
     * an empty list the ad is dropped.
     */
    private fun insertAdInfo(item: ConversationItem) {
        val list = getListSource()
        if (list.isEmpty()) return
        val copyList = ArrayList(list)
        val index = findPosition(item, copyList)

        if (index != -1) {
            list[index] = item
            getAdapter()?.notifyItemChanged(index)
            return
        }

        val customConversationItem = ConversationItem.customService()
        var position = findPosition(customConversationItem, copyList)

        if (item.conversationId == "ConversationRewardAD"){
            if (position == -1){
                // A probe item built only to locate the native-ad row by its type and id.
                val nativeAd = ConversationItem.forAdView(null)
                val position1 = findPosition(nativeAd, copyList)
                if (position1 == -1){
                    list.add(0, item)
                    getAdapter()?.notifyItemInserted(0)
                }else {
                    list.add(position1 + 1, item)
                    getAdapter()?.notifyItemInserted(position1 + 1)
                }
            }else {
                list.add(position + 1, item)
                getAdapter()?.notifyItemInserted(position + 1)
            }
        }else {
            list.add(0, item)
            getAdapter()?.notifyItemInserted(0)
        }
    }


    /**
     * Added to the home activity's bottom bar in onViewCreated; choosing the "CHAT" tab starts
     * loading the reward ad.
     */
    private val bottomBarListener: (String) -> Unit = { tabName ->
        if ("CHAT" == tabName) {
            loadVideoAds()
        }
    }

    private fun loadVideoAds() {
        // On load success the first callback inserts the reward row. The second callback gets the
        // ad config, shows the reward dialog and removes the reward row; a null config returns
        // before either step.
        TopOnSdk.loadMessageListRewardAd(
                requireActivity(),
                lifecycle,
                { success: Boolean, _: ATRewardVideoAd? ->
                    if (success) {
                        val item = ConversationItem.rewardAd()
                        insertAdInfo(item)
                    }
                }) { config: AdConfig? ->
            WatchAdRewardDialog.newInstance(config ?: return@loadMessageListRewardAd)
                    .show(childFragmentManager, "watchAdRewardDialog")
            removeAdInfo(ConversationItem.rewardAd())
        }
    }

    /**
     * Removes the last row matching the item's type and id. It does nothing when the list is empty
     * or has no match.
     */
    private fun removeAdInfo(item: ConversationItem) {
        val list = getListSource()
        if (list.isEmpty()) return
        val copyList = ArrayList(list)
        val index = findPosition(item, copyList)
        if (index != -1) {
            list.removeAt(index)
            getAdapter()?.notifyItemRemoved(index)
        }
    }


    /**
     * The first page always starts from cursor 0. Load-more continues from mNextSeq, which the
     * third callback overwrites for the next call.
     */
    private fun getConversationList(isLoadMore: Boolean, c: (List<ConversationItem>?) -> Unit) {
        val seq = if (isLoadMore) mNextSeq else 0L
        IMManager.fetchConversations(seq, c) { newSeq -> mNextSeq = newSeq}
    }

    /**
     * Builds a query such as "u1|u2|" from every row except customer service, trailing separator
     * included. Users are matched to rows by userId, ignoring case, and only the first match takes
     * state, avatar and name. Any exception leaves the rows unchanged.
     */
    private fun getOnlineStatus(conversationItems: List<ConversationItem>){
        val builder = StringBuilder()
        for (item in conversationItems) {
            if (item.conversationId == "CustomService") continue
            builder.append(item.userId)
            builder.append("|")
        }
        if (builder.isEmpty()) {
            return
        }

        try {
            val response = ApiClient.getRetrofit()
                    .create(AnchorApi::class.java)
                    .fetchUsersByIds(builder.toString())
                    .execute().body()
            // Rows are updated only when handleApiResponse returns false.
            if (!ApiResponseHandler.handleApiResponse(response)){
                if (response!!.data != null) {
                    for (user in response.data!!) {
                        for (item in conversationItems) {
                            if (user.userId.equals(item.userId, ignoreCase = true)) {
                                item.status = user.state
                                item.faceUrl = user.avatar
                                item.showName = user.userName
                                break
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun onClickedAvatar(userId: String) {
        AlioHostActivity.launch(requireContext(), AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle(userId))
    }


    private fun onClickedConversation(conversation: ConversationItem){
        // Request code 1 brings control back to onActivityResult, which refreshes the unread
        // count.
        AlioConversationActivity.startConversationForResult(this, 1, AlioConversationActivity.buildUri(conversation.userId, conversation.showName, "") )
    }

    private fun onLongClickedConversation(conversation: ConversationItem) {
        if (mActivity == null) return
        val builder = MaterialDialog.Builder(mActivity!!)
        builder.title(R.string.chat_session_dialog_title)
        builder.items(R.array.array_conversation_long_click_items)
        // The picked index is not read, so choosing any entry deletes the conversation.
        builder.itemsCallback { _, _, _, _ ->
            IMManager.deleteConversation(conversation.conversationId, true) { id-> onDeleteSuccess(id)}
            // Runs at once, before the delete callback, so load-more is turned off even if the
            // delete is still in progress.
            setNeedLoadMore(false)
        }
        builder.build().show()
    }

    /**
     * Removes the first row with this id, if any, and redraws the whole adapter. The success toast
     * is shown whether or not a row was found.
     */
    private fun onDeleteSuccess(conversationId: String){
        val itor = getListSource().iterator()
        var pos = 0
        var found = false
        while (itor.hasNext()) {
            val item = itor.next()
            if (item.conversationId == conversationId) {
                found = true
                break
            }
            pos++
        }
        if (!found) {
            pos = -1
        }
        if (found) getListSource().removeAt(pos)
        getAdapter()?.notifyDataSetChanged()
        ToastUtil.showShort(mActivity, R.string.notice_delete_success)
    }

    /**
     * Ignores null or empty batches and also an empty list, so changes that arrive before the
     * first page are dropped. Conversations whose last message has timestamp 0, or whose summary
     * is empty, are skipped. New rows get status 1 and go in at index 1. In the non-clean branch
     * an existing row is replaced but keeps the status, avatar and name from getOnlineStatus.
     */
    private fun onConversationChanged(newC: List<V2TIMConversation>?, clean: Boolean) {
        if (mActivity == null) return
        if (newC == null || newC.isEmpty()) {
            return
        }
        LogHelper.debug("ConversationListFragment", "conversation list changed")
        sendUiRunnable(unReadCountRunnable, 300)
        val list = getListSource()
        if (list.isEmpty()) return
        val copyList = ArrayList(list)

        if (clean) {
            for (conversation in newC) {
                if (conversation != null) {
                    val message = conversation.lastMessage
                    if (message != null && message.timestamp == 0L) continue
                }
                val item = ConversationItem.fromConversation(conversation)
                if (item.summary.isNullOrEmpty()) {
                    continue
                }
                item.status = 1
                copyList.add(1, item)
            }
        } else {
            for (conversation in newC) {
                if (conversation != null) {
                    val message = conversation.lastMessage
                    if (message != null && message.timestamp == 0L) continue
                }
                val item = ConversationItem.fromConversation(conversation)
                if (item.summary.isNullOrEmpty()) {
                    continue
                }
                val index = findPosition(item, copyList)
                if (index == -1) {
                    item.status = 1
                    copyList.add(1, item)
                } else {
                    val temp = copyList[index]
                    item.status = temp.status
                    item.faceUrl = temp.faceUrl
                    item.showName = temp.showName
                    copyList[index] = item
                }
            }
        }
        // Puts the newest timestamp2 first, so the index-1 insert positions above do not decide
        // the final order.
        copyList.sortWith(ConversationTimeComparator)
        getAdapter()?.let {
            DiffCallbackUtil.update(list, copyList, it)
        }
    }

    /**
     * Scans from the end and so returns the last match. After previous() returns element i,
     * nextIndex() is i; for example, a match at position 2 in a list of 3 returns 2. A null list
     * gives -1.
     */
    private fun findPosition(item: ConversationItem, list: List<ConversationItem>?): Int {
        if (list == null) return -1
        val listItor = list.listIterator(list.size)
        while (listItor.hasPrevious()) {
            val temp = listItor.previous()
            if (temp.type == item.type && temp.conversationId == item.conversationId) {
                return listItor.nextIndex()
            }
        }
        return -1
    }

    companion object {
        private const val TAG = "ConversationListFragment"

        @JvmStatic
        fun newInstance(): ConversationListFragment {
            val args = Bundle()
            args.putBoolean("arg_load_on_start", true)
            args.putBoolean("arg_need_refresh", true)
            args.putBoolean("NEED_LOAD_MORE", true)
            val fragment = ConversationListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
