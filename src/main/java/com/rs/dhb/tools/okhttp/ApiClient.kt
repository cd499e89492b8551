package com.rs.dhb.tools.okhttp

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.g0

object ApiClient {
    fun <T : Any> wrap(single: Single<T>) = RxUtils.convert(single)

    fun <T : Any> bind(source: g0<T>, owner: LifecycleOwner) = RxUtils.bindLifecycle(source, owner)
}
