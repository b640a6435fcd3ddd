/*
 * Runs order and block-user database work off the caller's thread: each method takes a DAO call
 * from UserDatabase.instance, subscribes on the RxJava io scheduler and handles the result on the
 * Android main thread. Reads report through a ValueCallback and pass null on error, while writes
 * only log success or failure, so callers never learn their outcome. Separately, an in-memory set
 * tracks which order ids have already been seen.
 */
package com.fendelix.chat.data.local.db

import android.text.TextUtils
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.util.log.LogHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderRepository {

    companion object {
        private var instance: OrderRepository? = null

        @JvmStatic
        fun getInstance(): OrderRepository {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a repository.
            if (instance == null) {
                synchronized(UserDatabase::class.java) {
                    if (instance == null) {
                        instance = OrderRepository()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Held only in memory, so it starts empty with each new repository and is never written to the
     * database.
     */
    private val orderIds: MutableSet<String> = HashSet()

    fun getOrder(orderId: String, callback: ValueCallback<Order?>?){
        UserDatabase.instance.createOrderDao().getOrderById(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // When no row matches, the Maybe completes empty and neither lambda runs, so
                    // the callback is not called at all.
                    order -> callback?.onValue(order)
            },{
                // On a query error the callback receives null before the error is logged.
                callback?.onValue(null)
                LogHelper.error("DBHelper", String.format("getOrder error:%s ", it.message))
            })
    }

    // Returns false only when a non-empty order id has been seen before.
    fun addOrderIdIfAbsent(orderId: String): Boolean {
        // An empty id is never stored, so it passes on every call.
        if (TextUtils.isEmpty(orderId)) {
            return true
        }
        // For example, the first call with "A1" stores it and returns true, and a second call with
        // "A1" returns false.
        if (orderIds.contains(orderId)) {
            return false
        }
        orderIds.add(orderId)
        return true
    }

    /**
     * Blocking a user id that is already stored breaks the primary key, and that failure is only
     * logged.
     */
    fun insertBlockUser (user : BlockUser){
        UserDatabase.instance.createBlockUserDao().insertBlockUser(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogHelper.debug("DBHelper", String.format("insertBlockUser success:%s ", user.userId))
            },{
                LogHelper.error("DBHelper", String.format("insertBlockUser error:%s ", it.message))
            })
    }

    fun createOrder(order : Order) {
        UserDatabase.instance.createOrderDao().insertOrder(order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogHelper.debug("DBHelper", String.format("createOrder success:%s ", order.toString()))
            },{
                LogHelper.error("DBHelper", String.format("createOrder error:%s ", it.message))
            })
    }

    fun queryAllUnPayOrders(callback: ValueCallback<List<Order>?>?) {
        queryUnPayOrders("web", callback)
    }

    /**
     * An order whose primary key matches no row updates 0 rows and still takes the success branch.
     */
    fun updateOrder(order: Order) {
        UserDatabase.instance.createOrderDao().updateOrder(order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogHelper.debug("DBHelper", String.format("updateOrder success:%s ", order.toString()))
            },{
                LogHelper.error("DBHelper", String.format("updateOrder error:%s ", it.message))
            })
    }

    private fun queryUnPayOrders(type: String, callback: ValueCallback<List<Order>?>?) {
        // The status is fixed at 0, so callers choose only the type.
        UserDatabase.instance.createOrderDao().getOrdersByStatusAndType(0, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The callback receives the list on the main thread before the count is logged.
                callback?.onValue(it)
                LogHelper.debug("DBHelper", String.format("queryAllUnPayOrders success:%s ", it.size))
            },{
                callback?.onValue(null)
                LogHelper.error("DBHelper", String.format("queryAllUnPayOrders error:%s ", it.message))
            })
    }
}
