/*
 * Room reads and writes on the order table as deferred Rx types, which OrderRepository schedules.
 */
package com.fendelix.chat.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface OrderDao {

    @Query("SELECT * FROM `order` WHERE status =:status AND type =:type")
    fun getOrdersByStatusAndType(status: Int, type: String): Maybe<List<Order>>

    /**
     * Completes empty when no row has this id.
     */
    @Query("SELECT * FROM `order` WHERE order_id=:orderId")
    fun getOrderById(orderId: String): Maybe<Order>

    @Insert
    fun insertOrder(order: Order): Completable

    /**
     * Emits the count of rows matched by primary key.
     */
    @Update
    fun updateOrder(order: Order): Single<Int>
}
