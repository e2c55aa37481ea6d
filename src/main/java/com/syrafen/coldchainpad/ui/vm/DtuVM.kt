/*
 * Selects a serial delegate by the DTU_TYPE value and routes its output into three sets of four
 * indexed LiveData slots: command messages, status colours and confirm flags. valuesToVM picks and
 * initialises the delegate, registers callbacks for UI data, network events and status changes,
 * then opens it, and onCleared closes it. A network event becomes an Android broadcast, sets a
 * confirm flag, or is forwarded to DeviceBuz. Every callback carries a pos index that picks which
 * slot to update.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.lifecycle.MutableLiveData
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
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class DtuVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) : BaseViewModel() {

    /**
     * Null until valuesToVM finds an implementation; every call on it is null-safe, so calls made
     * before then do nothing.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    /**
     * Four slots, indexed by the pos value the delegate passes with each message.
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
        arrayOf<MutableLiveData<Event<Boolean>>>(
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData()
        )
    }


    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)


    /**
     * Asks the delegate to start a passive exchange for slot pos with a fixed command pair; does
     * nothing if no delegate has been set.
     */
    fun passiveSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_start", ""), pos)
    }

    fun valuesToVM(values: HashMap<String, String>) {

        // If no implementation matches DTU_TYPE, including a missing key passed as null, the error
        // is reported and setup stops, so any earlier delegate stays in place.
        serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"]).let {
            if (it == null) {
                handleError(Throwable("serialDexDelegate is null"), toastUtils)
                return
            }
            serialDexDelegate = it
        }

        // 1. init
        serialDexDelegate?.init(values)

        // 2. deliever UI value
        serialDexDelegate?.delieveUiValue { uiData, pos ->
            sendToUI(CmdBean(uiData.first.first, uiData.first.second), pos)
        }

        //3. 处理分发下来的事件
        serialDexDelegate?.delieveNetEvent { methodName, params, pos, listener ->
            if (methodName == "broadcast") {
                // The action comes from broadcast_action, falling back to a fixed name, and every
                // param, the action key included, is copied as a string extra.
                with(Intent(params["broadcast_action"] ?: "empty_action")) {
                    for (entry in params) {
                        putExtra(entry.key, entry.value)
                    }
                    Logger.d(extras)
                    application.sendBroadcast(this)
                }
            } else if (methodName == "passive") {
                // toBoolean gives true only for "true" in any case, so a missing or other value
                // hides the prompt; postValue may be called from any thread.
                confirmBeans[pos].postValue(Event(params["isShow"].toBoolean()))
            } else {
                // Any other method name is handed, with its listener, to DeviceBuz to run.
                deviceBuz.invokeTask(methodName, params, pos, listener)
            }
        }

        // 4. deliever status event
        serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {
            // A finished exchange colours its slot BLUE on success and RED on failure.
            override fun end(result: Boolean, pos: Int) {
                sendToUI(
                    if (result) DtuUiStatus.BLUE else DtuUiStatus.RED, pos
                )
            }

            // A new exchange clears the slot's previous colour.
            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }
        })
        //5. start
        serialDexDelegate?.open()
    }

    /**
     * Closes the serial link when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    /**
     * Switches to Main because LiveData.value may only be set on the main thread; errors thrown in
     * the block, such as a pos outside 0 to 3, go to handleError.
     */
    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }) {
            withContext(Dispatchers.Main) {
                msgBeans[pos].value = Event(cmdBean)
            }
        }
    }

    /**
     * Same path as the CmdBean overload, but writes a status into statusBeans at pos.
     */
    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({
            handleError(it, toastUtils)
        }) {
            withContext(Dispatchers.Main) {
                statusBeans[pos].value = Event(status)
            }
        }
    }
}
