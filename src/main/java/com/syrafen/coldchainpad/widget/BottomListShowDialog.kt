/*
 * Shows a list of strings as a full-width sheet anchored to the bottom of the screen, with a
 * cancel text below the list. Callers fill data, can set bottomContent and
 * bottomListDialogListener, and then call show. onCreate builds the window and a private adapter
 * over data. Tapping a row reports its position to the listener and dismisses the dialog.
 * Subclasses can change the dim amount and both layouts.
 */
package com.syrafen.coldchainpad.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R

open class BottomListShowDialog : Dialog {

    /**
     * The adapter reads this list directly, so fill it before the first show, because this class
     * never tells the adapter about later changes.
     */
    val data: ArrayList<String> = arrayListOf()
    /**
     * When non-null, this replaces the cancel text on every show; when null, the layout's own text
     * stays.
     */
    var bottomContent: String? = null
    private var adapter: BottomListAdapter? = null
    var bottomListDialogListener: BottomListDialogListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getDialogLayout())
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        window!!.setBackgroundDrawable(ColorDrawable())
        window!!.setWindowAnimations(R.style.dialog_bottom_anim)
        layoutParams.dimAmount = modifyDimAmount()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        findViewById<RecyclerView>(R.id.rcv_bottomlist_dialog).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Inside apply, a plain adapter means the RecyclerView's own property. The dialog's
            // field is therefore set through this@ and then returned, so the dialog and the list
            // hold the same instance.
            adapter = run {
                this@BottomListShowDialog.adapter = BottomListAdapter()
                this@BottomListShowDialog.adapter
            }
        }

        findViewById<TextView>(R.id.tv_cancel_dialog_bottomlist_dialog).run {
            setOnClickListener {
                this@BottomListShowDialog.dismiss()
            }
        }
    }

    override fun show() {
        // On the first call, super.show runs onCreate, so the cancel view already exists when it
        // is looked up below.
        super.show()
        bottomContent?.let {
            findViewById<TextView>(R.id.tv_cancel_dialog_bottomlist_dialog).run {
                text = it
            }
        }
    }

    open fun modifyDimAmount(): Float {
        return 0.3f
    }

    open fun getDialogLayout(): Int {
        return R.layout.dialog_bottomlist
    }

    open fun getAdapterLayout(): Int {
        return R.layout.adapter_bottomlist_dialog
    }

    private inner class BottomListAdapter : RecyclerView.Adapter<BottomListViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListViewHolder {
            return BottomListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(getAdapterLayout(), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BottomListViewHolder, position: Int) {
            holder.tv.run {
                text = data[position]
                // position is the value captured when the row was bound, and the listener runs
                // before the dialog is dismissed.
                setOnClickListener {
                    bottomListDialogListener?.clicked(position)
                    this@BottomListShowDialog.dismiss()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    class BottomListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv_item_bottomlist_dialog)
    }

    interface BottomListDialogListener {
        fun clicked(pos: Int)
    }
}
