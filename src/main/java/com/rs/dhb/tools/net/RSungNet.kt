/*
 * Owns the one OkHttpClient shared with the Retrofit services, plus a callback-style form POST.
 * The call runs on OkHttp's threads. Success and failure are both posted to the main looper and
 * dropped if the owner is destroyed by the time they run. A reply outside 2xx takes the same path
 * as a transport error, so the caller gets the toast plus networkFailure either way.
 */
package com.rs.dhb.tools.net

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.rs.dhb.tools.okhttp.HttpErrorHandler
import com.rsung.dhbplugin.net.NetworkCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object RSungNet {
    val client = OkHttpClient()

    /**
     * Posts [params] as a form to [url] and calls [callback] back on the main thread, unless [owner]
     * is destroyed by then. A failure is also told to the user.
     */
    fun doPostWithHandleError(
        owner: LifecycleOwner?,
        callback: NetworkCallback,
        url: String,
        requestCode: Int,
        params: Map<String, Any>
    ) {
        val form = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
        val main = Handler(Looper.getMainLooper())
        fun deliver(block: () -> Unit) = main.post {
            // The check runs when the posted block runs, not when the reply arrives; a null owner
            // is never skipped.
            if (owner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) block()
        }
        client.newCall(Request.Builder().url(url).post(form).build()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // use closes the response even if reading fails; the body is read before the
                // status check, so an error body is read and then dropped.
                val body = response.use { it.body?.string() }
                if (response.isSuccessful) {
                    deliver { callback.networkSuccess(requestCode, body) }
                } else {
                    // A 500 reply becomes IOException("HTTP 500"), and that message is what the
                    // toast and networkFailure receive.
                    onFailure(call, IOException("HTTP ${response.code}"))
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                deliver {
                    HttpErrorHandler.handle(e)
                    callback.networkFailure(requestCode, e.message)
                }
            }
        })
    }
}
