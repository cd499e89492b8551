/*
 * Base ViewModel holding a settable activity reference for subclasses.
 */
package rs.dhb.manager.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

open class DHBViewModel : ViewModel() {
    var activity: FragmentActivity? = null
}
