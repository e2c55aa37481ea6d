/*
 * Reuses BottomListShowDialog with its own dialog and row layouts, supplied by overriding its two
 * layout getters; the constructors only forward to the parent.
 */
package com.syrafen.coldchainpad.widget

import android.content.Context
import android.content.DialogInterface
import com.syrafen.coldchainpad.R

class LoginoutDialog : BottomListShowDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    public override fun getDialogLayout(): Int = R.layout.dialog_loginout

    public override fun getAdapterLayout(): Int = R.layout.adapter_loginout
}
