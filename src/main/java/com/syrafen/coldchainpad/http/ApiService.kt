/*
 * Describes the backend HTTP endpoints the pad calls through Retrofit. These cover task
 * checkpoints and details, upload of device acceptance results, login and password change, app
 * update lookup, SIM card lookup, reading and submitting child-node properties, and firmware
 * download links. Suspend methods return the decoded BaseResponse directly and are called from
 * coroutines. Methods returning Call send nothing until the caller runs execute or enqueue.
 * Several endpoints are declared in both styles, and the map-based variants let the caller choose
 * which parameters to send.
 */
package com.syrafen.coldchainpad.http

import com.syrafen.coldchainpad.base.basehttp.BaseResponse
import com.syrafen.coldchainpad.model.po.DtuResult
import com.syrafen.coldchainpad.model.po.FireWarePo
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.model.po.MajorMinorPo
import com.syrafen.coldchainpad.model.po.SimcardInfo
import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.po.UpdatePo
import com.syrafen.coldchainpad.model.vo.DtuResultUpParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {
    /**
     * A null taskId drops the query parameter entirely instead of sending an empty value.
     */
    @GET("api/home/pad/task/get/checkPoint")
    suspend fun checkPoint(@Query("taskId") taskId: String?): BaseResponse<ArrayList<String>>

    @POST("api/home/pad/task/send/part/dtu_result")
    suspend fun dtuResultUp(@Body dtuResultUpParam: DtuResultUpParam): BaseResponse<DtuResult>
    /**
     * Hits the same endpoint as dtuResultUp for callers outside coroutines; the returned Call can
     * be executed only once.
     */
    @POST("api/home/pad/task/send/part/dtu_result")
    fun dtuResultUp2(@Body dtuResultUpParam: DtuResultUpParam): Call<BaseResponse<DtuResult>>

    @GET("api/home/pad/task/part/details")
    suspend fun getTask(@Query("id") id: String): BaseResponse<ArrayList<TaskGetPo>>

    @FormUrlEncoded
    @POST("api/home/pad/sys/user/login")
    suspend fun loginPad(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("padCode") padCode: String
    ): BaseResponse<LoginPo>

    /**
     * Passing null for oldVersion sends only the mac parameter.
     */
    @GET("api/home/web/good/terminal/apk/pad")
    suspend fun padUpdateQuery(
        @Query("oldVersion") oldVersion: String?,
        @Query("mac") mac: String
    ): BaseResponse<UpdatePo>

    @GET("api/home/web/simcard/code/getCardInfo")
    suspend fun simcardGetInfo(
        @Query("imsi") imsi: String,
        @Query("taskId") taskId: String?,
        @Query("imei") imei: String?
    ): BaseResponse<SimcardInfo>

    /**
     * Each map entry becomes one query parameter named by its key, against the same endpoint as
     * simcardGetInfo.
     */
    @GET("api/home/web/simcard/code/getCardInfo")
    fun simcardGetInfo2(
        @QueryMap queryMap: HashMap<String, String>
    ): Call<BaseResponse<SimcardInfo>>

    /**
     * A null password leaves the password field out of the form body.
     */
    @FormUrlEncoded
    @POST("api/home/pad/sys/user/password/edit")
    suspend fun editPassword(
        @Field("password") password: String?
    ): BaseResponse<Any>

    //获取子节点属性
    @GET("api/home/pad/task/send/part/down_properties")
    fun downProperties(@QueryMap queryMap: HashMap<String, String>): Call<BaseResponse<MajorMinorPo>>

    //提交子节点属性
    @FormUrlEncoded
    @POST("api/home/pad/task/send/part/submit_down_properties")
    fun submitDownloadProperties(@FieldMap fieldMap: HashMap<String, String>): Call<BaseResponse<Any>>

    @GET("api/home/pad/task/download_url/v1")
    suspend fun padFirewareDownloadUrl(@Query("id") id: String): BaseResponse<FireWarePo>

    @GET("api/home/pad/task/download_url/v1")
    fun padFirewareDownloadUrl2(@QueryMap map: HashMap<String, String>): Call<BaseResponse<FireWarePo>>

}
