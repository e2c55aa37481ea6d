/*
 * Shows a centred confirm dialog with two buttons, and applies its optional title and button texts
 * on every show. onCreate sizes the window to 72% of the screen width and wires up both buttons.
 * The left button reports true and the right button reports false to the ConfirmListener, and
 * either one then dismisses the dialog. Subclasses can change the dim amount and the layout.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.syrafen.coldchainpad.R

open class ConfirmDialog : Dialog {

    /**
     * When non-null, each of these three values replaces its view's layout text on every show;
     * when null, the text is left as it is.
     */
    var leftContent: String? = null
    var rightContent: String? = null
    var titleContent: String? = null

    private var confirmListener: ConfirmListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getConfirmDialogLayout())
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        window!!.setBackgroundDrawable(ColorDrawable())
        layoutParams.dimAmount = modifyDimAmount()
        // For example, a 1080-pixel-wide display gives 1080 × 0.72 = 777.6, which is truncated to
        // 777 pixels.
        layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.72).toInt()
        layoutParams.gravity = Gravity.CENTER
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams

        findViewById<TextView>(R.id.tv_left_confirmdialog).run {
            setOnClickListener {
                // The listener is called before the dismiss, and with no listener set the button
                // only dismisses the dialog.
                confirmListener?.clicked(true)
                this@ConfirmDialog.dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_right_confirmdialog).run {
            setOnClickListener {
                confirmListener?.clicked(false)
                this@ConfirmDialog.dismiss()
            }
        }
    }

    override fun show() {
        // The text views exist only after super.show has run onCreate on the first call, so the
        // texts are set after it.
        super.show()
        leftContent?.let {
            findViewById<TextView>(R.id.tv_left_confirmdialog).run {
                text = it
            }
        }

        rightContent?.let {
            findViewById<TextView>(R.id.tv_right_confirmdialog).run {
                text = it
            }
        }

        titleContent?.let {
            findViewById<TextView>(R.id.tv_title_confirmdialog).run {
                text = it
            }
        }
    }

    protected open fun modifyDimAmount(): Float {
        return 0.3f
    }

    protected open fun getConfirmDialogLayout(): Int {
        return R.layout.dialog_confirm
    }

    fun getConfirmListener(): ConfirmListener? {
        return confirmListener
    }

    fun setConfirmListener(confirmListener: ConfirmListener?) {
        this.confirmListener = confirmListener
    }

    interface ConfirmListener {
        fun clicked(isLeft: Boolean)
    }
}
