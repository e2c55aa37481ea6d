/*
 * Wraps the pad's device calls to the server. The suspend methods send the pad code or a given
 * argument to ApiService and pass the result through the inherited parseR with an identity
 * mapping. invokeTask works by method name and a string map instead: it stamps the app version
 * into the map, treats dtuResultUp2 as a typed case and otherwise finds the ApiService method by
 * reflection. Either way it enqueues the call and hands pos back unchanged with each result.
 */
package com.syrafen.coldchainpad.buzz

import com.syrafen.coldchainpad.app.MApp
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.base.BaseBuz
import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.base.basehttp.BaseResponse
import com.syrafen.coldchainpad.buzz.buzdelegate.ISerialDexNetListener
import com.syrafen.coldchainpad.http.ApiService
import com.syrafen.coldchainpad.model.po.DtuResult
import com.syrafen.coldchainpad.model.po.FireWarePo
import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.vo.DtuResultUpParam
import com.syrafen.coldchainpad.model.vo.convertMapToProps

import java.util.HashMap

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeviceBuz @Inject constructor(private val apiService: ApiService) : BaseBuz() {


    suspend fun getTask(): ArrayList<TaskGetPo> {
        return parseR(apiService.getTask(getPadCode())) { it }
    }

    suspend fun getFirewareUrl(): FireWarePo {
        return parseR(apiService.padFirewareDownloadUrl(getPadCode())) { it }
    }

    suspend fun reportDtuResult(dtuResultUpParam: DtuResultUpParam): DtuResult {
        return parseR(apiService.dtuResultUp(dtuResultUpParam)) { it }
    }

    /**
     * 通过反射调用接口方法
     * @param methodName 方法名
     * @param params 参数
     * @param listener 请求回调监听器
     * @param pos 请求位置
     */
    fun invokeTask(
        methodName: String,
        params: HashMap<String, String>,
        pos: Int,
        listener: ISerialDexNetListener
    ) {
        // This writes into the caller's map, so the caller sees Pad_Ver afterwards and it is sent
        // with every request.
        params["Pad_Ver"] = MApp.app.packageManager.getPackageInfo(MApp.app.packageName, 0).versionCode.toString()

        //dtuResultUp升级接口
        if ("dtuResultUp2" == methodName) {
            apiService.dtuResultUp2(
                DtuResultUpParam(
                    mac = params["MAC"] ?: "",
                    dtuCheckResult = params["DTU_CHECK_RESULT"]?.toBoolean()?:true,
                    version = params["VERSION"] ?: "",
                    padId = getPadCode(),
                    autoProps = convertMapToProps(params),
                    taskId = params["TASK_ID"]
                )
            ).enqueue(object : Callback<BaseResponse<DtuResult>> {
                override fun onResponse(call: Call<BaseResponse<DtuResult>>, response: Response<BaseResponse<DtuResult>>) {
                    // Only code 1 counts as success; a null body yields code null and lands in
                    // netError with an ApiException holding nulls.
                    if (response.body()?.code ==1) {
                        listener.netSuccess(response.body()?.data, pos)
                    } else {
                        listener.netError(ApiException(response.body()?.code, response.body()?.errorMsg), pos)
                    }
                }

                override fun onFailure(call: Call<BaseResponse<DtuResult>>, t: Throwable) {
                    listener.netError(t, pos)
                }
            })
            // Returning here keeps dtuResultUp2 out of the reflective lookup below.
            return
        }

        // The method must take exactly one HashMap and return a Call of BaseResponse; an unknown
        // name throws NoSuchMethodException here.
        val result = apiService.javaClass.getDeclaredMethod(methodName, HashMap::class.java)
            .invoke(apiService, params) as Call<BaseResponse<Any>>
        result.enqueue(object : Callback<BaseResponse<Any>> {
            override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {
                if (response.body()?.code ==1) {
                    listener.netSuccess(response.body()?.data, pos)
                } else {
                    listener.netError(ApiException(response.body()?.code, response.body()?.errorMsg), pos)
                }
            }

            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
                listener.netError(t, pos)
            }
        })

    }

    suspend fun checkPoint(taskId: String?): ArrayList<String> {
        return parseR(apiService.checkPoint(taskId)) { it }
    }


}
