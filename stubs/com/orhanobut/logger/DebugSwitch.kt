// Stand-in for the logger's debug switch, which the published logger does not hold: on in this
// debug build.
package com.orhanobut.logger

object DebugSwitch {
    @JvmField
    var enabled = true
}
