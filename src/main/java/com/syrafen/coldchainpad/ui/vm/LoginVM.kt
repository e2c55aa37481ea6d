/*
 * Logs in with the name and pwd set by the view and reports the result as Event(true) or
 * Event(false) on loginActionLiveData. The credentials are written to Hawk only after
 * userBuz.login returns without throwing.
 */
package com.syrafen.coldchainpad.ui.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.app.handleError
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.utils.ToastUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginVM @Inject constructor(
    private val application: Application,
    private val userBuz: UserBuz,
    private val toastUtils: ToastUtils
):BaseViewModel(){
    var name:String? = null
    var pwd:String? = null
    val loginActionLiveData:MutableLiveData<Event<Boolean>> = MutableLiveData()
    fun login(){
        // The first lambda handles errors: it shows the error, posts false and deletes both stored
        // Hawk keys, so a failed login leaves no saved credentials.
        launchWithErrorfunc({
            handleError(it,toastUtils)
            loginActionLiveData.value = Event(false)
            Hawk.delete("login_username")
            Hawk.delete("login_pwd")
        }){
            userBuz.login(name,pwd)
            Hawk.put("login_username",name)
            Hawk.put("login_pwd",pwd)
            loginActionLiveData.value = Event(true)
        }
    }
}
