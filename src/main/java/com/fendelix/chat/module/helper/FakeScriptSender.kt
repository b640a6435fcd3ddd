package com.fendelix.chat.module.helper

import android.os.Handler
import android.os.Looper
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.other.FakeScript
import com.fendelix.chat.util.RandomUtil
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Plays the scripted chat lines of a simulated call (GET /robot/aiam/speechs?uid=): the lines of
 * every script, in order, one every 3 to 6 s on the main thread, until stop().
 */
object FakeScriptSender {

    private val handler = Handler(Looper.getMainLooper())
    private var request: Disposable? = null

    fun start(userId: String?, onText: (String) -> Unit) {
        stop()
        request = ChatRepository.getFakeScripts(userId, object : ValueCallback<List<FakeScript?>?> {
            override fun onValue(scripts: List<FakeScript?>?) {
                val lines = scripts.orEmpty().filterNotNull().flatMap { it.text.orEmpty() }
                var delay = 0L
                for (line in lines) {
                    delay += RandomUtil.randomInt(3000, 6000)
                    handler.postDelayed({ onText(line) }, delay)
                }
            }
        })
    }

    fun stop() {
        request?.dispose()
        request = null
        handler.removeCallbacksAndMessages(null)
    }
}
