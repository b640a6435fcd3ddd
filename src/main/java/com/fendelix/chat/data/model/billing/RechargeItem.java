/*
 * Groups payments by day: a date string plus that day's entries, each with a type string, pay time
 * and price.
 */
package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * One day of payments (/pay/orders).
 */
public class RechargeItem implements Serializable {

    @JSONField(name = "date")
    public String date;

    @JSONField(name = "items")
    public List<ItemsBean> items;

    /**
     * Only getters are given; fastjson sets the public fields, so entries are read-only through
     * their accessors.
     */
    public static class ItemsBean implements Serializable {
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "payTime")
        public long payTime;
        /**
         * A string, not a number, so the reply's own formatting is kept and any arithmetic needs
         * parsing first.
         */
        @JSONField(name = "price")
        public String price;
    
        public String getType() {
            return type;
        }
    
        public long getPayTime() {
            return payTime;
        }
    
        public String getPrice() {
            return price;
        }
    }
    
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }
}
