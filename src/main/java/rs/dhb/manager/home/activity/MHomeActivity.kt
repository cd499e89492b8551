/*
 * Shows MNewHomeFragment in android.R.id.content, then passes that content view to
 * DebugTestViewHelper.addDragView.
 */
package rs.dhb.manager.home.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import rs.dhb.manager.business.common.utils.DebugTestViewHelper

/** The launcher: the home workbench, with the debug tools' drag view over it. */
class MHomeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself. commitNow attaches it before the drag view is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MNewHomeFragment()).commitNow()
        }
        DebugTestViewHelper.addDragView(this, findViewById(android.R.id.content))
    }
}
