/*
 * Exposes a host viewer and a nullable AutoDispose converter for binding streams.
 */
package com.fendelix.chat.module.base

import autodispose2.AutoDisposeConverter

interface ViewerHost {
    fun getViewer(): ViewerHost
    fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X>?
}
