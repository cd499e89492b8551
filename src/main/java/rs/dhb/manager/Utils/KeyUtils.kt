/*
 * Adds a leading slash to a key unless it already has one; a null key stays null, and normalize is
 * the same call.
 */
package rs.dhb.manager.Utils

object KeyUtils {
    /** The key's path with a leading slash: "m/stock/outlist" -> "/m/stock/outlist". */
    fun parsePath(key: String?) = key?.let { if (it.startsWith("/")) it else "/$it" }

    fun normalize(key: String?) = parsePath(key)
}
