/*
 * Declares an empty interface, used as the type argument for WebFragment's base class.
 */
package com.fendelix.chat.module.base

interface FragmentContract {

}
