/*
 * Room entity for one row of the `order` table, keyed by orderId. OrderDaoImpl inserts and updates
 * whole rows of it and reads them back by id, or by status and type together, copying each column
 * into these public fields.
 */
package com.fendelix.chat.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "order")
public class Order {
    /**
     * Primary key. Updates find the row by this value, so an Order whose orderId matches no stored
     * row updates nothing.
     */
    @ColumnInfo(name = "order_id")
    @PrimaryKey
    @NonNull
    public String orderId;

    @ColumnInfo(name = "uid")
    public String uid; // 用户账号

    @ColumnInfo(name = "channel_name")
    public String channelName; // 发货渠道

    @ColumnInfo(name = "product_id")
    public String productId;

    @ColumnInfo(name = "product_type")
    public String productType;

    /**
     * Kept as text, with no numeric parsing in this entity, so its format is whatever the writer
     * supplied.
     */
    @ColumnInfo(name = "price")
    public String price;

    @ColumnInfo(name = "currency")
    public String currency;

    @ColumnInfo(name = "region")
    public String region;

    @ColumnInfo(name = "create_timestamp")
    public long createTimestamp;

    @ColumnInfo(name = "last_modify_timestamp")
    public long lastModifyTimestamp;

    @ColumnInfo(name = "type")
    public String type; // order类型

    @ColumnInfo(name = "status")
    public int status; // 内购发货状态

    /**
     * Stored by the DAO as INTEGER 1 or 0 and read back as true for any non-zero value.
     */
    @ColumnInfo(name = "tracked")
    public boolean tracked;

    @ColumnInfo(name = "check_count")
    public int checkCount; // 状态检测的次数


    /**
     * Builds a single-line debug string. String fields are wrapped in single quotes and numbers
     * are not; a null field prints as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Order{");
        sb.append("orderId=\'").append(orderId).append('\'');
        sb.append(", uid=\'").append(uid).append('\'');
        sb.append(", channelName=\'").append(channelName).append('\'');
        sb.append(", productId=\'").append(productId).append('\'');
        sb.append(", productType=\'").append(productType).append('\'');
        sb.append(", price=\'").append(price).append('\'');
        sb.append(", currency=\'").append(currency).append('\'');
        sb.append(", region=\'").append(region).append('\'');
        sb.append(", createTimeStamp=").append(createTimestamp);
        sb.append(", type=\'").append(type).append('\'');
        sb.append(", status=").append(status);
        sb.append(", tracked=").append(tracked);
        sb.append(", checkCount=").append(checkCount);
        sb.append('}');
        return sb.toString();
    }
}
