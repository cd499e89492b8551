/*
 * Keeps the signed-in account's info in memory; only put changes it, and put(null) makes every
 * PermissionUtils check false.
 */
package feature.manager.common.account

class AccountInfo {
    /** The actions ("a") the account may call, by controller ("c"). */
    var permissions: Map<String, List<String>>? = null
}

object AccountCache {
    var info: AccountInfo? = null
        private set

    fun put(info: AccountInfo?) {
        this.info = info
    }
}
