/*
 * Launches the home screen against the Backend from AppTestBase and prints one line per workbench
 * group; it asserts nothing.
 */
package rs.dhb.manager

import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import rs.dhb.manager.home.activity.MHomeActivity

/** The app's start: the launcher screen on the backend stand-in, printing what it shows. */
class AppStart : AppTestBase() {
    @Test
    fun start() {
        val home = launch(MHomeActivity::class.java)
        // fragments[0] is the home fragment added in MHomeActivity.onCreate, and its view is the
        // group RecyclerView.
        groups(home.supportFragmentManager.fragments[0].view as RecyclerView).forEach(::println)
    }
}
