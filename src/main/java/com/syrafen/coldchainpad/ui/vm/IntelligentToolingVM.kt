/*
 * Connects a serial-protocol delegate, chosen by the DTU_TYPE value, to four per-slot UI channels.
 * valuesToVM must run first: it picks and initialises the delegate and registers callbacks that
 * turn its output into messages, status colours, popup flags, broadcasts or device tasks. Only
 * then does it open the delegate. The send methods and getCheckPoint pass string-keyed commands
 * with a slot index into the delegate and do nothing until one is set. Clearing the view model
 * closes the delegate.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.DeviceBuz
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexDelegate
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexStatusCallback
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager
import com.syrafen.coldchainpad.model.vo.CmdBean
import com.syrafen.coldchainpad.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class IntelligentToolingVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager
) :
    BaseViewModel() {
    /**
     * 传递消息
     */
    val msgBeans: Array<MutableLiveData<Event<CmdBean>>> by lazy {
        // Four slots, so every pos or i used as an index here must be 0 to 3.
        Array(4) { MutableLiveData() }
    }
    /**
     * index： [0,1,2,3]
     */
    val statusBeans: Array<MutableLiveData<Event<DtuUiStatus>>> by lazy {
        // Starts as null, so observers see null until the first start or end callback for that
        // slot.
        Array(4) { MutableLiveData(null) }
    }

    /**
     * 弹窗
     */
    val confirmBeans : Array<MutableLiveData<Event<Int>>> by lazy {
        Array(4){ MutableLiveData() }
    }

    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)

    /**
     * Stays null until valuesToVM gets a delegate, so every ?. call before that is a no-op.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    fun passiveSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_start","") , pos)
    }

    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue","") , pos)
    }

    fun uartSend(pos: Int, params: String ) {
        serialDexDelegate?.manualResult(Pair("uart",params) , pos)
    }

    /**
     * On failure only func runs and the throwable is dropped. On success the checkpoint is sent as
     * JSON under the key "checkPoint".
     */
    fun getCheckPoint(taskId: String?,gson : Gson, pos: Int, func: () -> Unit) {
        launchWithErrorfunc({ func() }) {
            val checkPoint = deviceBuz.checkPoint(taskId)
            serialDexDelegate?.manualResult(Pair("checkPoint",gson.toJson(checkPoint)),pos)
        }
    }

    /**
     * 入口
     */
    fun valuesToVM(
        values: HashMap<String, String>
    ) {


        val delegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])

        // On a null delegate the error is shown and any delegate set by an earlier call is kept.
        if (delegate == null) {
            handleError(Throwable("serialDexDelegate is null"), toastUtils)
            return
        }
        serialDexDelegate = delegate
        // init runs before the callbacks are registered, and open runs last, so all handlers are
        // in place before traffic starts.
        serialDexDelegate?.init(values)
        serialDexDelegate?.delieveUiValue { pair, i ->
            val bean = CmdBean(pair.first.first, pair.first.second)
            sendToUI(bean, i)
        }
        serialDexDelegate?.delieveNetEvent { task, param, i, listener ->
            if (task == "broadcast"){ // 广播
                // A missing action falls back to "empty_action". Every param entry, including
                // broadcast_action itself, becomes a string extra. For example,
                // {broadcast_action=A, x=1} gives action A with extras broadcast_action=A and x=1.
                val value = param["broadcast_action"]?: "empty_action"
                val intent = Intent(value).apply {
                    param.forEach {
                        putExtra(it.key,it.value)
                    }
                }
                Logger.d(intent.extras)
                application.sendBroadcast(intent)
                return@delieveNetEvent
            }
            if (task == "passive"){ // 打开弹出窗口
                // postValue is used because this callback may not be on the main thread. If isShow
                // is missing or not numeric, 1 is posted.
                confirmBeans[i].postValue(Event(param["isShow"]?.toIntOrNull() ?: 1))
                return@delieveNetEvent
            }
            // Any other task name goes to deviceBuz together with the delegate's listener.
            deviceBuz.invokeTask(task,param,i,listener)
        }
        serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {


            override fun end(result: Boolean, pos: Int) {
                // A true result shows BLUE and a false one shows RED. start resets the slot to
                // CLEAR.
                sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
            }

            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }

        })
        serialDexDelegate?.open()
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc(
            { throwable -> handleError(throwable,toastUtils) }) {
            // Switches to Main so that setting value directly is legal whatever thread the
            // delegate called from.
            withContext(Dispatchers.Main) {
                msgBeans[pos].value = Event(cmdBean)
            }
        }
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc(
            { throwable -> handleError(throwable,toastUtils) }) {
            withContext(Dispatchers.Main) {
                statusBeans[pos].value = Event(status)
            }
        }
    }

}
