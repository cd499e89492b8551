/*
 * Threading and lifecycle helpers for Single. convert subscribes upstream on the io scheduler. It
 * delivers through an executor that posts each task with a new Handler on the main looper, so
 * delivery always comes on a later main-loop turn. bindLifecycle disposes the subscription on
 * ON_DESTROY. convertAndBind applies convert first and then the binding, and the remaining names
 * are aliases.
 */
package com.rs.dhb.tools.okhttp

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object RxUtils {
    /** Runs the call off the main thread and delivers its result on it. */
    fun <T : Any> convert(single: Single<T>): Single<T> = single.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })

    fun <T : Any> convertResult(single: Single<T>) = convert(single)

    /** Disposes the subscription when [owner] is destroyed. */
    fun <T : Any> bindLifecycle(source: Single<T>, owner: LifecycleOwner): Single<T> {
        // Filled in doOnSubscribe, once the subscription exists; the observer is only added at
        // that point too.
        var disposable: Disposable? = null
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable?.dispose()
        }
        // doFinally removes the observer after success, error or disposal, so the lifecycle stops
        // holding it.
        return source.doOnSubscribe {
            disposable = it
            owner.lifecycle.addObserver(observer)
        }.doFinally { owner.lifecycle.removeObserver(observer) }
    }

    fun <T : Any> autoDispose(source: Single<T>, owner: LifecycleOwner) = bindLifecycle(source, owner)

    fun <T : Any> convertAndBind(single: Single<T>, owner: LifecycleOwner) = bindLifecycle(convert(single), owner)
}
