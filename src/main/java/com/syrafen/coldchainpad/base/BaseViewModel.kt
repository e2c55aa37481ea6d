/*
 * Gives view models coroutine launchers that report failures as one-shot LiveData events and can
 * toggle a loading flag. Each launcher runs its block on viewModelScope with a handler that logs
 * the throwable, posts loading false and then posts the error.
 */
package com.syrafen.coldchainpad.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    val toastErrorLiveData: MutableLiveData<Event<Throwable>> = MutableLiveData()

    val loadingLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Loading is cleared before the error is posted, so a failed block does not leave the loading
     * flag true.
     */
    protected fun sendErrorEventAndEndLoading(throwable: Throwable) {
        throwable.printStackTrace()
        loadingLiveData.value = Event(false)
        toastErrorLiveData.value = Event(throwable)
    }

    fun launch(func: suspend CoroutineScope.() -> Unit): Unit {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            sendErrorEventAndEndLoading(throwable)
        }) {
            func()
        }
    }

    fun launchWithErrorfunc(errorFunc: (Throwable) -> Unit, func: suspend CoroutineScope.() -> Unit): Unit {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            errorFunc(throwable)
            // errorFunc runs first, so if it throws, the shared error and loading events are not
            // sent.
            sendErrorEventAndEndLoading(throwable)
        }) {
            func()
        }
    }

    fun launchWithLoading(func: suspend CoroutineScope.() -> Unit): Unit {
        // This is set synchronously before launching, so callers must be on the main thread.
        loadingLiveData.value = Event(true)
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            sendErrorEventAndEndLoading(throwable)
        }) {
            func()
            // This is reached only when func returns normally.
            loadingLiveData.value = Event(false)
        }
    }

    fun launchWithLoadingAndErrorFunc(
        errorFunc: (Throwable) -> Unit,
        func: suspend CoroutineScope.() -> Unit
    ): Unit {
        loadingLiveData.value = Event(true)
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            errorFunc(throwable)
            sendErrorEventAndEndLoading(throwable)
        }) {
            func()
            loadingLiveData.value = Event(false)
        }
    }
}
