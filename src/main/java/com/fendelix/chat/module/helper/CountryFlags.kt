package com.fendelix.chat.module.helper

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.fendelix.chat.app.AppSetup

/**
 * Flag pictures by ISO country code: the drawable named flag_<code in lower case>, e.g.
 * flag_us; null when the code is empty or no such drawable ships.
 */
object CountryFlags {

    fun getCountryFlag(countryCode: String?): Drawable? {
        if (countryCode.isNullOrBlank()) return null
        val context = AppSetup.getContext()
        val id = context.resources.getIdentifier(
            "flag_" + countryCode.trim().lowercase(), "drawable", context.packageName
        )
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}
