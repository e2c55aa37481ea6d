/*
 * Sets global refresh-layout defaults once when the class is loaded, then in onCreate starts
 * logging, Hawk storage and the BLE manager and publishes itself as the global app instance.
 * Because app uses Delegates.notNull, reading it before onCreate has finished throws
 * IllegalStateException.
 */
package com.syrafen.coldchainpad.app

import com.clj.fastble.BleManager
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import kotlin.properties.Delegates

/**
 * 全局Application类
 * 应用启动时初始化第三方库和全局配置
 *
 * 初始化项目：
 * - Logger: 日志打印框架
 * - Hawk: 轻量级数据缓存
 * - BleManager: 蓝牙低功耗通信
 *
 * 全局单例app
 * SmartRefreshLayout全局默认配置：统一下拉刷新Header和上拉加载Footer样式
 *
 * @HiltAndroidApp 注解使MApp成为Hilt应用级依赖注入的根节点，启用全局依赖注入
 */
@HiltAndroidApp(Application::class)
class MApp : Hilt_MApp() {

    companion object {
        /**
         * 全局Application实例
         */
        @JvmStatic
        var app: MApp by Delegates.notNull()

        /**
         * Runs when the companion is initialized, before onCreate, so every SmartRefreshLayout
         * created afterwards gets this transparent-backed ClassicsHeader and a ClassicsFooter with
         * 20f drawables.
         */
        init {
            // 设置全局统一的下拉刷新样式
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                // 设置整体背景透明
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white)
                //ClassicsHeader类内置了下拉刷新各种状态的文字
                ClassicsHeader(context)
            }
            // 设置全局统一的上拉加载样式
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }
    }

    override fun onCreate() {
        // Hilt's generated parent does its injection setup in super.onCreate, so it must run
        // before the rest.
        super.onCreate()

        // 日志框架初始化
        Logger.addLogAdapter(AndroidLogAdapter())

        // 本地缓存初始化
        Hawk.init(this).build()

        // 蓝牙管理初始化
        BleManager.getInstance().init(this)

        // Follows init so the manager is set up before it is asked to turn Bluetooth on.
        BleManager.getInstance().enableBluetooth()

        // 全局Context实例
        app = this
    }
}
