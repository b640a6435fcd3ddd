/*
 * Extends the user profile with the account's balance and VIP fields. fastjson fills the public
 * fields by the key each @JSONField names. The getters and setters only read or write those same
 * fields, with no checks and no derived values.
 */
package com.fendelix.chat.data.model.account;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.user.User;
import java.io.Serializable;

/**
 * The user's balance and VIP state, as /my/balance and maininfo "accountinfo" return it.
 */
public class UserAccount extends User {

    /**
     * A long, so a gem count above 2,147,483,647 still fits, while the free-message count is an
     * int.
     */
    @JSONField(name = "gemsBalance")
    public long gemsBalance;

    @JSONField(name = "freeMsgsBalance")
    public int freeMsgsBalance;

    /**
     * Missing keys leave flags false and numbers 0, so a reply without isVip reads as not VIP and
     * one without grade reads as grade 0.
     */
    @JSONField(name = "isVip")
    public boolean isVip;

    @JSONField(name = "isPaid")
    public boolean isPaid;

    @JSONField(name = "isLifetimeVip")
    public boolean isLifetimeVip;

    @JSONField(name = "grade")
    public int grade;

    /**
     * Stored as the raw number the reply sends; nothing here compares it with the clock or ties it
     * to isVip.
     */
    @JSONField(name = "vipExpired")
    public long vipExpired;

    @JSONField(name = "isDisturbed")
    public boolean isDisturbed;

    public long getGemsBalance() {
        return gemsBalance;
    }

    public void setGemsBalance(long gemsBalance) {
        this.gemsBalance = gemsBalance;
    }

    public int getFreeMsgsBalance() {
        return freeMsgsBalance;
    }

    public void setFreeMsgsBalance(int freeMsgsBalance) {
        this.freeMsgsBalance = freeMsgsBalance;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public boolean isLifetimeVip() {
        return isLifetimeVip;
    }

    public void setLifetimeVip(boolean isLifetimeVip) {
        this.isLifetimeVip = isLifetimeVip;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(long vipExpired) {
        this.vipExpired = vipExpired;
    }

    public boolean isDisturbed() {
        return isDisturbed;
    }

    public void setDisturbed(boolean isDisturbed) {
        this.isDisturbed = isDisturbed;
    }
}
