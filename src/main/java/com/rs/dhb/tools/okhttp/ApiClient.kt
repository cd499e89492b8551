/*
 * Thin entry points over RxUtils: wrap adds io-thread work with main-thread delivery, bind ties
 * disposal to a lifecycle, and onMainSmart just subscribes, adding no scheduler of its own.
 */
package com.rs.dhb.tools.okhttp

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

object ApiClient {
    fun <T : Any> wrap(single: Single<T>) = RxUtils.convert(single)

    fun <T : Any> bind(source: Single<T>, owner: LifecycleOwner) = RxUtils.bindLifecycle(source, owner)
}

/** Subscribes; [RxUtils.convert] already delivers the result on the main thread. */
fun <T : Any> Single<T>.onMainSmart(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onSuccess, onError)
