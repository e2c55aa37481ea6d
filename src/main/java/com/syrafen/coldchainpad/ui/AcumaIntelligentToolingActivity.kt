/*
 * Runs the same intelligent tooling screen as IntelligentToolingActivity but backs it with
 * AcumaIntelligentToolingVM. open reuses the shared toolingIntent to build the launch intent, and
 * onCreate reads that intent back through valuesOf and uartOf. It then hands the values to the
 * view model, sends the serial settings and fetches the task's checkpoints for slot 3, and it
 * finishes with a toast when that fetch fails. The single button on slot 3 starts or continues the
 * run, while observers route each view model stream to the slot view at the same index.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.google.gson.Gson
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity.Companion.TASK_ID
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity.Companion.toolingIntent
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity.Companion.uartOf
import com.syrafen.coldchainpad.ui.IntelligentToolingActivity.Companion.valuesOf
import com.syrafen.coldchainpad.ui.vm.AcumaIntelligentToolingVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * 智能澳柯玛: the intelligent tooling screen, driven by AcumaIntelligentToolingVM.
 */
@AndroidEntryPoint(BaseActivity::class)
class AcumaIntelligentToolingActivity : Hilt_AcumaIntelligentToolingActivity() {
    companion object {
        /**
         * This is the slot the run is driven on; it selects btnConfirm3, confirmBeans[3] and the
         * fourth entry of each view array.
         */
        private const val YF_ID = 3
        fun open(
            context: Context,
            dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            baund: String,
            stop_bit: String,
            parity: String,
            data_bit: String,
            keyCount: Int = 0,
            needMajorMinor: Boolean = false,
        ) {
            context.startActivity(
                toolingIntent(
                    Intent(context, AcumaIntelligentToolingActivity::class.java),
                    dtuType, taskId, dtuKeyValues, baund, stop_bit, parity, data_bit, keyCount, needMajorMinor
                )
            )
        }
    }

    private val gson: Gson by lazy { Gson() }
    private val mBinding by lazy { ActivityIntelligentToolingBinding.inflate(layoutInflater) }
    /**
     * The three arrays are ordered from 0 to 3, so one index addresses a slot's icon, label and
     * command list together.
     */
    private val ivs by lazy { arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu) }
    private val tvs by lazy { arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu) }
    private val cmds by lazy { arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2, mBinding.rcvDtu3) }

    private val vm by viewModels<AcumaIntelligentToolingVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.ivBackDtu.setOnClickListener { finish() }
        val values = valuesOf(intent)
        // The values reach the view model before the serial settings and the checkpoint request
        // are issued.
        vm.valuesToVM(values as HashMap<String, String>)
        vm.uartSend(YF_ID, uartOf(intent, gson))
        // The block closes the screen and shows the checkpoint error toast.
        vm.getCheckPoint(values[TASK_ID], gson, YF_ID) {
            finish()
            toastUtils.show("获取检测点数据出错,请重试")
        }
        mBinding.btnConfirm3.setOnClickListener {
            // The button is disabled as soon as it is clicked and only comes back when the view
            // model posts a confirm type of 1 or 2, which showConfirm handles.
            it.isEnabled = false
            // The label carries the state: while it reads start_flow a click starts a run, and
            // otherwise it continues the run that waits.
            if (mBinding.btnConfirm3.text.toString() == getString(R.string.start_flow)) vm.passiveSend(YF_ID)
            else vm.continueSend(YF_ID)
        }
        // The i-th stream feeds slot i, so the view model can have at most four streams, one for
        // each slot array entry.
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { cmds[index].addData(it) })
        }
        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { changeToolingUI(it, cmds[index], ivs[index], tvs[index]) })
        }
        vm.loadingLiveData.observe(this, EventObserver { if (it) showDialog() else dismissDialog() })
        // Only slot 3's confirm stream is observed, because it is the one slot this screen drives.
        vm.confirmBeans[YF_ID].observe(this, EventObserver { showConfirm(mBinding.btnConfirm3, it) })
    }
}
