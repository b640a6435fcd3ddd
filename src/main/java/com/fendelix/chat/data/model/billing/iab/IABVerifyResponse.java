/*
 * Holds the verification status and the updated account that a purchase check returns.
 */
package com.fendelix.chat.data.model.billing.iab;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.account.UserAccount;
import java.io.Serializable;

/**
 * The result of a Google Play purchase check; status 1 is verified.
 */
public class IABVerifyResponse implements Serializable {

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "userAccount")
    public UserAccount userAccount;

    /**
     * Compares status with 1 only, so a 0 from a missing key or any other code gives false;
     * userAccount plays no part.
     */
    public boolean isSuccess() {
        return status == 1;
    }
    
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }
}
