/*
 * Groups coin spending by day: a date string plus the entries of that day, each with its type
 * code, time, receiving uid and coin amount.
 */
package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * One day of coin spending (/my/records).
 */
public class CoinsOutItem implements Serializable {

    @JSONField(name = "date")
    public String date;

    @JSONField(name = "items")
    public List<ItemsBean> items;

    /**
     * Only getters are given; fastjson writes the public fields, so each entry is read-only
     * through its accessors.
     */
    public static class ItemsBean implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "time")
        public long time;
        @JSONField(name = "toUid")
        public String toUid;
        /**
         * An int amount per entry; summing a day's entries is left to the caller.
         */
        @JSONField(name = "coins")
        public int coins;
    
        public int getType() {
            return type;
        }
    
        public long getTime() {
            return time;
        }
    
        public String getToUid() {
            return toUid;
        }
    
        public int getCoins() {
            return coins;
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
