/*
 * Connects a serial data-transfer delegate to the UI. valuesToVM picks an implementation by the
 * "DTU_TYPE" value, initialises it with the same map, registers its three callbacks and only then
 * opens it. Parsed commands come back as CmdBean events on msgLiveData, and start and end signals
 * become status events on statusLiveData. Task requests either go out as local broadcasts or are
 * passed to deviceBuz. The delegate is closed when the ViewModel is cleared.
 */
package com.syrafen.coldchainpad.ui.vm

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.orhanobut.logger.Logger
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
class SerialCameraVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager,
) : BaseViewModel() {

    /**
     * Stays null until valuesToVM finds an implementation for the given type.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    val msgLiveData = MutableLiveData<Event<CmdBean>>()
    val statusLiveData = MutableLiveData<Event<DtuUiStatus>>()

    fun valuesToVM(values: HashMap<String, String>) {

        // If no implementation exists, the error goes through handleError and the method returns
        // before any init, callback or open call.
        serialDexDelegate = serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"]) ?: return handleError(
            Throwable("serialDexDelegate is null"), toastUtils
        )

        serialDexDelegate?.init(values)
        serialDexDelegate?.delieveUiValue { uiData, pos ->
            val cmdBean = CmdBean(uiData.first.first, uiData.first.second)
            sendToUI(cmdBean, pos)
        }
        serialDexDelegate?.delieveNetEvent { taskName, params, pos, listener ->
            if (taskName == "broadcast") {
                // broadcast tasks are sent as an Android broadcast instead of a device task
                val intent = Intent(params["broadcast_action"] ?: "empty_action")
                // Every entry is copied as a string extra, including broadcast_action itself.
                params.entries.forEach { kv ->
                    intent.putExtra(kv.key, kv.value)
                }
                Logger.d(intent.extras)
                // Sent through the application's LocalBroadcastManager, where the camera screen
                // listens; it does not depend on any Activity being alive.
                LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
            } else {
                deviceBuz.invokeTask(taskName, params, pos, listener)
            }
        }
        serialDexDelegate?.delieveStatusEvent(object : ISerialDexStatusCallback {

            override fun start(pos: Int) {
                sendToUI(DtuUiStatus.CLEAR, pos)
            }

            override fun end(result: Boolean, pos: Int) {
                // For example, end(true, 2) emits BLUE and end(false, 2) emits RED, while start
                // always emits CLEAR.
                val dtuUiStatus = if (result) DtuUiStatus.BLUE else DtuUiStatus.RED
                sendToUI(dtuUiStatus, pos)
            }
        })


        // Open is called last, once init has run and all three callbacks are in place.
        serialDexDelegate?.open()

    }


    override fun onCleared() {
        super.onCleared()
        // If valuesToVM never set a delegate, this call does nothing.
        serialDexDelegate?.close()
    }


    private fun sendToUI(cmdBean: CmdBean, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            // LiveData.value may only be set on the main thread, so the update switches to Main,
            // and any failure is reported through handleError.
            withContext(Dispatchers.Main) {
                Logger.d("get cmd:" + cmdBean.content)

                msgLiveData.value = Event(cmdBean)
            }
        }
    }

    private fun sendToUI(status: DtuUiStatus, pos: Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) }) {
            withContext(Dispatchers.Main) {
                statusLiveData.value = Event(status)
            }
        }
    }


}
