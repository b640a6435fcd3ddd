/*
 * Holds one int count of free on-cam uses left, 0 when the reply omits the key; the accessors only
 * read and write it.
 */
package com.fendelix.chat.data.model.faceu;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The free on-cam balance.
 */
public class Balance implements Serializable {

    @JSONField(name = "freeOncamBalance")
    public int freeOncamBalance;

    public int getFreeOncamBalance() {
        return freeOncamBalance;
    }

    public void setFreeOncamBalance(int freeOncamBalance) {
        this.freeOncamBalance = freeOncamBalance;
    }
}
