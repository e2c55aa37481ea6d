/*
 * Binds one serial device delegate, picked by the DTU_TYPE value, to a screen that shows four
 * slots indexed by pos. valuesToVM must run first: it stores the delegate, registers callbacks and
 * then opens it. Device text goes to msgBeans, start and end status go to statusBeans, and net
 * events become a broadcast, a confirm prompt or a deviceBuz task. The send methods pass user
 * actions back to the same delegate as a string key plus a payload. onCleared closes the delegate.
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
class ScanIntelligentToolingVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) :
    BaseViewModel() {
    /**
     * Each array has four slots, so every pos that the delegate reports must be between 0 and 3.
     */
    val msgBeans by lazy {
        arrayOf<MutableLiveData<Event<CmdBean>>>(
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData()
        )
    }
    val statusBeans by lazy {
        arrayOf<MutableLiveData<Event<DtuUiStatus>>>(
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData()
        )
    }
    val confirmBeans by lazy {
        arrayOf<MutableLiveData<Event<Int>>>(
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData()
        )
    }
    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS =  application.getString(R.string.report_success)
    private val STR_REPORT_FAILED =   application.getString(R.string.report_failed)
    /**
     * Stays null until valuesToVM finds a delegate, so every send method does nothing before then.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    fun passiveSend(pos: Int, scanValue: String) {
        serialDexDelegate?.manualResult(Pair("passive_start",scanValue), pos)
    }

    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue",""), pos)
    }

    fun uartSend(pos: Int, params: String) {
        serialDexDelegate?.manualResult(Pair("uart", params), pos)
    }

    /**
     * func is passed in the error-lambda position that sendToUI fills with handleError. The
     * checkPoint result for taskId is sent as JSON under the key "checkPoint".
     */
    fun getCheckPoint(taskId: String?, gson: Gson, pos: Int, func: () -> Unit) {
        launchWithErrorfunc({ func() }) {
            serialDexDelegate?.manualResult(Pair("checkPoint", gson.toJson(deviceBuz.checkPoint(taskId))), pos)
        }
    }

    fun valuesToVM(values: HashMap<String, String>) {
        // A missing DTU_TYPE or an unknown type gives null. That case shows an error and returns,
        // which keeps any earlier delegate.
        val serialDexDelegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"])
        if (serialDexDelegate == null) {
            handleError(Throwable("serialDexDelegate is null"), toastUtils)
            return
        }
        // The delegate is stored before its callbacks are set and before it is opened.
        this.serialDexDelegate = serialDexDelegate
        serialDexDelegate.apply {
            init(values)
            delieveUiValue { uiValue, pos ->
                sendToUI(CmdBean(uiValue.first.first, uiValue.first.second), pos)
            }
            delieveNetEvent { event, map, pos, listener ->
                when (event){
                    "broadcast"-> {
                        // The action comes from broadcast_action, or "empty_action" when that key
                        // is absent. Every map entry, the action key included, is also added as a
                        // string extra.
                        Intent(map["broadcast_action"] ?: "empty_action").apply {
                            map.forEach { putExtra(it.key, it.value) }
                        }.also { intent ->
                            Logger.d(intent.extras)
                            application.sendBroadcast(intent)
                        }
                    }
                    "passive" -> {
                        // "isShow" defaults to 1 when missing or not a number
                        confirmBeans[pos].postValue(Event(map["isShow"]?.toIntOrNull() ?: 1))
                    }
                    else ->{
                        // Any other event name, with its listener, is handed to deviceBuz as a
                        // task for that slot.
                        deviceBuz.invokeTask(event, map, pos, listener)
                    }
                }
            }

            delieveStatusEvent(object : ISerialDexStatusCallback {
                override fun start(pos: Int) {
                    // A run that starts clears the slot's status colour. A run that ends sets BLUE
                    // when result is true and RED when it is false.
                    sendToUI(DtuUiStatus.CLEAR, pos)
                }

                override fun end(result: Boolean, pos: Int) {
                    sendToUI(if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos)
                }

            })
            // The delegate is opened only after all three callbacks are set.
            open()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This does nothing if valuesToVM never stored a delegate.
        serialDexDelegate?.close()
    }

    /**
     * Sets value on the main thread instead of using postValue, which can drop all but the last of
     * several quick values.
     */
    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) {
                msgBeans[pos].value = Event(cmdBean)
            }
        }
    }

    /**
     * Uses the same main-thread path as the message overload, but writes to statusBeans.
     */
    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) {
                statusBeans[pos].value = Event(status)
            }
        }
    }
}
