/*
 * Holds the pay-channels response for the whole process. requestChannels either replays the cached
 * response or fetches a new one through ChatRepository, and every registered listener receives the
 * result. The cache is tied to the country it was fetched for. A null network response still
 * reaches listeners but leaves the cache unchanged, and listeners stay registered until
 * cancelRequest clears them all.
 */
package com.fendelix.chat.module.billing.channel.base

import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.billing.PayChannelsResponse
import io.reactivex.rxjava3.disposables.Disposable

object PayChannelsRepository {
    private val listeners = mutableSetOf<ValueCallback<PayChannelsResponse>>()
    private var cachedResponse: PayChannelsResponse? = null
    private var cachedCountry: String? = null
    private var requestDisposable: Disposable? = null

    fun requestChannels(country: String? = null) {
        // A cached response is reused only for the country it was fetched for.
        if (!hasCachedResponse(country)) {
            // Keeping the Disposable lets cancelRequest dispose a fetch that is still in flight.
            requestDisposable = ChatRepository.getPayChannels(country) { response ->
                if (response != null) {
                    setCachedResponse(response)
                    cachedCountry = country
                }

                notifyListeners(response)
            }
        } else {
            notifyListeners(cachedResponse)
        }
    }

    fun addListener(listener: ValueCallback<PayChannelsResponse>?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun cancelRequest() {
        listeners.clear()
        requestDisposable?.apply {
            this.dispose()
            requestDisposable = null
        }
    }

    /**
     * For example, a response cached for a null country is not reused when a non-null country is
     * requested, so a new fetch starts.
     */
    private fun hasCachedResponse(country: String?): Boolean {
        return cachedResponse != null && cachedCountry == country
    }

    private fun notifyListeners(response: PayChannelsResponse?) {
        synchronized(this@PayChannelsRepository) {
            listeners.forEach { it.onValue(response) }
        }
    }

    fun setCachedResponse(response: PayChannelsResponse?) {
        cachedResponse = response
    }

    fun getCachedResponse(): PayChannelsResponse? = cachedResponse
}
