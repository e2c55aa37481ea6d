/*
 * Hosts the intelligent tooling screen and its launch contract, which is shared with the second
 * tooling screen. toolingIntent writes the task, its key map and the serial settings as extras.
 * valuesOf and uartOf read those extras back as the string map and the uart JSON that the view
 * model takes. onCreate hands both over, asks for the task's checkpoints and then observes
 * per-slot message, colour, loading and confirm streams. The top-level showConfirm and
 * changeToolingUI turn those streams into button and slot changes and are also used by the second
 * screen.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.vm.IntelligentToolingVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * 智能工装: the delegate for the task's type drives slot 3; the button starts a run, or continues
 * one that waits.
 */
@AndroidEntryPoint(BaseActivity::class)
class IntelligentToolingActivity : Hilt_IntelligentToolingActivity() {
    companion object {
        /**
         * These extra keys also serve as keys of the map built by valuesOf, so the view model
         * reads entries under the same names.
         */
        const val DTU_TYPE = "DTU_TYPE"
        const val TASK_ID = "TASK_ID"
        const val DTU_KEY_VALUES = "DTU_KEY_VALUES"
        const val KEY_COUNT = "KEY_COUNT"
        const val NEED_MAJORMINOR = "NEED_MAJOR_MINOR"
        const val PAD_ID = "PAD_ID"
        const val BAUND = "BAUND"
        const val STOP_BIT = "STOP_BIT"
        const val PARITY = "PARITY"
        const val DATA_BIT = "DATA_BIT"
        /**
         * This is the index of the slot the run is driven on, which matches btn_confirm, the
         * fourth view arrays entry and confirmBeans[3].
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
                    Intent(context, IntelligentToolingActivity::class.java),
                    dtuType, taskId, dtuKeyValues, baund, stop_bit, parity, data_bit, keyCount, needMajorMinor
                )
            )
        }

        /** The extras both intelligent tooling screens read. */
        internal fun toolingIntent(
            intent: Intent, dtuType: String?, taskId: String, dtuKeyValues: HashMap<String, String>?, baund: String,
            stop_bit: String, parity: String, data_bit: String, keyCount: Int, needMajorMinor: Boolean
        ): Intent = intent.apply {
            putExtra(DTU_TYPE, dtuType)
            putExtra(TASK_ID, taskId)
            // The key map travels as a Serializable HashMap; when it is null, valuesOf finds no
            // map and adds no task keys.
            putExtra(DTU_KEY_VALUES, dtuKeyValues)
            putExtra(KEY_COUNT, keyCount)
            putExtra(NEED_MAJORMINOR, needMajorMinor)
            putExtra(STOP_BIT, stop_bit)
            putExtra(PARITY, parity)
            putExtra(DATA_BIT, data_bit)
            // baund is stored under the BAUND key, and uartOf reads it back and sends it under the
            // JSON key BAUD.
            putExtra(BAUND, baund)
        }

        /** The values handed to the view model: pad, type, task, key count, flag and the task's key map. */
        internal fun valuesOf(intent: Intent): HashMap<String, String?> {
            val values = hashMapOf<String, String?>()
            // The pad id comes from UniqueId: the device's ANDROID_ID, or the build serial when
            // that is null.
            values[PAD_ID] = UniqueId.getInstance().id
            values[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
            values[TASK_ID] = intent.getStringExtra(TASK_ID)
            // Numbers and flags become strings, so a missing KEY_COUNT gives "0" and a missing
            // flag gives "false".
            values[KEY_COUNT] = intent.getIntExtra(KEY_COUNT, 0).toString()
            values[NEED_MAJORMINOR] = intent.getBooleanExtra(NEED_MAJORMINOR, false).toString()
            (intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?)?.also { values.putAll(it) }
            // The task's key map is added after the fixed entries, so a key with the same name
            // overrides them; for example, {KEY_COUNT=2} turns "0" into "2".
            return values
        }

        /** The serial settings sent as `uart`, a missing extra as an empty string. */
        internal fun uartOf(intent: Intent, gson: Gson): String = gson.toJson(
            hashMapOf(
                "BAUD" to (intent.getStringExtra(BAUND) ?: ""),
                "PARITY" to (intent.getStringExtra(PARITY) ?: ""),
                "DATA_BIT" to (intent.getStringExtra(DATA_BIT) ?: ""),
                "STOP_BIT" to (intent.getStringExtra(STOP_BIT) ?: "")
            )
        )
    }

    private val gson: Gson by lazy { Gson() }
    private val mBinding by lazy { ActivityIntelligentToolingBinding.inflate(layoutInflater) }
    private val ivs by lazy { arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu) }
    private val tvs by lazy { arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu) }
    private val cmds by lazy { arrayOf(mBinding.rcvDtu0, mBinding.rcvDtu1, mBinding.rcvDtu2, mBinding.rcvDtu3) }
    /**
     * This is slot 3's button, the only one the screen wires.
     */
    private val btn_confirm by lazy { mBinding.btnConfirm3 }

    private val vm by viewModels<IntelligentToolingVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // initView issues the requests before startObserve attaches the observers. LiveData still
        // hands each new observer its latest value, but it does not replay earlier values that
        // were set before observing began.
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener { finish() }
        val values = valuesOf(intent)
        // Entries whose extra was missing, such as DTU_TYPE, are passed on as null values inside
        // this map.
        vm.valuesToVM(values as HashMap<String, String>)
        vm.uartSend(YF_ID, uartOf(intent, gson))
        // The block closes the screen and shows the checkpoint error toast.
        vm.getCheckPoint(values[TASK_ID], gson, YF_ID) {
            finish()
            toastUtils.show("获取检测点数据出错,请重试")
        }
        btn_confirm.setOnClickListener {
            // Disabling the button blocks repeated clicks until showConfirm enables it again for
            // type 1 or 2.
            btn_confirm.isEnabled = false
            // The label decides the action: start_flow starts a run, and any other text continues
            // the run that waits.
            if (btn_confirm.text.toString() == getString(R.string.start_flow)) {
                vm.passiveSend(YF_ID)
            } else {
                vm.continueSend(YF_ID)
            }
        }
    }

    private fun startObserve() {
        // The i-th message stream adds lines to slot i's command list.
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { cmds[index].addData(it) })
        }
        // The i-th status stream recolours slot i and hides that slot's idle icon and label.
        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { changeToolingUI(it, cmds[index], ivs[index], tvs[index]) })
        }
        vm.loadingLiveData.observe(this, EventObserver { if (it) showDialog() else dismissDialog() })
        // Type 0 hides the button, while 1 and 2 show it with the start or continue label.
        vm.confirmBeans[YF_ID].observe(this, EventObserver { showConfirm(btn_confirm, it) })
    }
}

