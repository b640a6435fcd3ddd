/*
 * Renders a follow toggle for one user. refreshState sets the starting state and installs the
 * click handler. A click sends a follow or unfollow request through AnchorApi on the io scheduler
 * and handles the reply on the main thread. AutoDispose ties each request to the view's lifetime.
 * On success the shared followed flag flips, refreshUi restyles the view, the listener is told and
 * a FollowChangeEvent is posted; clicks do nothing until refreshState has run.
 */
package com.fendelix.chat.module.detail.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import autodispose2.AutoDispose
import autodispose2.android.ViewScopeProvider
import com.fendelix.chat.R
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowChangeEvent
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class FollowingView : AppCompatTextView {
    /**
     * Last confirmed follow state; refreshUi reads it for styling and the click handler reads it
     * to choose follow or unfollow.
     */
    private var followed: Boolean = false 

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Requests a follow for the listener's user id; errors go to the empty error callback, so the
     * state, styling and listener stay unchanged.
     */
    private fun followAnchor(listener: FollowListener) {
        ApiClient.getRetrofit().create(AnchorApi::class.java)
            .followUser(listener.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
            .subscribe({ response: ApiResponse<String> ->
                if (!ApiResponseHandler.handleApiResponse(response)) {
                    // The state changes only when handleApiResponse returns false; any response it
                    // returns true for leaves everything as it was.
                    followed = true
                    refreshUi()
                    listener.onFollowStateChanged(true)
                    EventBusUtil.post(FollowChangeEvent(listener.getUserId(), true))
                }
            }
            ) { _ ->
            }
    }

    /**
     * Styling depends only on followed: unfollowed shows the follow label with white text,
     * followed shows the followed label in blue, each with its own background and left icon.
     */
    private fun refreshUi(){
        if (!followed) {
            setBackgroundResource(R.drawable.bg_follow)
            text = ResUtils.getString(R.string.follow)
            setTextColor(ResUtils.getColor(com.mbridge.msdk.R.color.white))
            UiUtils.setLeftDrawable(this, R.drawable.ic_follow)
        } else {
            setBackgroundResource(R.drawable.bg_white_gradient)
            text = ResUtils.getString(R.string.followed)
            setTextColor(ResUtils.getColor(R.color.text_blue))
            UiUtils.setLeftDrawable(this, R.drawable.ic_followed)
        }
    }

    private fun unFollowAnchor(listener: FollowListener) {
        ApiClient.getRetrofit().create(AnchorApi::class.java)
            .unfollowUser(listener.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
            .subscribe({ response: ApiResponse<String?> ->
                if (!ApiResponseHandler.handleApiResponse(response)) {
                    followed = false
                    refreshUi()
                    listener.onFollowStateChanged(false)
                    EventBusUtil.post(FollowChangeEvent(listener.getUserId(), false))
                }
            }
            ) { _ ->
            }
    }


    /**
     * 更新状态
     */
    fun refreshState(
        followed: Boolean,
        callback: FollowListener
    ) {
        // Sets the state without a request, so it can be called again when fresh data arrives;
        // each call replaces the previous click listener.
        this.followed = followed
        refreshUi()
        setOnClickListener {
            val that = this
            // Block further clicks for 500 ms while the request is sent
            that.setClickable(false)

            // Reads the field at click time, so after a successful follow the next click
            // unfollows, even if refreshState was given false.
            if (this.followed) {
                unFollowAnchor(callback)
            } else {
                followAnchor(callback)
            }

            // Clicks are enabled again after 500 ms whether or not the request has returned.
            that.postDelayed(Runnable { that.setClickable(true) }, 500)
        }
    }

    interface FollowListener {
        fun getUserId():String

        // 当关注/取消关注成功时调用
        fun onFollowStateChanged(isFollowed: Boolean)
    }
}
