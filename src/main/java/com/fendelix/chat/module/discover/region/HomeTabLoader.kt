/*
 * Stores the per-language tab configuration in JsonCache under "home_tab_config" and reads back
 * the tab list for the device language. loadTabs returns null until saveLanguages has stored at
 * least one usable entry. After that it picks the device-language entry, then the English entry,
 * then the bundled default tabs.
 */
package com.fendelix.chat.module.discover.region

import android.os.Build
import android.text.TextUtils
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.data.model.discover.LanguageInfo
import com.fendelix.chat.data.model.discover.TabConfig
import com.fendelix.chat.data.model.discover.TabInfo
import com.fendelix.chat.util.cache.JsonCache
import java.util.Locale

object HomeTabLoader {

    /**
     * Pairs the key and title string arrays by index, so key i gets title i.
     */
    private fun defaultTabs(): List<TabInfo> {
        val context = AppSetup.getContext()
        val keys = context.resources.getStringArray(R.array.home_tab_default_key)
        val titles = context.resources.getStringArray(R.array.tab_languages)
        return keys.indices.map {
            val info = TabInfo()
            info.key = keys[it]
            info.title = titles[it]
            info
        }
    }

    fun saveLanguages(list: List<LanguageInfo>?) {
        if (list == null) return
        val infos = mutableListOf<LanguageInfo>()
        list.forEach {
            val language = it.language
            val languageInfoList = it.tabs
            // Entries without a language code or without tabs are dropped; the rest keep their
            // order.
            if (language.isNullOrEmpty() || languageInfoList.isNullOrEmpty()) return@forEach
            infos.add(it)
        }
        // Written even when every entry was dropped, replacing any earlier config with an empty
        // one.
        JsonCache.put("home_tab_config", TabConfig().also { it.languageInfos = infos })
    }

    fun loadTabs(): List<TabInfo>? {
        val config = JsonCache.get("home_tab_config", TabConfig::class.java)
        val languageInfos = config?.languageInfos
        if (languageInfos.isNullOrEmpty()) return null

        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppSetup.getContext().resources.configuration.locales[0]
        } else {
            AppSetup.getContext().resources.configuration.locale
        }

        // Prefer the device language, fall back to English
        val language = locale.language
        var local: LanguageInfo? = null
        var default: LanguageInfo? = null
        for (info in languageInfos) {
            if (TextUtils.equals(Locale.ENGLISH.language, info.language)) default = info
            if (TextUtils.equals(language, info.language)) {
                local = info
                // The first device-language match wins. Without a match the loop scans every
                // entry, so default ends up as the last English entry.
                break
            }
        }

        if (local == null) local = default

        if (local == null) return defaultTabs()

        return local.tabs
    }

}
