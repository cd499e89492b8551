/*
 * Posts to the default EventBus, reaching every subscriber registered for the event's type at that
 * moment.
 */
package com.rs.dhb.utils

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun post(event: Any) = EventBus.getDefault().post(event)
}
