/*
 * Robolectric base for the app tests. Before each test it starts Backend and points C.BaseUrl at
 * it. It also turns the debug switch on, clears AccountCache and turns printer mocking off, so
 * process-wide state does not carry over between tests. After each test, every launched activity
 * is driven to destroyed before the backend stops.
 */
package rs.dhb.manager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.orhanobut.logger.DebugSwitch
import com.rs.dhb.R
import com.rs.dhb.config.C
import com.rs.dhb.tools.net.RSungNet
import feature.manager.common.account.AccountCache
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rs.dhb.manager.business.print.bt.BtPrinterManager
import java.time.Duration

/** Runs the backend stand-in for each test and reads what the screens show. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val backend = Backend()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        // This must come before any launch, because services are built on whatever C.BaseUrl holds
        // at that time.
        C.BaseUrl = backend.start()
        DebugSwitch.enabled = true
        AccountCache.put(null)
        BtPrinterManager.getInstance().setMockOutput(false)
    }

    @After
    fun stopAll() {
        // Drives each activity to destroyed, so onDestroy work such as EventBus unregistering
        // runs.
        controllers.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    fun <A : Activity> launch(type: Class<A>): A =
        Robolectric.buildActivity(type).also { controllers += it }.setup().get().also { settle() }

    /** Runs the main looper until no request has been in flight or reached the backend for half a second. */
    fun settle() {
        // seen starts at -1, below any size, so the first round always resets quiet.
        var seen = -1
        var quiet = 0
        // Ten quiet rounds of 50 ms make the half second. A request served in round 3 resets
        // quiet, so rounds 4 to 13 must all be quiet.
        while (quiet < 10) {
            // The real sleep lets OkHttp and backend threads progress; idleFor then runs
            // main-looper posts such as RSungNet deliveries and convert's observeOn tasks.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (backend.served.size != seen || RSungNet.client.dispatcher.runningCallsCount() > 0) {
                seen = backend.served.size
                quiet = 0
            } else {
                quiet++
            }
        }
    }

    fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    /** Each item's name, with its badge in brackets when the badge shows. */
    fun items(rv: RecyclerView) = rows(rv).joinToString(" ") {
        // Each row must have tvBadge and tv_name, or reading them throws.
        val badge = it.findViewById<TextView>(R.id.tvBadge)
        "${it.findViewById<TextView>(R.id.tv_name).text}" + if (badge.visibility == View.VISIBLE) "(${badge.text})" else ""
    }

    /** A line a group: its name, then its items. */
    fun groups(rv: RecyclerView) = rows(rv).map {
        "${it.findViewById<TextView>(R.id.tvGroupName).text}: ${items(it.findViewById(R.id.rvWorkbench))}"
    }
}
