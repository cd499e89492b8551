/*
 * Global settings: the base URL that ApiClient.create reads for every service it builds, and a
 * fixed device type string.
 */
package com.rs.dhb.config

object C {
    /** The server's address, ending in "/"; the start points it at the server it runs. */
    @JvmField
    var BaseUrl: String = ""

    @JvmStatic
    fun getDeviceType() = "android"
}
