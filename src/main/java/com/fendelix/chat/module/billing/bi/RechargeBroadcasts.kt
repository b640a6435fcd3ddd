/*
 * Carries the result of a web recharge between parts of the app as an in-process broadcast through
 * LocalBroadcastManager, bound to the context from AppSetup. send wraps a Bundle under one extra
 * and fires the action. Receivers registered for that action read the same Bundle back through
 * isSourceMatch and isSuccess, which compare its "source" and result strings.
 */
package com.fendelix.chat.module.billing.bi

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fendelix.chat.app.AppSetup

object RechargeBroadcasts {
    private const val ACTION_WEB_PAY_RESULT = "com.fendelix.chat.chat.action_web_recharge_result"
    private const val EXTRA_BUNDLE = "extra_bundle"
    private const val EXTRA_RESULT = "extra_result"
    private const val RECHARGE_RESULT_SUCCESS = "success"

    /**
     * 是否来自指定source的H5充值结果
     */
    fun isSourceMatch(intent: Intent, source: String?): Boolean {
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        // TextUtils.equals counts two nulls as equal, so a null source matches a bundle that has
        // no "source" entry. An intent without the bundle never matches.
        return bundle != null && TextUtils.equals(bundle.getString("source"), source)
    }

    /**
     * 注册H5充值结果broadcast
     */
    fun register(receiver: BroadcastReceiver?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_WEB_PAY_RESULT)
        val broadcastManager = LocalBroadcastManager.getInstance(AppSetup.getContext())
        // A null receiver throws NullPointerException here, while unregister simply ignores null.
        broadcastManager.registerReceiver(receiver!!, intentFilter)
    }

    /**
     * 发送H5充值结果broadcast
     */
    fun send(bundle: Bundle?) {
        val intent = Intent(ACTION_WEB_PAY_RESULT)
        // If the bundle is null, receivers find no bundle, so both isSourceMatch and isSuccess
        // return false.
        intent.putExtra(EXTRA_BUNDLE, bundle)
        LocalBroadcastManager.getInstance(AppSetup.getContext()).sendBroadcast(intent)
    }

    /**
     * 取消注册H5充值结果broadcast
     */
    fun unregister(receiver: BroadcastReceiver?) {
        if (receiver != null) {
            try {
                // Any exception thrown while unregistering is printed and swallowed, so this call
                // never throws.
                LocalBroadcastManager.getInstance(AppSetup.getContext()).unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 是否H5充值成功
     */
    fun isSuccess(intent: Intent): Boolean {
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        // Only an exact "success" string counts; a missing bundle or a missing result is treated
        // as failure.
        return bundle != null && TextUtils.equals(bundle.getString(EXTRA_RESULT), RECHARGE_RESULT_SUCCESS)
    }
}
