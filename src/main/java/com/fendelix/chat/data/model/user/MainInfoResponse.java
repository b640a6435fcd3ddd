/*
 * Bundles the startup data that one JSON response delivers: a status code, a VIP display flag, SDK
 * settings, a language list, an account, prop categories, a prompt, in-app SKUs and a third-party
 * payment flag. fastjson builds it through the no-arg constructor and fills fields from the
 * annotated keys. Keys missing from the JSON leave their fields at their defaults. The int
 * constructor lets code build a response that holds only a status, with every other field at its
 * default.
 */
package com.fendelix.chat.data.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.data.model.billing.iab.IabSku;
import com.fendelix.chat.data.model.chat.PropCategory;
import com.fendelix.chat.data.model.discover.LanguageInfo;
import com.fendelix.chat.data.model.other.PromptConfig;
import com.fendelix.chat.data.model.other.SdkConfig;

import java.io.Serializable;
import java.util.List;

public class MainInfoResponse implements Serializable {

    /**
     * status starts at 1 and showVip at true, and both keep these values when the JSON lacks their
     * keys.
     */
    @JSONField(name = "status")
    private int status = 1;
    
    @JSONField(name = "showVip")
    private boolean showVip = true;

    /**
     * Most keys are lowercase, such as sdkconfig and accountinfo, while promptConfig and showVip
     * are camel case; each annotation name must match the JSON key exactly.
     */
    @JSONField(name = "sdkconfig")
    private SdkConfig sdkConfig;

    @JSONField(name = "languageinfo")
    private List<LanguageInfo> languageInfo;

    @JSONField(name = "accountinfo")
    private UserAccount userAccount;

    @JSONField(name = "propcategory")
    private List<PropCategory> propCategories;

    @JSONField(name = "promptConfig")
    private PromptConfig promptConfig;

    @JSONField(name = "iabskus")
    private List<IabSku> iabSkus;

    /**
     * thirdPartyPayment has no initializer, so it reads false when its key is absent.
     */
    @JSONField(name = "thirdpartypayment")
    private boolean thirdPartyPayment;

    /**
     * The list getters return the stored list itself, which is null when its key was missing.
     */
    public List<IabSku> getIabSkus() {
        return iabSkus;
    }

    public List<LanguageInfo> getLanguageInfo() {
        return languageInfo;
    }

    public PromptConfig getPromptConfig() {
        return promptConfig;
    }

    public List<PropCategory> getPropCategories() {
        return propCategories;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public int getStatus() {
        return status;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public boolean isShowVip() {
        return showVip;
    }

    public boolean isThirdPartyPayment() {
        return thirdPartyPayment;
    }

    public void setIabSkus(List<IabSku> iabSkus) {
        this.iabSkus = iabSkus;
    }

    public void setLanguageInfo(List<LanguageInfo> languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setPromptConfig(PromptConfig promptConfig) {
        this.promptConfig = promptConfig;
    }

    public void setPropCategories(List<PropCategory> propCategories) {
        this.propCategories = propCategories;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdPartyPayment(boolean thirdPartyPayment) {
        this.thirdPartyPayment = thirdPartyPayment;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Sets only status; showVip still starts true, thirdPartyPayment false, and every object or
     * list field stays null.
     */
    public MainInfoResponse(int status) {
        this.status = status;
    }

    /**
     * fastjson creates instances through a no-arg constructor. Declaring the int constructor
     * removes the implicit one, so this explicit one has to stay.
     */
    public MainInfoResponse() {
    }
}
