package com.fendelix.chat.module.base

import autodispose2.AutoDisposeConverter

/**
 * bindAutoDispose may return null, so callers must handle a missing converter.
 */
interface ViewerHost {
    val viewer: ViewerHost
    fun <X> bindAutoDispose(): AutoDisposeConverter<X>?
}
