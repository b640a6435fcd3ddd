/*
 * Pairs a payment's status string with the account as it stands after that payment.
 */
package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.account.UserAccount;
import java.io.Serializable;

/**
 * The result of a web payment query, built by ChatRepository.queryPaymentResult.
 */
public class PayStatusResponse implements Serializable {

    @JSONField(name = "payStatus")
    public String payStatus;

    /**
     * Null when the reply carries no account key, so callers must check it before reading the
     * balance or VIP fields.
     */
    @JSONField(name = "account")
    public UserAccount account;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public UserAccount getAccount() {
        return account;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
    }
}
