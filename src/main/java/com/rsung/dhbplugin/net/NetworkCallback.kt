/*
 * Reply callback for RSungNet posts, keyed by the caller's request code; a failure does nothing
 * unless networkFailure is overridden.
 */
package com.rsung.dhbplugin.net

interface NetworkCallback {
    fun networkSuccess(requestCode: Int, result: Any?)

    fun networkFailure(requestCode: Int, errorJson: Any?) {
    }
}
