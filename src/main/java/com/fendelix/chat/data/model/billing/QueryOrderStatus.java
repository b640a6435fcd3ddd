/*
 * Maps one order's id and numeric status from an order query.
 */
package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One order of /pay/queryorder; status 1 is paid.
 */
public class QueryOrderStatus implements Serializable {

    @JSONField(name = "orderId")
    public String orderId;

    /**
     * Any other value, including 0 when the key is absent, does not count as paid.
     */
    @JSONField(name = "status")
    public int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
