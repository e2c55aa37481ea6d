/*
 * Builds the HTTP stack: an OkHttp client with a disk cache, 60-second timeouts, connection retry
 * and a token header, then a Gson-backed Retrofit on that client, then service proxies from it.
 * Calls chain in order: the client goes into createRetrofit, whose result goes into createService.
 * createOkHttpClientBuilder returns an unbuilt builder with the same limits but no token header
 * and its own cache directory, so callers can add to it first.
 */
package com.syrafen.coldchainpad.base.basehttp

import android.content.Context

import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.model.po.LoginPo

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun createOkHttpClient(context: Context): OkHttpClient {
    return OkHttpClient.Builder().apply {
        // 100 * 1024 * 1024 bytes caps the cache at 100 MiB under the app's cache directory.
        cache(Cache(File(context.cacheDir, "http_cache"), 100 * 1024 * 1024))
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
        // Attach the stored login token to every request
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                // The login is read from Hawk on every request, so a new login applies without
                // rebuilding the client; before any login is stored, requests go out with no token
                // header.
                if (Hawk.contains("login_info")) {
                    builder.addHeader("token", Hawk.get<LoginPo>("login_info").token)
                }
                return chain.proceed(builder.build())
            }
        })
    }.build()
}

fun createOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
    return OkHttpClient.Builder().apply {
        // A different directory keeps this cache apart from createOkHttpClient's, since OkHttp
        // expects one Cache per directory.
        cache(Cache(File(context.cacheDir, "http_cache2"), 100 * 1024 * 1024))
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
    }
}

fun createRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder().apply {
        // The system property points the app at another server (a test's or a try's, on this machine).
        baseUrl(System.getProperty("coldchainpad.baseUrl") ?: "https://api-host.example")
        addConverterFactory(GsonConverterFactory.create())
        client(client)
    }.build()
}

fun <S> createService(
    serviceClass: Class<S>,
    retrofit: Retrofit
): S = retrofit.create(serviceClass)
