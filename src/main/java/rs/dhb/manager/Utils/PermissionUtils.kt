/*
 * Permission check against AccountCache: no cached account, no entry for the controller, or no
 * matching action all give false.
 */
package rs.dhb.manager.Utils

import feature.manager.common.account.AccountCache

object PermissionUtils {
    /** Whether the cached account may call action [a] of controller [c]. */
    fun hasPermission(c: String, a: String) = AccountCache.info?.permissions?.get(c)?.contains(a) == true
}

object PermissionChecker {
    fun check(c: String, a: String) = PermissionUtils.hasPermission(c, a)
}
