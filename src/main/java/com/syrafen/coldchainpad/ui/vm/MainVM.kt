/*
 * Loads the task list for the main screen and returns the user name stored in Hawk. getTask calls
 * deviceBuz.getTask, converts the results to TaskGetVo items and replaces the contents of the
 * single list held by taskGetVoLiveData. It then signals that it has finished through
 * refreshEventLiveData or loadingLiveData, depending on isRefresh.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.DeviceBuz
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.model.vo.TaskGetVo
import com.syrafen.coldchainpad.model.vo.convertTaskGetPosToVos
import com.syrafen.coldchainpad.utils.ToastUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList

import javax.inject.Inject

@HiltViewModel
class MainVM @Inject constructor(
    private val userBuz: UserBuz,
    private val deviceBuz: DeviceBuz,
    private val toastUtils: ToastUtils
):BaseViewModel() {
    val taskGetVoLiveData:MutableLiveData<ArrayList<TaskGetVo>> = MutableLiveData(ArrayList())

    val refreshEventLiveData:MutableLiveData<Event<Unit>> = MutableLiveData()
    fun getUserName():String{
        // Returns "" when nothing is stored under login_info or userName is null.
        val po = (Hawk.get("login_info") as LoginPo?)
        return po?.userName?:""
    }

    fun getTask(isRefresh: Boolean = false) {
        // The same finishing signal is sent on success and on failure, so the caller's refresh or
        // loading state ends either way.
        launchWithErrorfunc({
            handleError(it,toastUtils)
            if(isRefresh) refreshEventLiveData.value = Event(Unit)
            else loadingLiveData.value = Event(false)
        }){
            getTaskInner()
            if(isRefresh) refreshEventLiveData.value = Event(Unit)
            else loadingLiveData.value = Event(false)
        }
    }

    private suspend fun getTaskInner(){
        val list = deviceBuz.getTask()
        // The existing list object is cleared and refilled rather than replaced. If the value were
        // null, these steps would do nothing.
        taskGetVoLiveData.value?.clear()
        taskGetVoLiveData.value?.addAll(list.convertTaskGetPosToVos())
        // re-set the same list so observers are notified of the in-place change
        taskGetVoLiveData.value = taskGetVoLiveData.value
    }
}
