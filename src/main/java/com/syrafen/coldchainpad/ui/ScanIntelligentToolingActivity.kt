/*
 * Screen that sends a device's serial-port settings, loads check points for a task, and forwards
 * barcode-scanner input to the view model. Intent extras from open are gathered in initView into a
 * string map for the view model, then a JSON serial-settings message is sent and check points are
 * requested. Keystrokes collect in a shared buffer until Enter or D-pad down, and the confirm
 * button's text decides whether a finished scan is sent or ignored. View model LiveData drive the
 * four command views, their status colors, the loading dialog and the confirm button.
 */
package com.syrafen.coldchainpad.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.UniqueId
import com.syrafen.coldchainpad.base.BaseActivity
import com.syrafen.coldchainpad.base.EventObserver
import com.syrafen.coldchainpad.databinding.ActivityScanIntelligentToolingBinding
import com.syrafen.coldchainpad.ui.vm.ScanIntelligentToolingVM
import com.syrafen.coldchainpad.widget.CmdView

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ScanIntelligentToolingActivity : Hilt_ScanIntelligentToolingActivity() {
    companion object {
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
         * Channel index passed to every view model send and used to pick the confirmBeans entry
         * that drives the button.
         */
        private const val YF_ID = 3
        /**
         * PAD_ID is not passed as an extra; initView fills it from UniqueId. dtuKeyValues travels
         * as a Serializable HashMap and is read back with getSerializableExtra.
         */
        fun open(
            context: Context,
            dtuType: String?,
            taskId: String,
            dtuKeyValues: HashMap<String, String>?,
            baund: String,
            stop_bit: String,
            parity: String,
            data_bit: String,
            keyCount: Int = 0,   //默认0表示不知道
            needMajorMinor: Boolean = false,  //默认false表示不需要major、minor
        ) {
            val intent = Intent(context, ScanIntelligentToolingActivity::class.java)
            intent.putExtra(DTU_TYPE, dtuType)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(DTU_KEY_VALUES, dtuKeyValues)
            intent.putExtra(KEY_COUNT, keyCount)
            intent.putExtra(NEED_MAJORMINOR, needMajorMinor)
            intent.putExtra(STOP_BIT, stop_bit)
            intent.putExtra(PARITY, parity)
            intent.putExtra(DATA_BIT, data_bit)
            intent.putExtra(BAUND, baund)
            context.startActivity(intent)
        }
    }

    private val gson: Gson by lazy { Gson() }
    /**
     * ivs, tvs and cmds share positions 0..3 with the view model's msgBeans and statusBeans lists,
     * so an index of 4 or more throws.
     */
    private val ivs by lazy { arrayOf(mBinding.iv0Dtu, mBinding.iv1Dtu, mBinding.iv2Dtu, mBinding.iv3Dtu) }
    private val tvs by lazy { arrayOf(mBinding.tv0Dtu, mBinding.tv1Dtu, mBinding.tv2Dtu, mBinding.tv3Dtu) }
    private val cmds by lazy {
        arrayOf(
            mBinding.rcvDtu0,
            mBinding.rcvDtu1,
            mBinding.rcvDtu2,
            mBinding.rcvDtu3
        )
    }
    private val btn_confirm by lazy { mBinding.btnConfirm3 }
    /**
     * Inflated on first use, in setContentView within onCreate; the view arrays and btn_confirm
     * resolve through this binding.
     */
    private val mBinding by lazy { ActivityScanIntelligentToolingBinding.inflate(layoutInflater) }

    private val vm by viewModels<ScanIntelligentToolingVM>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    /**
     * Scan buffer that lives across key events and is cleared only when a scan ends.
     */
    private val sb = StringBuilder()
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key is inspected before super runs, so Back and other default handling still work.
        handleScanEvent(event)
        return super.onKeyDown(keyCode, event)
    }

    private fun handleScanEvent(event: KeyEvent?) {
        if (null == event) return
        val keyAction = event.action
        if (keyAction == KeyEvent.ACTION_DOWN) {
            val pressedKey = getInputCode(event)
            // getInputCode returns NUL for unmapped keys, so Enter, Shift and symbols are never
            // buffered.
            if (pressedKey != (0).toChar()) {
                sb.append(pressedKey)
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                val sendStr = sb.toString()
                Logger.d(sendStr)
                sb.setLength(0)
                // Only the text matching scan_start_flow starts a send, so a scan that ends while
                // the button shows the continue text is dropped and leaves the button as it is. An
                // empty buffer, such as Enter pressed twice, sends nothing.
                if (btn_confirm.text.toString() == getString(R.string.scan_start_flow) && sendStr.isNotEmpty()) {
                    // Stays disabled until a confirmBeans event of type 2 enables it again.
                    btn_confirm.isEnabled = false
                    vm.passiveSend(YF_ID, sendStr)
                }
            }
        }
    }

    private fun getInputCode(event: KeyEvent): Char {
        val keyCode = event.keyCode
        return if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // For example, KEYCODE_C with Shift gives 65 + 2 = 'C', and without Shift gives 97 + 2
            // = 'c'.
            if (event.isShiftPressed) (65 + (keyCode - KeyEvent.KEYCODE_A)).toChar() else (97 + (keyCode - KeyEvent.KEYCODE_A)).toChar()
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            ('0'.code + (keyCode - KeyEvent.KEYCODE_0)).toChar()
        } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
            ' '
        } else {
            0.toChar()
        }
    }


    private fun initView() {
        mBinding.ivBackDtu.setOnClickListener { finish() }

        // Values are nullable because extras may be missing; the cast at the vm call is unchecked,
        // so nulls can still reach the view model.
        val valuesToVM = hashMapOf<String, String?>()
        valuesToVM[PAD_ID] = UniqueId.getInstance().id
        valuesToVM[DTU_TYPE] = intent.getStringExtra(DTU_TYPE)
        valuesToVM[TASK_ID] = intent.getStringExtra(TASK_ID)
        valuesToVM[KEY_COUNT] = intent.getIntExtra(KEY_COUNT, 0).toString()
        valuesToVM[NEED_MAJORMINOR] = intent.getBooleanExtra(NEED_MAJORMINOR, false).toString()
        val keyValues = intent.getSerializableExtra(DTU_KEY_VALUES) as HashMap<String, String>?
        keyValues?.also { valuesToVM.putAll(it) }
        vm.valuesToVM(valuesToVM as HashMap<String, String>)

        val map = hashMapOf<String, String>()
        // A missing extra is sent as an empty string rather than left out of the JSON.
        map["BAUD"] = intent.getStringExtra(BAUND) ?: ""//波特率
        map["PARITY"] = intent.getStringExtra(PARITY) ?: ""//校验位
        map["DATA_BIT"] = intent.getStringExtra(DATA_BIT) ?: ""//数据位
        map["STOP_BIT"] = intent.getStringExtra(STOP_BIT) ?: ""//停止位
        val sendMsg = gson.toJson(map)
        // The serial settings are sent before check points are requested. If loading the check
        // points fails, the callback closes the screen and shows a toast.
        vm.uartSend(YF_ID, sendMsg)
        vm.getCheckPoint(valuesToVM["TASK_ID"], gson, YF_ID) {
            finish()
            toastUtils.show("获取检测点数据出错,请重试")
        }

        btn_confirm.setOnClickListener {
            // With the start text shown, this click does nothing and sending happens through a
            // finished scan instead; any other text asks the view model to continue.
            if (btn_confirm.text.toString() != getString(R.string.scan_start_flow)) {
                vm.continueSend(YF_ID)
            }
        }
    }

    private fun startObserve() {
        // 监听cmdView的变化
        vm.msgBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { cmdBean ->
                cmds[index].addData(cmdBean)
            })
        }
        // 监听状态变化
        vm.statusBeans.forEachIndexed { index, liveData ->
            liveData.observe(this, EventObserver { dtuUiStatus ->
                changeUI(dtuUiStatus, index)
            })
        }
        // 展示、隐藏loading
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) showDialog() else dismissDialog()
        })
        // 界面更新
        vm.confirmBeans[YF_ID].observe(this, EventObserver { type ->
            btn_confirm.isEnabled = false
            if (type == 0) {
                btn_confirm.visibility = View.GONE
            }
            if (type == 1) {
                btn_confirm.visibility = View.VISIBLE
                btn_confirm.text = getString(R.string.scan_start_flow)
            }
            if (type == 2) {
                btn_confirm.visibility = View.VISIBLE
                btn_confirm.text = getString(R.string.continue_flow)
                btn_confirm.isEnabled = true
            }
        })
    }

    private fun changeUI(colorStatus: DtuUiStatus, pos: Int) {
        // Each handled status hides the icon and label at pos; any other status leaves that slot
        // unchanged.
        when (colorStatus) {
            DtuUiStatus.BLUE -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToBlue()
            }
            DtuUiStatus.RED -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToRed()
            }
            DtuUiStatus.CLEAR -> {
                hideDtuIcon(true, pos)
                cmds[pos].changeToTrans()
            }
            else -> {}
        }
    }

    /**
     * Called here only with true.
     */
    private fun hideDtuIcon(isHide: Boolean, pos: Int) {
        if (isHide) {
            ivs[pos].visibility = View.GONE
            tvs[pos].visibility = View.GONE
        } else if (!isHide) {
            ivs[pos].visibility = View.VISIBLE
            tvs[pos].visibility = View.VISIBLE
        }
    }
}