/**
 * The button as the delegate asks: 0 hidden (a run goes on), 1 start, 2 continue.
 */
internal fun BaseActivity.showConfirm(button: android.widget.Button, type: Int) {
    // Types other than 0, 1 and 2 leave the button enabled and visible with its text unchanged;
    // for example, 5 keeps whichever label it last had.
    button.isEnabled = type != 0
    button.visibility = if (type == 0) View.GONE else View.VISIBLE
    if (type == 1) button.text = getString(R.string.start_flow)
    if (type == 2) button.text = getString(R.string.continue_flow)
}

/**
 * A slot's colour as the delegate reports it; its idle icon and label hide once a run starts.
 */
internal fun changeToolingUI(status: DtuUiStatus, cmd: com.syrafen.coldchainpad.widget.CmdView, iv: View, tv: View) {
    // Only BLUE, RED and CLEAR act; any other status returns before anything is hidden.
    when (status) {
        DtuUiStatus.BLUE -> cmd.changeToBlue()
        DtuUiStatus.RED -> cmd.changeToRed()
        DtuUiStatus.CLEAR -> cmd.changeToTrans()
        else -> return
    }
    // CLEAR also hides the icon and the label, so no status brings them back.
    iv.visibility = View.GONE
    tv.visibility = View.GONE
}
