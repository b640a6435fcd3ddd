/*
 * Provides a chat input bar that slides up above the soft keyboard when shown, drops away when
 * hidden, and passes typed text to a registered TextSendListener. Showing and hiding both go
 * through updateInputVision, which compares the current translation and visibility with a target
 * derived from the keyboard height, and does nothing when they already match. A
 * KeyboardHeightListener, created on the first showView, reports keyboard open and close events,
 * and these drive showView and hideView. The bar also follows the translate setting in
 * ConfigPreferences: it toggles the switch and shows a tip that hides itself two seconds later.
 * The ConfigPreferences listener is registered in initView and removed when the view leaves its
 * window.
 */
package com.fendelix.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.fendelix.chat.R
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.cache.ConfigPreferences.ConfigurationListener
import com.fendelix.chat.databinding.VideoMessageInputBinding
import com.fendelix.chat.module.live.callback.KeyboardHeightListener
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VideoChatInputView : AbsWidgetView<String, VideoMessageInputBinding>, View.OnClickListener,
        ConfigurationListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr)

    private var textRequestSendListener: TextSendListener? = null
    /**
     * Set only once, by the first keyboard-open report, and used there to decide whether to call
     * showView; nothing resets it to 0.
     */
    private var keyboardHeight = 0
    private var keyboardChangeListener: KeyboardHeightListener? = null
    /**
     * Pending two-second timer that hides the translation tip; it is disposed before each show or
     * hide so an old timer cannot hide a newly shown tip.
     */
    private var hideTranslationDisposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.video_message_input
    }

    override fun initView() {
        mBinding?.run {
            translateSwitch.loadAlternateBitmaps()
            translateSwitch.setChecked(false, false)
            // Assigns an empty handler, so clicks on the switch run no code in this class; its
            // checked state is set from onConfigurationChange.
            translateSwitch.setOnClickListener { }
            vTouch.setOnClickListener(this@VideoChatInputView)
            ibSend.setOnClickListener(this@VideoChatInputView)
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The available icon appears whenever the field holds at least one character,
                    // even if it is only whitespace.
                    ibSend.setImageResource(if (s.isNotEmpty())
                        R.drawable.chat_send_avaliable else R.drawable.chat_send_disable)
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        }
        // Paired with the unregister in onDetachedFromWindow.
        ConfigPreferences.getInstance().registerListener(this)
    }

    fun getKeyboardHeight(): Int {
        return ensureKeyboardHeight()
    }

    private fun ensureKeyboardHeight(): Int {
        return UiUtils.getSoftInputHeight("video_input")
    }

    /**
     * Creates the keyboard listener if it does not exist yet, then animates in; it returns false
     * without opening the keyboard when the bar is already in its shown position and visible.
     */
    override fun showView(): Boolean {
        initKeyboardChangeListener()
        val ret = updateInputVision(true)
        if (!ret) {
            return false
        }
        showKeyBoard()
        return true
    }

    override fun hideView(): Boolean {
        val ret = updateInputVision(false)
        if (!ret) {
            return false
        }
        hideKeyBoard()
        return true
    }

    /**
     * The callback receives the same result that is returned.
     */
    override fun showView(callback: ValueCallback<Boolean>?): Boolean {
        val ret = showView()
        callback?.let {
            if (ret) {
                it.onValue(true)
            } else {
                it.onValue(false)
            }
        }
        return ret
    }

    override fun hideView(callback: ValueCallback<Boolean>?): Boolean {
        val ret = hideView()
        callback?.let {
            if (ret) {
                it.onValue(true)
            } else {
                it.onValue(false)
            }
        }
        return ret
    }

    override fun hideView(callback: ValueCallback<Boolean>?, runInThread: Boolean): Boolean {
       return hideView(callback)
    }

    private fun updateInputVision(animate: Boolean): Boolean {
        // Example: with a height of 300, showing targets translationY -300 with VISIBLE and hiding
        // targets +300 with GONE; if the view already sits at -300 and is visible, nothing moves
        // and false is returned.
        val ensureKeyboardHeight = ensureKeyboardHeight()
        // Shown: lifted above the keyboard; hidden: moved down by the same height
        val targetY = if (animate) -ensureKeyboardHeight else ensureKeyboardHeight
        val expectedVisibility = if (animate) VISIBLE else GONE
        val needTransition =
            translationY != targetY.toFloat() || visibility != expectedVisibility
        if (!needTransition) {
            return false
        }
        // The 200 ms slide starts, but alpha and visibility switch at once, so a hidden bar is
        // GONE before it finishes moving down.
        animate()
                .translationY(targetY.toFloat())
                .setDuration(200)
                .start()
        if (animate) {
            alpha = 1.0f
            visibility = VISIBLE
            // Posted, so the keyboard request runs after this visibility change; showView also
            // calls showKeyBoard after this returns true.
            post(object : Runnable {
                override fun run() {
                    showKeyBoard()
                }
            })
        } else {
            alpha = 0f
            visibility = GONE
        }
        // visibilityListener comes from the base class; it is given the new shown state and the
        // target offset.
        visibilityListener?.onStateChanged(animate, false, targetY)
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_send -> {
                if (null != textRequestSendListener) {
                    // The text is read only when a listener is set, but the field and its hint are
                    // cleared in both cases.
                    val charSequence: CharSequence? = mBinding?.etInput?.text
                    textRequestSendListener?.onTextSend(charSequence.toString())
                }
                mBinding?.etInput?.setText("")
                mBinding?.etInput?.setHint("")
            }
            R.id.v_touch -> {
                hideKeyBoard()
            }
        }
    }

    private fun hideKeyBoard(): Boolean {
        UiUtils.hideSoftInput(context, mBinding?.etInput)
        return true
    }

    private fun showKeyBoard() {
        // Focus is taken at once, and the keyboard request is delayed by 200 ms, the same length
        // as the slide in updateInputVision.
        mBinding?.run {
            etInput.requestFocus()
        }
        postDelayed(object : Runnable {
            override fun run() {
                UiUtils.showSoftInput(context, mBinding?.etInput)
            }
        }, 200)
    }

    override fun onDetachedFromWindow() {
        // 解注册语言翻译配置项监听
        ConfigPreferences.getInstance().unregisterListener(this)
        super.onDetachedFromWindow()
    }

    fun setOutSideListener(onClickListener: View.OnClickListener) {
        mBinding?.vTouch?.run {
            setOnClickListener(onClickListener)
        }
    }

    fun resetListener() {
        mBinding?.vTouch?.setOnClickListener(this)
    }

    fun setOnEmojiClickListener(onClickListener: View.OnClickListener) {
        mBinding?.ivSmallEmoji?.setOnClickListener(onClickListener)
    }

    interface TextSendListener {
        fun onTextSend(text: String)
    }

    fun setInputTextEventsListener(
        inputTextEventsListener: TextSendListener
    ) {
        textRequestSendListener = inputTextEventsListener
    }

    /**
     * Removes the layout listener from the observed view and clears its callback;
     * keyboardChangeListener itself stays set, so a later showView does not create a new one.
     */
    fun destroy() {
        keyboardChangeListener?.view?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardChangeListener)
        keyboardChangeListener?.callback = null
    }

    private fun initKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            keyboardChangeListener = KeyboardHeightListener(this)
            keyboardChangeListener?.callback = keyboardListener
        }
    }

    private val keyboardListener: KeyboardHeightListener.HeightCallback =
        object : KeyboardHeightListener.HeightCallback {
            // Open reports pass the height to UiUtils.saveSoftInputHeight, and only the first one
            // calls showView because keyboardHeight is still 0; every close report calls hideView.
            override fun onKeyboardHeightChanged(isOpen: Boolean, height: Int) {
                if (isOpen) {
                    UiUtils.saveSoftInputHeight(height)
                }
                if (!isOpen) {
                    hideView()
                } else {
                    if (keyboardHeight == 0) {
                        keyboardHeight = height
                        showView()
                    }
                }
            }
        }

    /**
     * Ignores null events and every key except is_open_translate, and reads the new value back
     * from ConfigPreferences rather than from the event; the switch is set with true as the second
     * argument, unlike initView, which passes false.
     */
    override fun onConfigurationChange(event: ConfigPreferences.ConfigChangeEvent?) {
        if (event != null) {
            if (event.key == "is_open_translate") {
                if (ConfigPreferences.getInstance().getBoolean("is_open_translate")) {
                    showTranslationTip()
                    mBinding?.translateSwitch?.run {
                        setChecked(true, true)
                    }
                } else {
                    hideTranslationTip()
                    mBinding?.translateSwitch?.run {
                        setChecked(false, true)
                    }
                }
            }
        }
    }

    private fun hideTranslationTip() {
        hideTranslationDisposable?.dispose()
        mBinding?.tvTranslationTip?.let {
            hideFooterTip(it)
        }
    }

    private fun showTranslationTip() {
        mBinding?.run {
            // Cancels any pending hide, so the tip stays for a full two seconds after this fade-in
            // ends.
            hideTranslationDisposable?.dispose()
            tvTranslationTip?.let {
                // If the fade-in is cancelled, the tip is hidden at once; when it finishes, a 2000
                // ms timer hides it on the main thread, on success or error alike.
                showFooterTip(it, object : AnimatorListenerAdapter(){
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)

                        hideTranslationTip()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        hideTranslationDisposable = Observable.just(0).delay(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                hideTranslationTip()
                            }, {
                                hideTranslationTip()
                            })
                    }
                })
            }
        }
    }

    /**
     * Fades the view to full opacity and slides it to its resting offset over 140 ms, making it
     * VISIBLE when the animation starts and forwarding start, end and cancel to adapter.
     */
    private fun showFooterTip(targetView: View, adapter : AnimatorListenerAdapter) {
        targetView.animate().alpha(1f)
            .translationY(0f)
            .setDuration(140)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    targetView.visibility = View.VISIBLE
                    adapter.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    adapter.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    adapter.onAnimationCancel(animation)
                }
            })
            .start()
    }

    /**
     * Reverses showFooterTip: it fades the view out and moves it 10 dp down over 250 ms, then sets
     * it GONE once the animation ends.
     */
    private fun hideFooterTip(targetView: View) {
        targetView.animate().alpha(0f)
            .translationY(ResUtils.dp(10f).toFloat())
            .setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    targetView.visibility = View.GONE
                }
            })
            .start()
    }
}
