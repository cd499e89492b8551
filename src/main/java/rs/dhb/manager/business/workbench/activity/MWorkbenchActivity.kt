package rs.dhb.manager.business.workbench.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rs.dhb.manager.business.common.model.event.PageRefreshEvent
import rs.dhb.manager.business.workbench.viewmodel.MWorkbenchVM
import rs.dhb.manager.home.adapter.HomeWorkbenchItemAdapter
import rs.dhb.manager.home.adapter.MHomeWorkbenchGroupAdapter

/** Workbench settings: the common-used items, all function groups with their badges, and restore defaults. */
class MWorkbenchActivity : FragmentActivity() {
    lateinit var vm: MWorkbenchVM
    val commonAdapter by lazy { HomeWorkbenchItemAdapter(emptyList()) }
    /**
     * Both callbacks are empty, so whatever this adapter reports through them does nothing on this
     * screen.
     */
    val allFunAdapter = MHomeWorkbenchGroupAdapter(emptyList(), {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel outlives a recreated activity, so activity is set on every onCreate to
        // point at the current one.
        vm = ViewModelProvider(this)[MWorkbenchVM::class.java].also { it.activity = this }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "恢复默认"
                setOnClickListener { vm.resetItems() }
            })
            addView(RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, 4)
                adapter = commonAdapter
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = allFunAdapter
            })
        })
        // Observing with this activity as owner stops delivery once it is destroyed; a false value
        // leaves the lists unchanged.
        vm.loadDataLiveData.observe(this) { loaded ->
            if (loaded) {
                commonAdapter.setNewData(vm.commonUsedData)
                allFunAdapter.setNewData(vm.allFunData)
            }
        }
        vm.todoLiveData.observe(this) { allFunAdapter.notifyDataSetChanged() }
        // EventBus.register throws for a class with no @Subscribe method, so onPageRefresh below
        // is required.
        EventBus.getDefault().register(this)
        vm.loadData()
    }

    @Subscribe
    fun onPageRefresh(event: PageRefreshEvent) {
        if (event.page == PageRefreshEvent.Page.WORKBENCH_SETTING) vm.loadData()
    }

    override fun onDestroy() {
        // Unregistering here keeps EventBus from holding or calling a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
