/*
 * Checks the server for a newer app build and downloads the package into the app's external
 * downloads directory, reporting progress, completion and errors through LiveData. Call getAppInfo
 * first, because only a positive result from it sets url. download then builds a SingleDownloader
 * from that url, the target path and the token stored in Hawk under "login_info". Progress is
 * posted with postValue, while finish and failure events are set on the main dispatcher through
 * viewModelScope. The current downloader is kept so that onCleared can cancel it.
 */
package com.syrafen.coldchainpad.utils.download

import android.content.Context
import android.os.Environment
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.base.BaseViewModel
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.UserBuz
import com.syrafen.coldchainpad.model.po.LoginPo

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadViewModel @Inject constructor(private val userBuz: UserBuz): BaseViewModel() {

    /**
     * Receives each progress value the downloader reports and posts it, so it can come from any
     * thread.
     */
    val progressLiveData = MutableLiveData<Int>()

    val finishEventLiveData = MutableLiveData<Event<Unit>>()

    //检查更新的结果
    val appInfoResultEventLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Replaced on every download call and kept so that onCleared can cancel the transfer.
     */
    private var downloader: SingleDownloader? = null

    /**
     * Set only by getAppInfo, when the server reports a higher version code; while it is null,
     * download passes an empty string.
     */
    var url: String? = null

    val fileName = "app.apk"

    /**
     * Same path that download writes to, so callers can find the finished package.
     */
    fun getFile(context: Context): File {
        return File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fileName
        )
    }

    fun download(context: Context) {
        val filePath = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fileName
        ).absolutePath

        downloader = SingleDownloader(
            url ?: "",
            object : DownloaderListener {
                override fun onFinish() {
                    viewModelScope.launch(Dispatchers.Main) {
                        finishEventLiveData.value = Event(Unit)
                    }
                    Log.d("xx", "onFinish")
                }

                override fun onDownloading(progress: Int) {
                    progressLiveData.postValue(progress)
                }

                // A null exception is swapped for a new empty Exception, so the error event always
                // carries a value.
                override fun onFail(e: Exception?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        toastErrorLiveData.value =
                            Event(e ?: java.lang.Exception())
                    }
                    Log.d("xx", "onFail")
                }
            }, filePath,
            Hawk.get<LoginPo>("login_info").token
        )

        downloader?.download()
    }


    fun getAppInfo(context: Context) {
        viewModelScope.launch {
            val updateVo = userBuz.padUpdate(
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
            )
            // Without a url the result is always no update, whatever version code the server
            // returns.
            if (updateVo.url == null) {
                appInfoResultEventLiveData.value = Event(false)
            }else {
                //需要更新
                if (updateVo.versionCode > context.packageManager.getPackageInfo(context.packageName, 0).versionCode) {
                    url = updateVo.url
                    appInfoResultEventLiveData.value = Event(true)
                }else {
                    //不需要更新
                    appInfoResultEventLiveData.value = Event(false)
                }

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any unfinished transfer when the ViewModel is destroyed.
        downloader?.cancel()
    }
}
