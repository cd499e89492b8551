/*
 * Persists the mini program type as one int in a private preferences file opened from the
 * application, so callers need no Context.
 */
package com.rs.dhb.pay.wechat

import android.content.Context
import com.rs.dhb.base.app.DhbApplication

/** The mini program environment: 0 release, 1 development, 2 trial; kept in preferences. */
object MiniProgramTypeHelper {
    private val prefs
        get() = DhbApplication.instance().getSharedPreferences("mini_program", Context.MODE_PRIVATE)

    fun getMiniProgramType() = prefs.getInt("type", 0)

    /**
     * apply writes in the background, yet the next getMiniProgramType already sees the new value.
     */
    fun setMiniProgramType(type: Int) = prefs.edit().putInt("type", type).apply()
}
