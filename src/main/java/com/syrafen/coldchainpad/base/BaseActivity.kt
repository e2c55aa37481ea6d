/*
 * Tints the status bar through ImmersionBar at creation and gives subclasses a lazily built
 * loading dialog that they show and hide.
 */
package com.syrafen.coldchainpad.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.syrafen.coldchainpad.utils.ToastUtils
import com.syrafen.coldchainpad.widget.LoadingDialog
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Filled by Hilt field injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var toastUtils: ToastUtils

    /**
     * Built on first access, so an activity that never touches the dialog never creates one.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * 是否需要设置状态栏颜色，默认true
     */
    open fun needSetStatusBarColor(): Boolean = true

    /**
     * 状态栏背景色，默认黑色
     */
    @ColorRes
    open fun getStatusBarColor(): Int = android.R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses return false from needSetStatusBarColor to skip this, or override
        // getStatusBarColor to pick another colour resource.
        if (needSetStatusBarColor()) {
            ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
        }
    }

    fun showDialog() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    protected fun dismissDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-showing dialog before its window goes away; reading isShowing here
        // creates the lazy dialog if it was never used.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}
