/*
 * Shows the signed-in user's task list as a three-column grid and opens a different device screen
 * for each task's dtuType. The task list and loading state come from MainVM, and the app update
 * check comes from DownloadViewModel. The screen reacts only through the observers registered in
 * startObserve. Pull-to-refresh asks MainVM for tasks again, and a later event stops the refresh
 * spinner. The more menu starts the update check; confirming the prompt downloads a new package,
 * and the finish event installs it.
 */
package com.syrafen.coldchainpad.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.adapter.MainAdapter
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityMainBinding
import com.syrafen.coldchainpad.ui.vm.MainVM
import com.syrafen.coldchainpad.utils.download.DownloadViewModel
import com.syrafen.coldchainpad.utils.download.installNormal
import com.syrafen.coldchainpad.widget.ConfirmDialog
import com.syrafen.coldchainpad.widget.GridItemDecoration
import com.syrafen.coldchainpad.widget.ListShowDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_MainActivity is the injection base Hilt supplies for this annotation, so this activity
 * reaches BaseActivity through it.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    private val vm by viewModels<MainVM>()

    val downloadVM by viewModels<DownloadViewModel>()

    /**
     * Built once from the list the LiveData holds when initView first touches the adapter; the !!
     * throws if MainVM has no value set by then.
     */
    private val adapter by lazy { MainAdapter(vm.taskGetVoLiveData.value!!) }

    /**
     * initView runs before startObserve, but LiveData passes its latest value to an observer once
     * the activity starts, so a result posted by vm.getTask() in between is still delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)

        initView()

        startObserve()
    }

    private fun initView() {
        mBinding.apply {
            // Only pull-to-refresh is enabled; load-more paging is turned off.
            srlMain.setEnableLoadMore(false)
            // Refresh passes true, and refreshEventLiveData later calls finishRefresh to stop the
            // spinner.
            srlMain.setOnRefreshListener {
                vm.getTask(true)
            }
            ivMoreMain.setOnClickListener { showMoreDialog() }

            tvVersion.text =
                "V${packageManager.getPackageInfo(packageName, 0).versionName}"

            rcvMain.adapter = adapter
            rcvMain.addItemDecoration(
                GridItemDecoration(
                    this@MainActivity,
                    R.dimen.dp_20
                )
            )
            // Three columns, with spacing from GridItemDecoration set to the dp_20 dimension.
            rcvMain.layoutManager = GridLayoutManager(this@MainActivity, 3, GridLayoutManager.VERTICAL, false)

            adapter.mainAdapterListener = (object : MainAdapter.MainAdapterListener {
                override fun clicked(pos: Int) {
                    // This is the item's own map, so the put changes it in place and the key stays
                    // for later clicks; a repeat click just overwrites the value.
                    val taskDtuKeyValueMap = adapter.data[pos].taskDtuKeyValueMap
                    // If bandRate or the map is null, nothing is added; otherwise the value goes
                    // through toInt and is stored as text under BAUNDRATE.
                    adapter.data[pos].bandRate?.toInt()?.let {
                        taskDtuKeyValueMap?.put(
                            "BAUNDRATE",
                            it.toString()
                        )
                    }
                    // The branches are checked in order and each returns after opening its screen,
                    // so the first matching dtuType wins. Any type not listed falls through to
                    // DtuActivity.
                    if (adapter.data[pos].dtuType == "智能工装协议" || adapter.data[pos].dtuType == "智能工装协议蓝牙打印"){
                        IntelligentToolingActivity.open(
                            this@MainActivity,
                            adapter.data[pos].dtuType,
                            adapter.data[pos].id,
                            taskDtuKeyValueMap,
                            adapter.data[pos].baund,
                            adapter.data[pos].stopBit,
                            adapter.data[pos].parity,
                            adapter.data[pos].dataBit,
                            needMajorMinor = adapter.data[pos].needMajorMinor
                        )
                        return
                    }
                    // Opens the same screen with the same arguments as the branch above, only for
                    // a different dtuType value.
                    if (adapter.data[pos].dtuType == "不联网智能工装") {
                        IntelligentToolingActivity.open(
                            this@MainActivity,
                            adapter.data[pos].dtuType,
                            adapter.data[pos].id,
                            taskDtuKeyValueMap,
                            adapter.data[pos].baund,
                            adapter.data[pos].stopBit,
                            adapter.data[pos].parity,
                            adapter.data[pos].dataBit,
                            needMajorMinor = adapter.data[pos].needMajorMinor
                        )
                        return
                    }
                    if (adapter.data[pos].dtuType == "扫码智能工装" || adapter.data[pos].dtuType == "扫码下发智能工装"){
                        ScanIntelligentToolingActivity.open(
                            this@MainActivity,
                            adapter.data[pos].dtuType,
                            adapter.data[pos].id,
                            taskDtuKeyValueMap,
                            adapter.data[pos].baund,
                            adapter.data[pos].stopBit,
                            adapter.data[pos].parity,
                            adapter.data[pos].dataBit,
                            needMajorMinor = adapter.data[pos].needMajorMinor
                        )
                        return
                    }
                    if (adapter.data[pos].dtuType == "智能澳柯玛") {
                        AcumaIntelligentToolingActivity.open(
                            this@MainActivity,
                            adapter.data[pos].dtuType,
                            adapter.data[pos].id,
                            taskDtuKeyValueMap,
                            adapter.data[pos].baund,
                            adapter.data[pos].stopBit,
                            adapter.data[pos].parity,
                            adapter.data[pos].dataBit,
                            needMajorMinor = adapter.data[pos].needMajorMinor
                        )
                        return
                    }
                    if (adapter.data[pos].dtuType == "KSFCAM" || adapter.data[pos].dtuType == "JMLCAM" || adapter.data[pos].dtuType == "KSFCAMSJ" || adapter.data[pos].dtuType == "JMLCAML"){
                        // The camera screen gets only the baund setting; stopBit, parity, dataBit
                        // and needMajorMinor are not passed.
                        SerialCameraActivity.open(
                            this@MainActivity,
                            adapter.data[pos].dtuType,
                            adapter.data[pos].id,
                            taskDtuKeyValueMap,
                            adapter.data[pos].baund
                        )
                        return
                    }
                    DtuActivity.open(
                        this@MainActivity,
                        adapter.data[pos].dtuType,
                        adapter.data[pos].id,
                        taskDtuKeyValueMap,
                        needMajorMinor = adapter.data[pos].needMajorMinor
                    )
                }
            })
            tvNameTitle.text = vm.getUserName()
        }
        // Starts in the empty-state layout until the task observer reports a non-empty list.
        showTaskList(false)

        vm.getTask()
    }

    private fun startObserve() {
        // Opens or closes the shared loading dialog of BaseActivity as MainVM requests.
        vm.loadingLiveData.observe(this, EventObserver { show ->
            if (show) showDialog() else dismissDialog()
        })
        vm.taskGetVoLiveData.observe(this) {
            // An empty list switches back to the empty-state views; the whole grid is then
            // redrawn.
            showTaskList(it.size != 0)
            adapter.notifyDataSetChanged()
        }
        vm.refreshEventLiveData.observe(this, EventObserver {
            mBinding.srlMain.finishRefresh()
        })
        downloadVM.appInfoResultEventLiveData.observe(this, EventObserver {
            // Closes the loading dialog opened by the more menu before showing the result.
            dismissDialog()
            // true means a newer version is available, so the user is asked to confirm; false only
            // shows a toast.
            if (it) {
                ConfirmDialog(this).apply {
                    leftContent = getString(R.string.cancel)
                    rightContent = getString(R.string.confirm)
                    titleContent = "有新版本可以下载，是否前往下载"
                    // The loading dialog shown on confirm stays until finishEventLiveData or
                    // toastErrorLiveData dismisses it.
                    setConfirmListener(DownloadConfirmListener(this@MainActivity))
                }.show()
            } else {
                toastUtils.show("暂无最新版本")
            }
        })
        downloadVM.toastErrorLiveData.observe(this, EventObserver {
            handleError(it, toastUtils)
            dismissDialog()
        })
        // Download progress is only logged and not shown on screen.
        downloadVM.progressLiveData.observe(this) {
            Logger.d(it)
        }
        downloadVM.finishEventLiveData.observe(this, EventObserver {
            // Once the download finishes, the file from downloadVM.getFile is passed to
            // installNormal.
            dismissDialog()
            installNormal(this, downloadVM.getFile(this))
        })
    }

    private fun showMoreDialog() {
        val listShowDialog = ListShowDialog(this)
        listShowDialog.listShowDialogListener = (object : ListShowDialog.ListShowDialogListener {
            override fun clicked(pos: Int) {
                // The menu holds a single entry, so only position 0 does anything.
                when (pos) {
                    0 -> {
                        showDialog()
                        downloadVM.getAppInfo(this@MainActivity)
                    }
                }
            }
        })
        // Anchors the popup to the more icon.
        listShowDialog.positionView = mBinding.ivMoreMain
        // Clearing first makes the update entry the only row in the list.
        listShowDialog.data.clear()
        listShowDialog.data.add(ListShowDialog.ListShowData("更新版本", R.mipmap.personal_icon_password))
        listShowDialog.show()
    }

    /**
     * The two branches are mirror images: the empty-state image, text and refresh hint show only
     * when the title, icon and grid are hidden.
     */
    private fun showTaskList(isShowTaskList: Boolean) {
        if (isShowTaskList) {
            mBinding.apply {
                ivNotaskMain.visibility = View.GONE
                tvNotaskMain.visibility = View.GONE
                tvRefreshhintMain.visibility = View.GONE
                tvTitleMain.visibility = View.VISIBLE
                ivIconMain.visibility = View.VISIBLE
                rcvMain.visibility = View.VISIBLE
            }
        } else {
            mBinding.apply {
                ivNotaskMain.visibility = View.VISIBLE
                tvNotaskMain.visibility = View.VISIBLE
                tvRefreshhintMain.visibility = View.VISIBLE
                ivIconMain.visibility = View.GONE
                tvTitleMain.visibility = View.GONE
                rcvMain.visibility = View.GONE
            }
        }
    }
}
