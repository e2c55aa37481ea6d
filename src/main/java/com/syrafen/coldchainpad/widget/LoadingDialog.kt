/*
 * Shows a modal loading indicator. onCreate drops the title, sets the dialog_loading layout on the
 * bg_loading background, and centres the window with no dimming. Back presses and outside touches
 * cannot close it, so callers must call dismiss themselves.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import com.syrafen.coldchainpad.R

/**
 * 加载动画
 *
 */
class LoadingDialog : Dialog{

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)


    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawableResource(R.drawable.bg_loading)
        window?.attributes.let {
            it?.gravity = Gravity.CENTER
            it?.dimAmount = 0f
        }

        // These flags are set on every create, overriding the cancelable value given to the
        // three-argument constructor.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
