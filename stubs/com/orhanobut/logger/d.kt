// Stand-in for the obfuscated logger class `d` (the published logger has none): its `a_4` is the
// debug switch, on in this debug build.
package com.orhanobut.logger

object d {
    @JvmField
    var a_4 = true
}
