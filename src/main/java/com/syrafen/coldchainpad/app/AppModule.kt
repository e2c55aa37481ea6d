/*
 * Supplies app-wide singletons to Hilt: a Gson instance, an OkHttpClient built from the
 * application context, a Retrofit wrapping a client, and the ApiService made from that Retrofit.
 * Hilt resolves ApiService by first providing Retrofit, which is why provideApiService takes it as
 * a parameter.
 */
package com.syrafen.coldchainpad.app

import android.content.Context
import com.google.gson.Gson
import com.syrafen.coldchainpad.base.basehttp.createOkHttpClient
import com.syrafen.coldchainpad.base.basehttp.createRetrofit
import com.syrafen.coldchainpad.base.basehttp.createService
import com.syrafen.coldchainpad.http.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Hilt 依赖注入模块
 *
 * 提供的依赖项：
 * - Gson: JSON序列化/反序列化
 * - OkHttpClient: HTTP客户端（由createOkHttpClient统一创建）
 * - Retrofit: 网络请求框架（由createRetrofit创建）
 * - ApiService: API接口服务（委托 createService 创建，统一风格）
 *
 * 使用方式：在Activity/ViewModel中通过@Inject注入
 * 注意：@Singleton注解确保同一进程内只创建一个实例
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient {
        return createOkHttpClient(context)
    }

    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context): Retrofit {
        // Calls provideOkHttpClient as an ordinary function, so the client passed to
        // createRetrofit is built here from the context rather than received as a parameter.
        val okHttpClient = provideOkHttpClient(context)
        return createRetrofit(okHttpClient)
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        // Delegates to createService with the interface class and the singleton Retrofit.
        return createService(ApiService::class.java, retrofit)
    }
}
