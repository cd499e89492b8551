// Stand-in for the obfuscated RxJava class `g0`, which no published RxJava holds: it wraps a real
// RxJava Single and hands each call on to it.
package io.reactivex.rxjava3.core

import io.reactivex.rxjava3.disposables.Disposable

class g0<T : Any>(val single: Single<T>) {
    /** map */
    fun <R : Any> V3(mapper: (T) -> R) = g0(single.map { mapper(it) })

    /** doOnSuccess */
    fun h2(action: (T) -> Unit) = g0(single.doOnSuccess { action(it) })

    /** doOnError */
    fun f2(action: (Throwable) -> Unit) = g0(single.doOnError { action(it) })

    /** doFinally */
    fun Z1(action: () -> Unit) = g0(single.doFinally { action() })

    /** subscribe */
    fun c(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        single.subscribe({ onSuccess(it) }, { onError(it) })

    /** subscribe, as the app's ApiClient.bind(...) result is used */
    fun onMainSmart(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = c(onSuccess, onError)

    companion object {
        /** zip */
        @JvmStatic
        fun <A : Any, B : Any, R : Any> s8(a: g0<A>, b: g0<B>, zipper: (A, B) -> R) =
            g0(Single.zip(a.single, b.single) { x, y -> zipper(x, y) })
    }
}
