/*
 * Pairs a language string with the list of discover tabs for that language, so tabs can be looked
 * up per language; tabs stays null when the reply has no tabs key.
 */
package com.fendelix.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * The discover tabs for one language (maininfo "languageinfo").
 */
public class LanguageInfo implements Serializable {

    @JSONField(name = "language")
    public String language;

    @JSONField(name = "tabs")
    public List<TabInfo> tabs;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }
}
