/*
 * Application that stores itself for instance() and starts Fresco; instance() throws if called
 * before onCreate sets the lateinit field.
 */
package com.rs.dhb.base.app

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

class DhbApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        Fresco.initialize(this)
    }

    companion object {
        private lateinit var app: DhbApplication

        @JvmStatic
        fun instance() = app
    }
}
