/*
 * Process-wide session values: a writable skey and a fixed version string, both exposed to Java as
 * static members.
 */
package com.rs.dhb.base.app

object AppSession {
    @JvmField
    var skey: String = ""

    @JvmStatic
    fun currentVersion() = "1.0"
}
