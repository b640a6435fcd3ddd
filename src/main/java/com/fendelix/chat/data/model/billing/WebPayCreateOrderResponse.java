package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * An order created for a web payment: the page to open, the order id, and whether it opens outside the app.
 */
public class WebPayCreateOrderResponse implements Serializable {

    @JSONField(name = "link")
    public String link;

    @JSONField(name = "orderId")
    public String orderId;

    @JSONField(name = "third")
    public boolean third;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean getThird() {
        return third;
    }

    public void setThird(boolean third) {
        this.third = third;
    }
}
