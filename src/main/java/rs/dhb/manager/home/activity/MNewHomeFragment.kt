/*
 * Lists the workbench groups that WorkbenchLoader holds. Loading starts with loadAccountInfo each
 * time a view is created, so a view recreated from the back stack loads again.
 * onWorkbenchGroupsLoaded swaps in the loader's current list, while refreshWorkbenchData only
 * redraws the list the adapter already has; neither is called here.
 */
package rs.dhb.manager.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rsung.dhbplugin.log.LogUtil
import rs.dhb.manager.business.workbench.activity.MWorkbenchActivity
import rs.dhb.manager.home.adapter.MHomeWorkbenchGroupAdapter

/** The home workbench: its groups with their badges, as [WorkbenchLoader] loads them. */
class MNewHomeFragment : Fragment() {
    val loader = WorkbenchLoader(this)
    private val adapter by lazy {
        // Lazy, so it is first built in onCreateView from the list the loader holds at that time.
        MHomeWorkbenchGroupAdapter(loader.workbenchGroups, {
            // This callback opens the workbench settings screen; the next one only logs the tapped
            // item's key.
            startActivity(Intent(requireContext(), MWorkbenchActivity::class.java))
        }, {
            LogUtil.i("workbench item: ${it.key}")
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loader.loadAccountInfo()
    }

    fun onWorkbenchGroupsLoaded() {
        adapter.setNewData(loader.workbenchGroups)
    }

    fun refreshWorkbenchData() {
        adapter.notifyDataSetChanged()
    }
}
