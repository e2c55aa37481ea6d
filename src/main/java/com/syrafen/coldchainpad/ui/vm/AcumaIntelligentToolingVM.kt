/*
 * A Hilt view model connects a serial delegate, chosen by the "DTU_TYPE" value, to four per-slot
 * LiveData channels that the UI observes. valuesToVM must run first: it stores and initializes the
 * delegate, registers callbacks for UI values, network tasks and start/end status, and then opens
 * it. Until then, every send method does nothing because the delegate is null. Callback results
 * are written on the main thread into the arrays at index pos, and onCleared closes the delegate.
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
class AcumaIntelligentToolingVM @Inject constructor(
    @ApplicationContext private val application: Context,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils,
    private val serialDexProvider: SerialDexManager
) : BaseViewModel() {

    /**
     * Null until valuesToVM finds a delegate; the safe calls below skip every manualResult while
     * it stays null.
     */
    private var serialDexDelegate: ISerialDexDelegate? = null

    /**
     * Each array holds four channels indexed by pos, so pos outside 0..3 throws when a value is
     * delivered.
     */
    val msgBeans: Array<MutableLiveData<Event<CmdBean>>>  by lazy{
        arrayOf(MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData())
    }

    val statusBeans: Array<MutableLiveData<Event<DtuUiStatus>>>  by lazy {
        arrayOf(MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData())
    }

    /**
     * Holds the "isShow" flag of passive tasks; a missing or non-numeric value becomes 1.
     */
    val confirmBeans: Array<MutableLiveData<Event<Int>>>  by lazy{
        arrayOf(MutableLiveData(), MutableLiveData(), MutableLiveData(), MutableLiveData())
    }

    private val STR_SERIAL_NOMAL = application.getString(R.string.serial_check_normal)
    private val STR_REPORT_SUCCESS = application.getString(R.string.report_success)
    private val STR_REPORT_FAILED = application.getString(R.string.report_failed)

    /**
     * Sends the "passive_start" key with an empty payload to the delegate for slot pos.
     */
    fun passiveSend(pos:Int) {
        serialDexDelegate?.manualResult(Pair("passive_start",""),pos)
    }

    fun continueSend(pos: Int) {
        serialDexDelegate?.manualResult(Pair("passive_continue",""),pos)
    }

    fun uartSend(pos: Int, params: String) {
        serialDexDelegate?.manualResult(Pair("uart",params),pos)
    }

    /**
     * The first lambda is the error handler, so func runs only when checkPoint fails; on success
     * the list is sent back to the delegate as JSON under the "checkPoint" key.
     */
    fun getCheckPoint(taskId:String?, gson: Gson,pos:Int, func:()->Unit){
        launchWithErrorfunc({func()},{
            val list = deviceBuz.checkPoint(taskId)
            serialDexDelegate?.manualResult(Pair("checkPoint",gson.toJson(list)),pos)
        })
    }


    fun valuesToVM(values: HashMap<String,String>) {
        // When no delegate matches the type, an error is shown and the method returns before
        // anything is registered, so any earlier delegate is kept.
        serialDexProvider.provideSerialDexImpl(values["DTU_TYPE"]).let { delegate->
            delegate ?: let{
                handleError(Throwable("serialDexDelegate is null"),toastUtils)
                return
            }
            serialDexDelegate = delegate;
            delegate.init(values)
        }
        serialDexDelegate?.run {
            delieveUiValue { cmd,pos->
                sendToUI(CmdBean(cmd.first.first,cmd.first.second),pos)
            }

            delieveNetEvent { taskName, param, pos ,listener->
                if(taskName == "broadcast"){
                    // forward all task params as broadcast extras
                    Intent(param["broadcast_action"] ?: "empty_action").also {
                        param.entries.forEach { p-> it.putExtra(p.key,p.value)}
                        Logger.d(it.extras)
                        application.sendBroadcast(it)
                    }
                }else if (taskName == "passive"){
                    confirmBeans[pos].postValue(Event(param["isShow"]?.toIntOrNull() ?: 1))
                } else{
                    // Any other task name goes to deviceBuz together with the delegate's listener
                    // for the result.
                    deviceBuz.invokeTask(taskName, param, pos,listener)
                }
            }

            delieveStatusEvent(object :
                ISerialDexStatusCallback {
                override fun start(pos:Int) {
                    // start clears the slot's status; end marks it BLUE on success and RED on
                    // failure.
                    sendToUI(DtuUiStatus.CLEAR,pos)
                }

                override fun end(result: Boolean,pos:Int) {
                    sendToUI(if (result) DtuUiStatus.BLUE else  DtuUiStatus.RED,pos)
                }
            })

            // Called only after all three callbacks are registered.
            open()
        }
    }

    override fun onCleared() {
        super.onCleared()
        serialDexDelegate?.close()
    }

    private fun sendToUI(cmdBean: CmdBean, pos:Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) },{
            // LiveData.value may only be set on the main thread, so the write switches to
            // Dispatchers.Main.
            withContext(Dispatchers.Main){
                msgBeans[pos].value = Event(cmdBean)
            }
        })
    }

    private fun sendToUI(status: DtuUiStatus, pos:Int) {
        launchWithErrorfunc({ handleError(it, toastUtils) },{
            withContext(Dispatchers.Main){
                statusBeans[pos].value = Event(status)
            }
        })
    }
}
