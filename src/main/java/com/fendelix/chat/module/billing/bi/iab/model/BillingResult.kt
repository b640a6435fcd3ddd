/*
 * Pairs an optional value with a numeric result code, where code 0 means success.
 */
package com.fendelix.chat.module.billing.bi.iab.model

class BillingResult<T>(val value: T?, val code: Int) {
    constructor(code: Int) : this(null, code)

    // 0 means success
    val isSuccess: Boolean
        get() = code == 0
}
